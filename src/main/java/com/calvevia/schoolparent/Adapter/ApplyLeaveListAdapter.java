/*
 * Shows each ApplyLeaveListModel as a row, joining the start and end of a leave into single lines.
 * onCreateViewHolder inflates the row, and its ViewHolder looks up five text views once.
 * onBindViewHolder then writes one model's fields into them for a given position, and getItemCount
 * reports the list's size.
 */
package com.calvevia.schoolparent.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.schoolparent.API.Model.ApplyLeaveListModel;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

/**
 * Adapter for earlier leave requests: dates, sessions, leave type, reason and status.
 */
public class ApplyLeaveListAdapter extends RecyclerView.Adapter<ApplyLeaveListAdapter.ViewHolder> {

    private Activity activity;
    public ArrayList<ApplyLeaveListModel> applyLeaveListModels;

    public ApplyLeaveListAdapter(Activity activity, ArrayList<ApplyLeaveListModel> applyLeaveListModels) {
        this.activity = activity;
        this.applyLeaveListModels = applyLeaveListModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.apply_leave_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Fetches the model once and reuses it for all five fields instead of indexing the list
        // again for each.
        ApplyLeaveListModel model = applyLeaveListModels.get(position);
        // Ranges are shown as "from - till": a from date A and till date B give "A - B", and a
        // null part prints as the word "null" because of string concatenation.
        holder.tvDate.setText(model.getFromDate() + " - " + model.getTillDate());
        holder.tvSession.setText(model.getFromSession() + " - " + model.getToSession());
        holder.tvLeaveType.setText(model.getLeaveType());
        holder.tvReason.setText(model.getReason());
        holder.tvStatus.setText(model.getStatus());
    }

    @Override
    public int getItemCount() {
        return applyLeaveListModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvSession, tvLeaveType, tvReason, tvStatus;

        /**
         * These lookups run once per holder, so binding a recycled row does no view search.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvSession = (TextView) itemView.findViewById(R.id.tvSession);
            tvLeaveType = (TextView) itemView.findViewById(R.id.tvLeaveType);
            tvReason = (TextView) itemView.findViewById(R.id.tvReason);
            tvStatus = (TextView) itemView.findViewById(R.id.tvStatus);
        }
    }
}
