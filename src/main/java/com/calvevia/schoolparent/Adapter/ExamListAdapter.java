/*
 * Lists online tests with name, duration and question count, and starts a test's instruction
 * screen on tap. onCreateViewHolder inflates each row, and ViewHolder caches its three text views.
 * onBindViewHolder formats the numbers into text and sets a row click listener. That listener
 * combines the first profile from the AdminApplication singleton with the tapped test's model into
 * one Intent for InstructionActivity.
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

import com.calvevia.schoolparent.API.Model.ExamListModel;
import com.calvevia.schoolparent.API.Model.ProfileModel;
import com.calvevia.schoolparent.Activity.InstructionActivity;
import com.calvevia.schoolparent.Common.AdminApplication;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

/**
 * Adapter for the online tests. Tapping a test opens InstructionActivity with the student's name
 * and mobile number (from the first profile kept in AdminApplication) and the test's details.
 */
public class ExamListAdapter extends RecyclerView.Adapter<ExamListAdapter.ViewHolder> {

    public ArrayList<ExamListModel> examListModels;
    private Activity activity;

    public ExamListAdapter(ArrayList<ExamListModel> examListModels, Activity activity) {
        this.examListModels = examListModels;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exam_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvTestName.setText(examListModels.get(position).getTestName());
        // Concatenation turns the value into text: a duration of 30 shows "30 min", and the line
        // below likewise shows a count of 20 as "20 questions".
        holder.tvDuration.setText(examListModels.get(position).getDuration() + " min");
        holder.tvNoOfQuestions.setText(examListModels.get(position).getNoOfQuestions() + " questions");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on each tap rather than at bind, so it reads the profile list as it is at
                // that moment; the list must hold at least one profile or get(0) throws.
                ProfileModel profileModel = AdminApplication.getInstance().getProfileModelArrayList().get(0);
                ExamListModel examListModel = examListModels.get(position);
                Intent intent = new Intent(activity, InstructionActivity.class);
                // The receiver reads extras by exact key, so keys such as "mobile number" and
                // "test id" must be kept character for character, spaces included.
                intent.putExtra("name", profileModel.getStudentName());
                intent.putExtra("mobile number", profileModel.getStudentMob());
                intent.putExtra("test id", examListModel.getTestId());
                // Duration and question count are sent as the model's own values, not as the
                // formatted text shown in the row.
                intent.putExtra("duration", examListModel.getDuration());
                intent.putExtra("noofquestions", examListModel.getNoOfQuestions());
                intent.putExtra("instructions", examListModel.getInstructions());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return examListModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTestName, tvDuration, tvNoOfQuestions;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTestName = (TextView) itemView.findViewById(R.id.tvTestName);
            tvDuration = (TextView) itemView.findViewById(R.id.tvDuration);
            tvNoOfQuestions = (TextView) itemView.findViewById(R.id.tvNoOfQuestions);
        }
    }
}
