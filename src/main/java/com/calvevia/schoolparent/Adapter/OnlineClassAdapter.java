/*
 * Shows each online class as a row of subject, teacher, time and link text, read straight from the
 * list passed in. The list is held by reference and is public, so whoever changes it must call a
 * notify method for the rows to follow. The link text doubles as a button: tapping it parses the
 * link string as a Uri and hands it, through the host activity, to whichever app handles
 * ACTION_VIEW for it.
 */
package com.calvevia.schoolparent.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.schoolparent.API.Model.OnlineClassModel;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

/**
 * Adapter for the online class schedule: subject, teacher and time. Tapping the link opens it with
 * ACTION_VIEW.
 */
public class OnlineClassAdapter extends RecyclerView.Adapter<OnlineClassAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Row source shared with the caller; getItemCount returns its size, and each bind reads the
     * element at the bound position.
     */
    public ArrayList<OnlineClassModel> onlineclassModels;

    public OnlineClassAdapter(Activity activity, ArrayList<OnlineClassModel> onlineclassModels) {
        this.activity = activity;
        this.onlineclassModels = onlineclassModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.online_class_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvSubject.setText(onlineclassModels.get(position).getSubjectName());
        holder.tvTeacher.setText(onlineclassModels.get(position).getTeacherName());
        holder.tvTime.setText(onlineclassModels.get(position).getTime());
        holder.tvLink.setText(onlineclassModels.get(position).getLink());
        // The listener is replaced on every bind, so a recycled holder opens the link of the row
        // it now shows, using the position captured at bind time.
        holder.tvLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the link text is clickable, not the whole row; Uri.parse does not check the
                // string, so the link is passed on exactly as the model holds it.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(onlineclassModels.get(position).getLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return onlineclassModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubject, tvTeacher, tvTime, tvLink;

        /**
         * Finds the four TextViews once per holder, so onBindViewHolder, which runs each time a
         * row scrolls into view, only sets text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvSubject = (TextView) itemView.findViewById(R.id.tvSubject);
            tvTeacher = (TextView) itemView.findViewById(R.id.tvTeacher);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvLink = (TextView) itemView.findViewById(R.id.tvLink);
        }
    }
}
