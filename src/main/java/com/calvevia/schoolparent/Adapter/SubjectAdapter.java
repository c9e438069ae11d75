/*
 * Lists course subjects by name and opens a subject's details when its row is tapped. Each bind
 * writes the name and installs a click listener on the whole row. That listener starts
 * CourseDetailActivity with the subject's id and name as extras, so that screen receives both
 * without another lookup. The list belongs to the caller and is public; the adapter never copies
 * it.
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

import com.calvevia.schoolparent.API.Model.SubjectlistModel;
import com.calvevia.schoolparent.Activity.CourseDetailActivity;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

/**
 * Adapter for the course subjects. Tapping a subject opens its course items in CourseDetailActivity.
 */
public class SubjectAdapter extends RecyclerView.Adapter<SubjectAdapter.ViewHolder> {

    private Activity activity;
    public ArrayList<SubjectlistModel> subjectlistModels;

    public SubjectAdapter(Activity activity, ArrayList<SubjectlistModel> subjectlistModels) {
        this.activity = activity;
        this.subjectlistModels = subjectlistModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subject_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvSubjectName.setText(subjectlistModels.get(position).getSubjectName());
        // The whole row is the tap target; the listener is reset on each bind, so a recycled
        // holder opens the subject it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, CourseDetailActivity.class);
                // Extras are read back by key, so the receiving screen must use the same
                // "SubjectId" and "SubjectName" strings.
                intent.putExtra("SubjectId", subjectlistModels.get(position).getSubjectId());
                intent.putExtra("SubjectName", subjectlistModels.get(position).getSubjectName());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjectlistModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubjectName;

        /**
         * Looks up the name view once per holder, so binding only sets text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvSubjectName = (TextView) itemView.findViewById(R.id.tvSubjectName);
        }
    }
}
