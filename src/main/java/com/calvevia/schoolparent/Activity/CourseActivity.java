/*
 * Shows the signed-in student's subject list under a profile header. initUI finds the views, sets
 * the date label to today, starts CallCourseAPI and attaches the adapter. The callback later fills
 * or clears the adapter's list and toggles the no-results text. The header comes from the first
 * profile held by AdminApplication, and its image is decoded from Base64. The date picker only
 * changes the label text. Back, whether pressed or tapped, always restarts the bottom-navigation
 * screen as a new task.
 */
package com.calvevia.schoolparent.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toolbar;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.CourseInterface;
import com.calvevia.schoolparent.API.Model.ProfileModel;
import com.calvevia.schoolparent.API.Model.SubjectlistModel;
import com.calvevia.schoolparent.API.Response.SubjectListResponse;
import com.calvevia.schoolparent.Adapter.SubjectAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Common.AdminApplication;
import com.calvevia.schoolparent.Common.Utilies;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CourseActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    private ImageView ivHome, ivBack, ivUser, ivSend;
    ImageView ivLogo;
    private TextView tvSelectDate, tvNoResults,tvStudentName, tvStudentAdminNo;
    private SubjectAdapter subjectAdapter;
    private View view;
    private RecyclerView rvSubjectList;
    /**
     * The adapter starts on this empty list; a successful response swaps in the server's list on
     * the adapter only.
     */
    private ArrayList<SubjectlistModel> subjectlistModels = new ArrayList<>();
    private ProgressBar progressBar;
    String strSchoolLogo;
    String strGetStudentName, strGetStudentAdminNo, strGetProfileImage;
    ArrayList<ProfileModel> tempProfileModels = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);

        initUI();
    }

    private void initUI() {

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivHome=(ImageView)findViewById(R.id.ivHome);
        tvSelectDate = (TextView) findViewById(R.id.tvSelectDate);
        rvSubjectList = (RecyclerView) findViewById(R.id.rvSubjectList);
        // The label starts with Utilies.getCurrentDate(); a date picked later replaces it with
        // day/month/year text.
        tvSelectDate.setText(Utilies.getCurrentDate());
        ivSend = (ImageView) findViewById(R.id.ivSync);
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        tvNoResults = (TextView) findViewById(R.id.tvNoResults);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvStudentName = (TextView) findViewById(R.id.tvStudentName);
        tvStudentAdminNo = (TextView)findViewById(R.id.tvStudentAdminNo);
        ivUser = (ImageView) findViewById(R.id.ivUser);

        // The request is made before subjectAdapter is assigned. This works because the callback
        // is posted to the main thread and runs only after initUI has returned.
        CallCourseAPI();

        subjectAdapter = new SubjectAdapter(CourseActivity.this, subjectlistModels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSubjectList.setLayoutManager(layoutManager);
        rvSubjectList.setAdapter(subjectAdapter);

        tvSelectDate.setOnClickListener(this);
        ivSend.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);


        // Any exception here is swallowed, such as an empty profile list or a null image path, and
        // the header keeps its layout defaults.
        try {
            tempProfileModels= AdminApplication.getInstance().getProfileModelArrayList();
            tvStudentName.setText(tempProfileModels.get(0).getStudentName());
            tvStudentAdminNo.setText(tempProfileModels.get(0).getClassName()+"-"+tempProfileModels.get(0).getSecName());
            strGetProfileImage = tempProfileModels.get(0).getStudentImagePath();

            // Profile image is stored as a Base64 string
            if(strGetProfileImage.length()>0) {
                byte[] decodedString = Base64.decode(strGetProfileImage, Base64.DEFAULT);
                // decodeByteArray returns null for bytes that are not an image, and
                // setImageBitmap(null) then leaves the view blank.
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                ivUser.setImageBitmap(decodedByte);
            }
            else{
                // An empty path falls back to the bundled profile drawable.
                ivUser.setVisibility(View.VISIBLE);
                ivUser.setImageDrawable(getResources().getDrawable(R.drawable.ic_schlprofile));
            }
        } catch (Exception e) {
        }
    }

    private void CallCourseAPI() {

        progressBar.setVisibility(View.VISIBLE);
        CourseInterface apiService =
                APIClient.getClient().create(CourseInterface.class);

        Call<SubjectListResponse> call = apiService.CallSubjectlist(PreferenceManager.getStudentValue(this));
        call.enqueue(new Callback<SubjectListResponse>() {
            @Override
            public void onResponse(Call<SubjectListResponse> call, Response<SubjectListResponse> response) {
                try {
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);

                        // A true status with items replaces the adapter's list reference; a true
                        // status with no items and a false status both clear the list and show
                        // tvNoResults.
                        if (response.body().getData().size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            subjectAdapter.subjectlistModels = response.body().getData();
                            subjectAdapter.notifyDataSetChanged();
                            tvNoResults.setVisibility(View.GONE);

                        } else {
                            progressBar.setVisibility(View.GONE);
                            subjectAdapter.subjectlistModels.clear();
                            subjectAdapter.notifyDataSetChanged();
                            tvNoResults.setVisibility(View.VISIBLE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        subjectAdapter.subjectlistModels.clear();
                        subjectAdapter.notifyDataSetChanged();
                        tvNoResults.setVisibility(View.VISIBLE);

                    }
                } catch (Exception e) {
                    // A missing body or any other error only hides the bar, and the list stays as
                    // it was.
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<SubjectListResponse> call, Throwable t) {
                // On a failed request the list and the no-results text are left unchanged.
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // ivSend has a listener but no case here, so its taps fall through the switch and do
        // nothing.
        switch (v.getId()) {
            case R.id.tvSelectDate:
                openDatePicker();
                break;

            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivHome:
                Intent ihom = new Intent(CourseActivity.this, BottomNavigationActivity.class);
                ihom.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(ihom);

        }
    }

    private void openDatePicker() {
        // The picker opens on today's date, taken from the default Calendar.
        final Calendar c = Calendar.getInstance();
        int year, month, day;
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog pd = new DatePickerDialog(CourseActivity.this,R.style.CalendarDatePickerDialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence the +1. For example, day 5 with month index 2
                // gives "5/3/" followed by the year, with no zero padding.
                String dateString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;

                tvSelectDate.setText(dateString);

            }
        }, year, month, day);

        pd.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(CourseActivity.this, BottomNavigationActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
