/*
 * Lists the courses of one subject named by the launching intent. initUI reads the SubjectId and
 * SubjectName extras, attaches a CourseAdapter and then requests that subject's courses for the
 * student kept in preferences. The callback either puts the server list into the adapter or clears
 * it, showing tvNoResults and a "No Results Found" toast. The back icon and the system Back both
 * reopen CourseActivity as a fresh task, and the home icon opens the bottom-navigation screen.
 */
package com.calvevia.schoolparent.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.CourseInterface;
import com.calvevia.schoolparent.API.Model.CourseListModel;
import com.calvevia.schoolparent.API.Model.ProfileModel;
import com.calvevia.schoolparent.API.Response.CourseListResponse;
import com.calvevia.schoolparent.Adapter.CourseAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseDetailActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    private ImageView ivHome, ivBack, ivUser, ivSend;
    ImageView ivLogo;
    private TextView tvSelectDate, tvNoResults,tvStudentName, tvStudentAdminNo;
    private CourseAdapter courseAdapter;
    private View view;
    private RecyclerView rvCourseList;
    private ArrayList<CourseListModel> courseListModels = new ArrayList<>();
    private ProgressBar progressBar;
    String strSubjectId, strSubjectName, strSchoolLogo;
    String strGetStudentName, strGetStudentAdminNo, strGetProfileImage;
    ArrayList<ProfileModel> tempProfileModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);

        initUI();
    }

    private void initUI() {

        try {
            // Only the SubjectName extra is checked. When it is present, SubjectId is read as
            // given; when it is absent, both become empty strings.
            if (getIntent().hasExtra("SubjectName")) {
                strSubjectId = getIntent().getStringExtra("SubjectId");
                strSubjectName = getIntent().getStringExtra("SubjectName");
            } else {
                strSubjectId = "";
                strSubjectName = "";
            }
        } catch (Exception e) {
        }

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivHome=(ImageView)findViewById(R.id.ivHome);
        rvCourseList = (RecyclerView) findViewById(R.id.rvCourseList);
        ivSend = (ImageView) findViewById(R.id.ivSync);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvNoResults = (TextView) findViewById(R.id.tvNoResults);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        // Unlike in CourseActivity, the adapter exists before the request below is made.
        courseAdapter = new CourseAdapter(CourseDetailActivity.this, courseListModels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCourseList.setLayoutManager(layoutManager);
        rvCourseList.setAdapter(courseAdapter);

        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);

        // With no extras this sends an empty subject id to the server.
        CallCourseDetailList(strSubjectId);
    }

    private void CallCourseDetailList(String subjectId) {
        progressBar.setVisibility(View.VISIBLE);
        CourseInterface apiService =
                APIClient.getClient().create(CourseInterface.class);

        // The student value comes from preferences, the same key the other screens send with their
        // requests.
        Call<CourseListResponse> call = apiService.CallCourseList(PreferenceManager.getStudentValue(this),subjectId);
        call.enqueue(new Callback<CourseListResponse>() {
            @Override
            public void onResponse(Call<CourseListResponse> call, Response<CourseListResponse> response) {
                try {
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);

                        if (response.body().getData().size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            // The adapter's list reference is replaced, so the activity's
                            // courseListModels field keeps the original empty list.
                            courseAdapter.courseListModels = response.body().getData();
                            courseAdapter.notifyDataSetChanged();
                            tvNoResults.setVisibility(View.GONE);

                        } else {
                            progressBar.setVisibility(View.GONE);
                            tvNoResults.setVisibility(View.VISIBLE);
                            courseAdapter.courseListModels.clear();
                            courseAdapter.notifyDataSetChanged();
                            tvNoResults.setVisibility(View.VISIBLE);
                            Toast.makeText(CourseDetailActivity.this, "No Results Found", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        courseAdapter.courseListModels.clear();
                        courseAdapter.notifyDataSetChanged();
                        tvNoResults.setVisibility(View.VISIBLE);
                        Toast.makeText(CourseDetailActivity.this, "No Results Found", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    // A null body or any other error only hides the bar; the list and the toast
                    // are left as they were.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<CourseListResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon does not finish back to the previous screen; it starts CourseActivity
            // in a new, cleared task.
            case R.id.ivBack:
                Intent i = new Intent(CourseDetailActivity.this, CourseActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                break;

            case R.id.ivHome:
                Intent ihom = new Intent(CourseDetailActivity.this, BottomNavigationActivity.class);
                ihom.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(ihom);

        }
    }

    @Override
    public void onBackPressed() {
        // The super call finishes this screen before the intent clears the task and relaunches the
        // subject list.
        super.onBackPressed();
        Intent i = new Intent(CourseDetailActivity.this, CourseActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
