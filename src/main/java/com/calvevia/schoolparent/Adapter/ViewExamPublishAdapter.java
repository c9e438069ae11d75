/*
 * Lists published tests by name and date and, when one is tapped, fetches that test's result and
 * shows it in a dialog. A tap calls CallExamResultAPI with the test id. The Retrofit callback
 * takes the first result row and passes its status, total marks and percentage to getTestValue,
 * which this class implements from GetTestValueInterface and which builds and shows the dialog.
 * The student sent with each request is the value stored in PreferenceManager at the time of the
 * tap.
 */
package com.calvevia.schoolparent.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.TestDetailsInterface;
import com.calvevia.schoolparent.API.Model.ExamPublishListModel;
import com.calvevia.schoolparent.API.Model.ExamPublishResultModel;
import com.calvevia.schoolparent.API.Response.ExamPublisResultListResponse;
import com.calvevia.schoolparent.Interface.GetTestValueInterface;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter for the published tests: name and date. Tapping a test fetches its result and shows the
 * status, total marks and percentage in a dialog.
 */
public class ViewExamPublishAdapter extends RecyclerView.Adapter<ViewExamPublishAdapter.ViewHolder> implements GetTestValueInterface {

    private Activity activity;
    public ArrayList<ExamPublishListModel> examPublishListModels;

    public ViewExamPublishAdapter(Activity activity, ArrayList<ExamPublishListModel> examPublishListModels) {
        this.activity = activity;
        this.examPublishListModels = examPublishListModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_exam_publish_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvTestName.setText(examPublishListModels.get(position).getTestName());
        holder.tvDate.setText(examPublishListModels.get(position).getDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The test id is read at tap time, from the position captured when the row was
                // bound.
                CallExamResultAPI(examPublishListModels.get(position).getTestId());
            }
        });
    }

    /**
     * Fetches one published test's result; a true status hands its first row to getTestValue.
     */
    private void CallExamResultAPI(String testId) {
        try {
            // The request carries the stored student value, the test id and the literal "1".
            // enqueue runs the request off the main thread, and on Android, Retrofit delivers the
            // callback on the main thread, so the dialog can be built there.
            Call<ExamPublisResultListResponse> call = APIClient.getClient().create(TestDetailsInterface.class).CallExamPublishResultlistAPI(PreferenceManager.getStudentValue(activity), testId, "1");
            call.enqueue(new Callback<ExamPublisResultListResponse>() {
                @Override
                public void onResponse(Call<ExamPublisResultListResponse> call, Response<ExamPublisResultListResponse> response) {
                    try {
                        // A null body (non-2xx reply) or an empty data list throws here or at
                        // get(0); the catch absorbs it, so the tap then shows nothing.
                        if (response.body().isStatus()) {
                            ExamPublishResultModel model = response.body().getData().get(0);
                            getTestValue(model.getResultStatus(), model.getTotalMark(), model.getPercentage());
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(Call<ExamPublisResultListResponse> call, Throwable t) {
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void getTestValue(String result_status, String total_mark, String percentage) {
        // Each call builds its own dialog, using the activity as its context, since a Dialog needs
        // an activity window to show.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.exam_result_dialog);
        ((TextView) dialog.findViewById(R.id.tvResultStatus)).setText("Result: " + result_status);
        ((TextView) dialog.findViewById(R.id.tvTotalMark)).setText("Total marks: " + total_mark);
        ((TextView) dialog.findViewById(R.id.tvPercentage)).setText("Percentage: " + percentage);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return examPublishListModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTestName, tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTestName = (TextView) itemView.findViewById(R.id.tvTestName);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
        }
    }
}
