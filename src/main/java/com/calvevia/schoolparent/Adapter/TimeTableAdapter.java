/*
 * Shows the periods of one timetable day, one row per model, with period, time, subject and
 * teacher. It holds the caller's list by reference, so showing other periods means changing the
 * list the adapter holds and then notifying it. Binding only copies the four strings into the
 * holder's views and adds no click handling.
 */
package com.calvevia.schoolparent.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.schoolparent.API.Model.TimeTableModel;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

/**
 * Adapter for one day's periods: period, time, subject and teacher.
 */
public class TimeTableAdapter extends RecyclerView.Adapter<TimeTableAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Row source; getItemCount is its size, so an empty list shows no rows.
     */
    public ArrayList<TimeTableModel> timeTableModels;

    public TimeTableAdapter(Activity activity, ArrayList<TimeTableModel> timeTableModels) {
        this.activity = activity;
        this.timeTableModels = timeTableModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_table_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every call reads the model at the bound position afresh; nothing is cached between
        // binds.
        holder.tvPeriod.setText(timeTableModels.get(position).getPeriod());
        holder.tvTime.setText(timeTableModels.get(position).getTime());
        holder.tvSubject.setText(timeTableModels.get(position).getSubjectName());
        holder.tvTeacher.setText(timeTableModels.get(position).getTeacherName());
    }

    @Override
    public int getItemCount() {
        return timeTableModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPeriod, tvTime, tvSubject, tvTeacher;

        /**
         * Finds the four TextViews once per holder, so onBindViewHolder, which runs each time a
         * row scrolls into view, only sets text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvPeriod = (TextView) itemView.findViewById(R.id.tvPeriod);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvSubject = (TextView) itemView.findViewById(R.id.tvSubject);
            tvTeacher = (TextView) itemView.findViewById(R.id.tvTeacher);
        }
    }
}
