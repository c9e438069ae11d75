/*
 * Binds a list of MenuModel entries into navigation rows, each showing the menu name, an icon and
 * an alternating background, and turns a tap into opening the matching screen. Both the icon and
 * the tap target are chosen by comparing the menu name, ignoring case, against the same set of
 * fixed labels, so a label added to one chain needs adding to the other. "Online Exam" is the only
 * label that does not start a screen directly: it opens a dialog whose two choices each start
 * their own screen. The Activity given to the constructor supplies resources and starts every
 * screen.
 */
package com.calvevia.schoolparent.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvevia.schoolparent.API.Model.MenuModel;
import com.calvevia.schoolparent.Activity.AboutUsActivity;
import com.calvevia.schoolparent.Activity.ApplyLeaveActivity;
import com.calvevia.schoolparent.Activity.AttendanceActivity;
import com.calvevia.schoolparent.Activity.CalendarActivity;
import com.calvevia.schoolparent.Activity.ChangePasswordActivity;
import com.calvevia.schoolparent.Activity.CourseActivity;
import com.calvevia.schoolparent.Activity.ExamResultActivity;
import com.calvevia.schoolparent.Activity.FeedbackActivity;
import com.calvevia.schoolparent.Activity.GalleryActivity;
import com.calvevia.schoolparent.Activity.HomeworkActivity;
import com.calvevia.schoolparent.Activity.LiveTrackingActivity;
import com.calvevia.schoolparent.Activity.NewExamActivity;
import com.calvevia.schoolparent.Activity.OnlineClassActivity;
import com.calvevia.schoolparent.Activity.ProfileActivity;
import com.calvevia.schoolparent.Activity.StudentObservationActivity;
import com.calvevia.schoolparent.Activity.TimeTableActivity;
import com.calvevia.schoolparent.Activity.ViewExamPublishListActivity;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

public class NavigatoinAdapter extends RecyclerView.Adapter<NavigatoinAdapter.ViewHolder> {


    Activity activity;
    /**
     * Holds the list exactly as passed in, without copying it; because the field is public,
     * callers can change the list, and getItemCount and every bind read it directly.
     */
    public ArrayList<MenuModel> menuModels;

    TextView tvAddHomework, tvViewHomework;
    Dialog homeworkDialog, viewHomeworkDialog;

    TextView tvViewExamReport, tvAddExam;
    /**
     * Replaced by a fresh Dialog each time the "Online Exam" row is tapped.
     */
    Dialog examSelectDialog;

    String typeName;
    BottomSheetDialog textOrVoiceDialog;
    String homeworkselecttype;
    String communicationTypeName;
    BottomSheetDialog selectTextBottomSheetDialog;
    TextView tvClassWise, tvCommonToAll, tvStudentWiseSelect, tvClassWiseSelect;
    String selectType;
    RelativeLayout TextLayout, AllLayout, SelectClassLayout, SelectStudentLayout,
            VoiceLayout, AllStaffLayout, SelectStaffLayout;
    Dialog dialog;
    TextView tvInfoReport;

