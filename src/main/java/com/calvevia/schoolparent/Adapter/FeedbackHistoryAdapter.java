/*
 * Presents previously sent feedback as rows of type, date, remarks and status. onCreateViewHolder
 * inflates a row and builds a ViewHolder that resolves the four text views once. onBindViewHolder
 * looks up the model at the given position and writes its four fields, and getItemCount returns
 * the list's current size.
 */
package com.calvevia.schoolparent.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.schoolparent.API.Model.FeedbackHistoryModel;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

/**
 * Rows of FeedbackActivity's history: type, date, remarks and status of a feedback sent earlier.
 */
public class FeedbackHistoryAdapter extends RecyclerView.Adapter<FeedbackHistoryAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Public and shared by reference with the caller. Items added or removed there show only after
     * the adapter is notified, and if the list shrinks without notice, a bind can ask get for a
     * position past its end.
     */
    public ArrayList<FeedbackHistoryModel> feedbackHistoryModels;

    public FeedbackHistoryAdapter(Activity activity, ArrayList<FeedbackHistoryModel> feedbackHistoryModels) {
        this.activity = activity;
        this.feedbackHistoryModels = feedbackHistoryModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_history_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // All four fields are set on every bind, so a recycled row keeps none of the previous
        // entry's text.
        holder.tvType.setText(feedbackHistoryModels.get(position).getType());
        holder.tvDate.setText(feedbackHistoryModels.get(position).getDate());
        holder.tvRemarks.setText(feedbackHistoryModels.get(position).getRemarks());
        holder.tvStatus.setText(feedbackHistoryModels.get(position).getStatus());
    }

    @Override
    public int getItemCount() {
        return feedbackHistoryModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvType, tvDate, tvRemarks, tvStatus;

        /**
         * Built once per inflated row; later binds reuse these references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tvType);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvRemarks = (TextView) itemView.findViewById(R.id.tvRemarks);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        }
    }
}
