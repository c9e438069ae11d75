/*
 * Shows a day's homework per subject and offers two actions per row. onCreateViewHolder inflates a
 * row, and its ViewHolder finds the two texts, the file icon and the upload button.
 * onBindViewHolder fills the texts, shows or hides the icon by whether a file path is present, and
 * sets both click listeners. The icon's listener opens HomeworkViewMoreActivity with the file
 * path, and the button's opens HomeworkAttachmentNewctivity with the subject and homework ids.
 */
package com.calvevia.schoolparent.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevia.schoolparent.API.Model.HomeworkModel;
import com.calvevia.schoolparent.Activity.HomeworkAttachmentNewctivity;
import com.calvevia.schoolparent.Activity.HomeworkViewMoreActivity;
import com.calvevia.schoolparent.Interface.RefershMethod;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

/**
 * Adapter for a day's homework: subject and homework text. The file icon shows only when the row
 * has a file and opens it in HomeworkViewMoreActivity; the upload button opens
 * HomeworkAttachmentNewctivity for that subject and homework.
 */
public class HomeWorkAdapter extends RecyclerView.Adapter<HomeWorkAdapter.ViewHolder> {

    private Activity activity;
    public ArrayList<HomeworkModel> homeworkModels;
    RefershMethod refershMethod;

    public HomeWorkAdapter(Activity activity, ArrayList<HomeworkModel> homeworkModels, RefershMethod refershMethod) {
        this.activity = activity;
        this.homeworkModels = homeworkModels;
        this.refershMethod = refershMethod;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homework_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvSubject.setText(homeworkModels.get(position).getSubjectName());
        holder.tvHomework.setText(homeworkModels.get(position).getHomework());
        // Both branches set visibility because rows are recycled: without the else, a row that
        // once showed a file would keep the icon for an item without one. An empty path "" hides
        // the icon, while any other text, even a single space, shows it, and GONE also removes the
        // icon's space from the layout.
        if (!homeworkModels.get(position).getFilePath().isEmpty()) {
            holder.ivFile.setVisibility(View.VISIBLE);
        } else {
            holder.ivFile.setVisibility(View.GONE);
        }

        // The listener is set even while the icon is hidden; a GONE view receives no taps, so it
        // fires only for rows with a file.
        holder.ivFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, HomeworkViewMoreActivity.class);
                intent.putExtra("Filename", homeworkModels.get(position).getFilePath());
                activity.startActivity(intent);
            }
        });

        holder.btUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, HomeworkAttachmentNewctivity.class);
                // The extra keys "SubjectId" and "HomeWorkId" are case-sensitive and must match
                // what the receiving activity reads.
                intent.putExtra("SubjectId", homeworkModels.get(position).getSubjectId());
                intent.putExtra("HomeWorkId", homeworkModels.get(position).getHomeworkId());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeworkModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSubject, tvHomework;
        ImageView ivFile;
        Button btUpload;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSubject = (TextView) itemView.findViewById(R.id.tvSubject);
            tvHomework = (TextView) itemView.findViewById(R.id.tvHomework);
            ivFile = (ImageView) itemView.findViewById(R.id.ivFile);
            btUpload = (Button) itemView.findViewById(R.id.btUpload);
        }
    }
}