    /**
     * The activity is needed both for drawable lookups during binding and as the context for every
     * Intent started on tap.
     */
    public NavigatoinAdapter(Activity activity, ArrayList<MenuModel> menuModels) {
        this.activity = activity;
        this.menuModels = menuModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row correct layout params while
        // leaving RecyclerView to attach the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.navigation_adpater, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The menu name set here is also the key for the icon and the click target below.
        holder.tvMenuName.setText(menuModels.get(position).getMenuName());

        // Alternates row backgrounds by position: rows 0, 2, 4 get ripple and rows 1, 3, 5 get
        // rippletwo_new, so the stripe follows the position and not the item.
        if (position % 2 == 0) {
            holder.itemView.setBackground(activity.getResources().getDrawable(R.drawable.ripple));
        } else {
            holder.itemView.setBackground(activity.getResources().getDrawable(R.drawable.rippletwo_new));
        }

        // "Exam Result" and "Online Exam" share ic_exam; a name matching no label leaves the icon
        // view untouched by this bind.
        if (menuModels.get(position).getMenuName().equalsIgnoreCase("Homework")) {
            holder.ivMenuIcon.setImageResource(R.drawable.ic_homework);
        } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Attendance")) {
            holder.ivMenuIcon.setImageResource(R.drawable.ic_attendance);
        } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Timetable")) {
            holder.ivMenuIcon.setImageResource(R.drawable.ic_timetable);
        } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Profile")) {
            holder.ivMenuIcon.setImageResource(R.drawable.ic_studentprofile);
        } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Exam Result")) {
            holder.ivMenuIcon.setImageResource(R.drawable.ic_exam);
        } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Student Observation")) {
            holder.ivMenuIcon.setImageResource(R.drawable.ic_studobservation);
        } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Calendar")) {
            holder.ivMenuIcon.setImageResource(R.drawable.ic_calendar_date);
        } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Apply Leave")) {
            holder.ivMenuIcon.setImageResource(R.drawable.ic_leave);
        } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Gallery")) {
            holder.ivMenuIcon.setImageResource(R.drawable.ic_gallery);
        } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Communication")) {
            holder.ivMenuIcon.setImageResource(R.drawable.ic_feedback);
        } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("About Us")) {
            holder.ivMenuIcon.setImageResource(R.drawable.ic_aboutus);
        } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Online Classes")) {
            holder.ivMenuIcon.setImageResource(R.drawable.ic_onlineclass);
        } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Course")) {
            holder.ivMenuIcon.setImageResource(R.drawable.ic_course);
        } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Online Exam")) {
            holder.ivMenuIcon.setImageResource(R.drawable.ic_exam);
        } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Live Tracking")) {
            holder.ivMenuIcon.setImageResource(R.drawable.ic_schoolbus);
        } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Change Password")) {
            holder.ivMenuIcon.setImageResource(R.drawable.ic_password);
        }

        // A new listener is set on every bind, replacing the one from any earlier item shown in
        // this recycled holder; it captures the position passed to this bind.
        holder.llMenuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is looked up again at tap time from the list at the captured position,
                // and the first matching label decides the screen; a name matching nothing makes
                // the tap do nothing.
                if (menuModels.get(position).getMenuName().equalsIgnoreCase("Homework")) {
                    Intent homework = new Intent(activity, HomeworkActivity.class);
                    activity.startActivity(homework);
                } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Attendance")) {
                    Intent attendance = new Intent(activity, AttendanceActivity.class);
                    activity.startActivity(attendance);
                } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Timetable")) {
                    Intent timeTable = new Intent(activity, TimeTableActivity.class);
                    activity.startActivity(timeTable);
                } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Profile")) {
                    Intent profile = new Intent(activity, ProfileActivity.class);
                    activity.startActivity(profile);
                } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Exam Result")) {
                    Intent examResult = new Intent(activity, ExamResultActivity.class);
                    activity.startActivity(examResult);
                } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Student Observation")) {
                    Intent StudObservationActivity = new Intent(activity, StudentObservationActivity.class);
                    activity.startActivity(StudObservationActivity);
                } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Calendar")) {
                    Intent calendar = new Intent(activity, CalendarActivity.class);
                    activity.startActivity(calendar);
                } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Apply Leave")) {
                    Intent leave = new Intent(activity, ApplyLeaveActivity.class);
                    activity.startActivity(leave);
                } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Gallery")) {
                    Intent galleryActivity = new Intent(activity, GalleryActivity.class);
                    activity.startActivity(galleryActivity);
                } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Communication")) {
                    Intent feedback = new Intent(activity, FeedbackActivity.class);
                    activity.startActivity(feedback);
                } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("About Us")) {
                    Intent aboutUs = new Intent(activity, AboutUsActivity.class);
                    activity.startActivity(aboutUs);
                } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Online Classes")) {
                    Intent onlineclass = new Intent(activity, OnlineClassActivity.class);
                    activity.startActivity(onlineclass);
                } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Course")) {
                    Intent course = new Intent(activity, CourseActivity.class);
                    activity.startActivity(course);
                } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Online Exam")) {
                    // Opens a chooser dialog instead of a screen, so this row needs one more tap
                    // before anything starts.
                    CallExamDialogMethod();
                } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Live Tracking")) {
                    Intent liveTracking = new Intent(activity, LiveTrackingActivity.class);
                    activity.startActivity(liveTracking);
                } else if (menuModels.get(position).getMenuName().equalsIgnoreCase("Change Password")) {
                    Intent changePassword = new Intent(activity, ChangePasswordActivity.class);
                    activity.startActivity(changePassword);
                }
            }
        });
    }


    /**
     * Builds, shows and wires the exam chooser: a title-less Dialog with the exam_select_dialog
     * layout, whose "add" text starts NewExamActivity and whose "view report" text starts
     * ViewExamPublishListActivity.
     */
    private void CallExamDialogMethod() {
        examSelectDialog = new Dialog(activity);
        examSelectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        examSelectDialog.setContentView(R.layout.exam_select_dialog);
        examSelectDialog.show();
        // The views can only be found after setContentView has inflated the layout into the
        // dialog, so these lookups must come after it.
        tvViewExamReport = (TextView) examSelectDialog.findViewById(R.id.tvViewExamReport);
        tvAddExam = (TextView) examSelectDialog.findViewById(R.id.tvAddExam);

        tvAddExam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, NewExamActivity.class);
                activity.startActivity(intent);
            }
        });

        tvViewExamReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ViewExamPublishListActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * An empty list gives zero rows.
     */
    @Override
    public int getItemCount() {
        return menuModels.size();
    }

    /**
     * Looks up the name, icon and clickable layout once per inflated row, so binding reuses them
     * without searching the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMenuName;
        ImageView ivMenuIcon;
        RelativeLayout llMenuLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMenuName = (TextView) itemView.findViewById(R.id.tvMenuName);
            llMenuLayout = (RelativeLayout) itemView.findViewById(R.id.llMenuLayout);
            ivMenuIcon = (ImageView) itemView.findViewById(R.id.ivMenuIcon);
        }
    }
}
