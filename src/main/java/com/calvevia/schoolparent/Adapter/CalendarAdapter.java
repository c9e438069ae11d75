/*
 * Lists calendar entries, held as NewsModel objects, as rows showing date, subject and remarks.
 * RecyclerView asks onCreateViewHolder for a new row, whose ViewHolder finds the three text views
 * once. onBindViewHolder copies the entry at a position into them, and getItemCount bounds the
 * positions.
 */
package com.calvevia.schoolparent.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.schoolparent.API.Model.NewsModel;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

/**
 * Adapter for academic calendar entries: date, subject and remarks.
 */
public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Holds NewsModel items rather than a calendar type; each must supply getRefDate, getSubject
     * and getReMarks for the bind below.
     */
    public ArrayList<NewsModel> calendarModel;

    public CalendarAdapter(Activity activity, ArrayList<NewsModel> calendarModel) {
        this.activity = activity;
        this.calendarModel = calendarModel;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each setText overwrites what a recycled row showed before, so no earlier entry's text
        // stays visible.
        holder.tvDate.setText(calendarModel.get(position).getRefDate());
        holder.tvSubject.setText(calendarModel.get(position).getSubject());
        holder.tvRemarks.setText(calendarModel.get(position).getReMarks());
    }

    @Override
    public int getItemCount() {
        return calendarModel.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvSubject, tvRemarks;

        public ViewHolder(View itemView) {
            super(itemView);
            // The ids must exist in calendar_adapter, or these lookups return null.
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvSubject = (TextView) itemView.findViewById(R.id.tvSubject);
            tvRemarks = (TextView) itemView.findViewById(R.id.tvRemarks);
        }
    }
}
