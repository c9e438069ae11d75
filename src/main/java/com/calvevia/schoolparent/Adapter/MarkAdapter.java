/*
 * Lists exam marks as rows of subject name and mark. onCreateViewHolder inflates each row and
 * caches its two text views in a ViewHolder. onBindViewHolder copies the model at a position into
 * them, and getItemCount returns the list size that bounds the positions.
 */
package com.calvevia.schoolparent.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.schoolparent.API.Model.MarkModel;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

/**
 * Rows of ExamResultActivity: a subject and its mark.
 */
public class MarkAdapter extends RecyclerView.Adapter<MarkAdapter.ViewHolder> {

    private Activity activity;
    public ArrayList<MarkModel> markModels;

    public MarkAdapter(Activity activity, ArrayList<MarkModel> markModels) {
        this.activity = activity;
        this.markModels = markModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mark_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvSubjectName.setText(markModels.get(position).getSubjectName());
        // The mark is shown as the model holds it, with no formatting or unit added.
        holder.tvMark.setText(markModels.get(position).getMark());
    }

    @Override
    public int getItemCount() {
        return markModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubjectName, tvMark;

        /**
         * Each lookup runs once per holder; a missing id in mark_adapter leaves the field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvSubjectName = (TextView) itemView.findViewById(R.id.tvSubjectName);
            tvMark = (TextView) itemView.findViewById(R.id.tvMark);
        }
    }
}
