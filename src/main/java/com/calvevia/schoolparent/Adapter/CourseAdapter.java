/*
 * Lists the course items of a subject and lets a tap open one. Rows are inflated in
 * onCreateViewHolder, filled with title and description in onBindViewHolder, and counted by
 * getItemCount. Each bind also sets a click listener on the whole row that starts
 * CourseViewMoreActivity with that item's file path.
 */
package com.calvevia.schoolparent.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.schoolparent.API.Model.CourseListModel;
import com.calvevia.schoolparent.Activity.CourseViewMoreActivity;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

/**
 * Adapter for a subject's course items. Tapping a row opens its file in CourseViewMoreActivity.
 */
public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.ViewHolder> {

    private Activity activity;
    public ArrayList<CourseListModel> courseListModels;

    public CourseAdapter(Activity activity, ArrayList<CourseListModel> courseListModels) {
        this.activity = activity;
        this.courseListModels = courseListModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.course_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvTitle.setText(courseListModels.get(position).getTitle());
        holder.tvDescription.setText(courseListModels.get(position).getDescription());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored activity serves both as the intent's context and as the caller of
                // startActivity, so the new screen opens from the screen that created this
                // adapter.
                Intent intent = new Intent(activity, CourseViewMoreActivity.class);
                // The extra key "Filename" must match what CourseViewMoreActivity reads; the value
                // is the path exactly as the model holds it.
                intent.putExtra("Filename", courseListModels.get(position).getFilePath());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return courseListModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDescription;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
        }
    }
}
