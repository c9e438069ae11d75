/*
 * Shows notifications with title, date, description and an unread marker, hiding the marker when
 * the status is "true". A tap reports the notification as read to the server and then opens a
 * screen chosen by the shown title, passing the notification date as "refdate" to all but Online
 * Classes. The read call is queued with Retrofit, so the screen is started before any reply
 * arrives. When the server replies with a true status, the RefershMethod given to the constructor
 * is called so its owner can reload the list.
 */
package com.calvevia.schoolparent.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.NotificationListInterface;
import com.calvevia.schoolparent.API.Model.NotificationListModel;
import com.calvevia.schoolparent.API.Response.NotificationReadCountResponse;
import com.calvevia.schoolparent.Activity.AttendanceActivity;
import com.calvevia.schoolparent.Activity.FeedbackActivity;
import com.calvevia.schoolparent.Activity.HomeworkActivity;
import com.calvevia.schoolparent.Activity.NotificationAnnouncementActivity;
import com.calvevia.schoolparent.Activity.OnlineClassActivity;
import com.calvevia.schoolparent.Activity.StudentObservationActivity;
import com.calvevia.schoolparent.Common.Utilies;
import com.calvevia.schoolparent.Interface.RefershMethod;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {


    /**
     * Held as passed in, not copied; the refresh callback is how the owner gets updated data into
     * it.
     */
    public ArrayList<NotificationListModel> notificationListModels;
    Activity activity;
    BottomSheetDialog bottomSheetDialog;
    /**
     * Called only after a read report whose response body has a true status.
     */
    RefershMethod refershMethod;

    public NotificationListAdapter(ArrayList<NotificationListModel> notificationListModels, Activity activity, RefershMethod refershMethod) {
        this.notificationListModels = notificationListModels;
        this.activity = activity;
        this.refershMethod = refershMethod;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.tvNotificationTag.setText(notificationListModels.get(position).getTitle());
        holder.tvNotificationDate.setText(notificationListModels.get(position).getDate());
        holder.tvNotificationDescp.setText(notificationListModels.get(position).getDescription());
        // The comparison ignores case, so "TRUE" also hides the marker, while any other value,
        // such as "false", shows it; a null status would throw here.
        if (notificationListModels.get(position).getStatus().equalsIgnoreCase("true")) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        // A new listener is set on every bind, replacing the one from any earlier item shown in
        // this recycled holder.
        holder.rlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Queues the read report first; it does not wait for the reply, so the navigation
                // below always runs right after it.
                CallNotificationReadAPI(notificationListModels.get(position).getId());

                // The target is picked from the title text shown in the row, which this bind set
                // from getTitle; a title matching none of the labels only sends the read report.
                if (holder.tvNotificationTag.getText().toString().equalsIgnoreCase("Attendance")) {
                    Intent intent = new Intent(activity, AttendanceActivity.class);
                    // The date passed on is taken from the row's current adapter position at tap
                    // time.
                    intent.putExtra("refdate", notificationListModels.get(holder.getAdapterPosition()).getDate());
                    activity.startActivity(intent);

                } else if (holder.tvNotificationTag.getText().toString().equalsIgnoreCase("Homework")) {
                    Intent intent = new Intent(activity, HomeworkActivity.class);
                    intent.putExtra("refdate", notificationListModels.get(holder.getAdapterPosition()).getDate());
                    activity.startActivity(intent);
                } else if (holder.tvNotificationTag.getText().toString().equalsIgnoreCase("Announcement")) {
                    Intent intent = new Intent(activity, NotificationAnnouncementActivity.class);
                    intent.putExtra("refdate", notificationListModels.get(holder.getAdapterPosition()).getDate());
                    activity.startActivity(intent);
                } else if (holder.tvNotificationTag.getText().toString().equalsIgnoreCase("Student Observation")) {
                    Intent intent = new Intent(activity, StudentObservationActivity.class);
                    intent.putExtra("refdate", notificationListModels.get(holder.getAdapterPosition()).getDate());
                    activity.startActivity(intent);
                } else if (holder.tvNotificationTag.getText().toString().equalsIgnoreCase("Feedback")) {
                    Intent intent = new Intent(activity, FeedbackActivity.class);
                    intent.putExtra("refdate", notificationListModels.get(holder.getAdapterPosition()).getDate());
                    activity.startActivity(intent);
                } else if (holder.tvNotificationTag.getText().toString().equalsIgnoreCase("Online Classes")) {
                    // Online Classes is the only target started without a "refdate" extra.
                    Intent intent = new Intent(activity, OnlineClassActivity.class);
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * Creates the service from APIClient on each call and sends the stored student value, the
     * notification id, and the current date and time from Utilies.
     */
    private void CallNotificationReadAPI(String id) {
        NotificationListInterface apiInterface = APIClient.getClient().create(NotificationListInterface.class);
        Call<NotificationReadCountResponse> call = apiInterface.callReadCountNotificationAPI(PreferenceManager.getStudentValue(activity), id, Utilies.getCurrentDate(), Utilies.getCurrentTime());
        // Retrofit delivers these callbacks on the main thread, so the refresh callback can update
        // views directly.
        call.enqueue(new Callback<NotificationReadCountResponse>() {
            @Override
            public void onResponse(Call<NotificationReadCountResponse> call, Response<NotificationReadCountResponse> response) {
                // A response with no body makes body() return null; the resulting exception, like
                // any other here, is caught and ignored, and no refresh happens.
                try {
                    if (response.body().isStatus()) {
                        refershMethod.refreshMethod();
                    }
                } catch (Exception e) {
                }
            }

            // On a network failure nothing is done, so the row keeps its unread marker until the
            // list is reloaded by other means.
            @Override
            public void onFailure(Call<NotificationReadCountResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return notificationListModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlLayout;
        TextView tvNotificationTag, tvNotificationDate, tvNotificationDescp;
        /**
         * The unread marker; shown or hidden from the status on each bind.
         */
        View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNotificationTag = (TextView) itemView.findViewById(R.id.tvNotificationTag);
            tvNotificationDate = (TextView) itemView.findViewById(R.id.tvNotificationDate);
            tvNotificationDescp = (TextView) itemView.findViewById(R.id.tvNotificationDescp);
            rlLayout = (RelativeLayout) itemView.findViewById(R.id.rlLayout);
            view = itemView.findViewById(R.id.view);
        }
    }
}
