/*
 * Shows a student's observation list under a header with name, class and photo. onCreate goes full
 * screen and calls initUI, which binds views and click listeners, queues the observation request
 * keyed by the PreferenceManager student value, and then attaches a vertical RecyclerView backed
 * by a StudentObservationAdapter. The header is not fetched; it is read from the ProfileModel list
 * cached in the AdminApplication instance. The request callback swaps the adapter's list and
 * refreshes it, or shows tvNoData when the status is false or the list is empty.
 */
package com.calvevia.schoolparent.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.StudentObservationInterface;
import com.calvevia.schoolparent.API.Model.ProfileModel;
import com.calvevia.schoolparent.API.Model.StudentObservationModel;
import com.calvevia.schoolparent.API.Response.StudentObservationResponse;
import com.calvevia.schoolparent.Adapter.StudentObservationAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Common.AdminApplication;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StudentObservationActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tvStudentName, tvStudentAdminNo,tvNoData;
    ImageView ivUser,ivHome,ivBack;
    RecyclerView rvStudentObservationList;
    ProgressBar progressbar;
    StudentObservationAdapter studentObservationAdapter;
    /**
     * Starts empty so the adapter has a list before any response arrives; the callback replaces
     * the adapter's reference rather than adding to this list.
     */
    ArrayList<StudentObservationModel> studentObservationModels = new ArrayList<StudentObservationModel>();

    ArrayList<ProfileModel> tempProfileModels = new ArrayList<ProfileModel>();

    String strGetProfileImage, strGetStudentName, strGetStudentAdminNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_student_observation);
        initUI();
    }

    private void initUI() {
        tvStudentName = (TextView)findViewById(R.id.tvStudentName);
        tvStudentAdminNo = (TextView)findViewById(R.id.tvStudentAdminNo);
        ivUser = (ImageView)findViewById(R.id.ivUser);
        rvStudentObservationList = (RecyclerView)findViewById(R.id.rvStudentObservationList);
        progressbar = (ProgressBar)findViewById(R.id.progressbar);
        tvNoData = (TextView)findViewById(R.id.tvNoData);
        ivBack = (ImageView)findViewById(R.id.ivBack);
        ivHome = (ImageView)findViewById(R.id.ivHome);

        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);

        // Queued only after progressbar and tvNoData are bound, since the callback uses both; the
        // callback also writes to studentObservationAdapter, which is assigned on the next line.
        callStudentObservationAPI();
        studentObservationAdapter = new StudentObservationAdapter(studentObservationModels,StudentObservationActivity.this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(StudentObservationActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvStudentObservationList.setLayoutManager(layoutManager);
        rvStudentObservationList.setAdapter(studentObservationAdapter);


        try {
            // Relies on the profile list cached in AdminApplication; if that list is null or
            // empty, get(0) throws and the empty catch leaves the header with its layout defaults.
            tempProfileModels = AdminApplication.getInstance().getProfileModelArrayList();
            tvStudentName.setText(tempProfileModels.get(0).getStudentName());
            // Class and section are joined with a bare hyphen, e.g. class V and section A give
            // "V-A"; no admission number is written into this view.
            tvStudentAdminNo.setText(tempProfileModels.get(0).getClassName()+"-"+tempProfileModels.get(0).getSecName());
            strGetProfileImage = tempProfileModels.get(0).getStudentImagePath();

            // A non-empty string is decoded as Base64 image bytes, as in ProfileActivity;
            // otherwise the placeholder drawable is used.
            if (strGetProfileImage.length() > 0) {
                byte[] decodedString = Base64.decode(strGetProfileImage, Base64.DEFAULT);
                Bitmap conv_bm = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                ivUser.setImageBitmap(conv_bm);
            }
            else {
                ivUser.setVisibility(View.VISIBLE);
                ivUser.setImageDrawable(getResources().getDrawable(R.drawable.ic_schlprofile));
            }
        }
        catch (Exception e){

        }
    }


    /**
     * Hit Student Observation API and show result on screen
     */
    private void callStudentObservationAPI() {
        progressbar.setVisibility(View.VISIBLE);
        APIClient.getClient().create(StudentObservationInterface.class).callStudentObservationAPI(PreferenceManager.getStudentValue(StudentObservationActivity.this)).enqueue(new Callback<StudentObservationResponse>() {
            @Override
            public void onResponse(Call<StudentObservationResponse> call, Response<StudentObservationResponse> response) {
                try {
                    // Only a true status with at least one record fills the list; a true status
                    // with no records and a false status both show tvNoData.
                    if (response.body().isStatus()) {
                        progressbar.setVisibility(View.GONE);
                        if (response.body().getData().size() > 0){
                            // Replacing the adapter's list reference and then calling
                            // notifyDataSetChanged makes the RecyclerView redraw every row from
                            // the response data.
                            studentObservationAdapter.studentObservationModels = response.body().getData();
                            studentObservationAdapter.notifyDataSetChanged();
                            progressbar.setVisibility(View.GONE);
                        }else {
                            progressbar.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);

                        }
                    }else {
                        progressbar.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }


                } catch (Exception e) {
                    // A null body lands here too; the spinner is hidden and the no-data text shown.
                    progressbar.setVisibility(View.GONE);
                    tvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<StudentObservationResponse> call, Throwable t) {
                // A failed call only hides the spinner; tvNoData is not made visible here, so the
                // list area stays blank.
                progressbar.setVisibility(View.GONE);
            }

    });
        }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivHome:
                Intent intent = new Intent(StudentObservationActivity.this, BottomNavigationActivity.class);
                // Same home navigation as in ProfileActivity: the cleared task leaves
                // BottomNavigationActivity as the only activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

        }

    }
}
