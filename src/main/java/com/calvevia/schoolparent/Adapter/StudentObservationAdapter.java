/*
 * Lists student observations, one row per model, showing its date, observation and remarks as text
 * taken from the list the caller passes in. The adapter keeps that list by reference and reads it
 * on every bind, so edits to it show only after the caller notifies the adapter. Rows have no
 * click handling.
 */
package com.calvevia.schoolparent.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.schoolparent.API.Model.StudentObservationModel;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

/**
 * Adapter for student observations: date, observation and remarks.
 */
public class StudentObservationAdapter extends RecyclerView.Adapter<StudentObservationAdapter.ViewHolder> {

    /**
     * Shared with the caller; its size is the row count, and each bind reads the element at the
     * bound position.
     */
    public ArrayList<StudentObservationModel> studentObservationModels;
    private Activity activity;

    public StudentObservationAdapter(ArrayList<StudentObservationModel> studentObservationModels, Activity activity) {
        this.studentObservationModels = studentObservationModels;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false: RecyclerView adds the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.student_observation_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvDate.setText(studentObservationModels.get(position).getDate());
        holder.tvObservation.setText(studentObservationModels.get(position).getObservation());
        holder.tvRemarks.setText(studentObservationModels.get(position).getRemarks());
    }

    @Override
    public int getItemCount() {
        return studentObservationModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvObservation, tvRemarks;

        /**
         * Finds the three TextViews once, so onBindViewHolder, which runs every time a row scrolls
         * into view, only sets text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvObservation = (TextView) itemView.findViewById(R.id.tvObservation);
            tvRemarks = (TextView) itemView.findViewById(R.id.tvRemarks);
        }
    }
}
