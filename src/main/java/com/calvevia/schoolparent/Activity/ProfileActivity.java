/*
 * Shows the current student's profile. onCreate makes the window full screen, inflates the layout
 * and hands over to initUI, which binds the text and image views and then queues one asynchronous
 * profile request keyed by the student value from PreferenceManager. The Retrofit callback fills
 * the views from the first ProfileModel in the response, writes "-" for empty fields, decodes a
 * Base64 photo, and hides the progress bar on every outcome. The back icon behaves like the back
 * key, and the home icon restarts BottomNavigationActivity as the only activity in the task.
 */
package com.calvevia.schoolparent.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.ProfileInterface;
import com.calvevia.schoolparent.API.Model.ProfileModel;
import com.calvevia.schoolparent.API.Response.ProfileResponse;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Class to define the profiels details
 */
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {

    Toolbar toolbar;
    ImageView ivBack, ivHome;
    private TextView tvName, tvFatherName, tvMobileNumber, tvEmailID, tvAddress, tvBloodGroup, tvDOA, tvDOB,
            tvHealthReport, tvAdminNo, tvRegisterNoValue, tvClassValue, tvSectionValue, tvNoResults;
    private ImageView ivUserChange;

    private ProgressBar progressBar;

    /**
     * Holds ArrayList<ProfileModel>
     */
    private ArrayList<ProfileModel> tempArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android throws
        // if it is requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_profile);
        initUI();
    }


    /**
     * InitUI component
     */
    private void initUI() {
        tvAdminNo = (TextView) findViewById(R.id.tvAdminNo);
        tvName = (TextView) findViewById(R.id.tvName);
        tvBloodGroup = (TextView) findViewById(R.id.tvBloodGroup);
        tvHealthReport = (TextView) findViewById(R.id.tvHealthReport);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvEmailID = (TextView) findViewById(R.id.tvEmailID);
        tvMobileNumber = (TextView) findViewById(R.id.tvMobileNumber);
        tvFatherName = (TextView) findViewById(R.id.tvFatherName);
        tvDOB = (TextView) findViewById(R.id.tvDOB);
        tvDOA = (TextView) findViewById(R.id.tvDOA);
        ivUserChange = (ImageView) findViewById(R.id.ivUserChange);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The request is queued only after progressBar is bound, because CallProfileAPI shows it
        // at once; the callback touches neither ivBack nor ivHome, so binding them afterwards does
        // not affect it.
        CallProfileAPI();
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivHome = (ImageView) findViewById(R.id.ivHome);
        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);
    }


    /**
     * Hit Profile API and show result on screen
     */
    private void CallProfileAPI() {
        // The spinner stays visible until one of the callback branches hides it.
        progressBar.setVisibility(View.VISIBLE);
        // The student value stored in preferences selects whose profile the server returns.
        APIClient.getClient().create(ProfileInterface.class).callProfileAPI(PreferenceManager.getStudentValue(ProfileActivity.this)).enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {
                try {
                    // A false profile status only hides the spinner and leaves the layout's
                    // default texts in place.
                    if (response.body().isProfileStatus()) {
                        progressBar.setVisibility(View.GONE);
                        // Only the first record is displayed; an empty list throws
                        // IndexOutOfBoundsException at the first get(0), and the catch below then
                        // hides the spinner with no view updated.
                        tempArrayList = response.body().getData();

                            progressBar.setVisibility(View.GONE);
                            // Combines three fields into one line, e.g. admission number 1024,
                            // class V and section A give "1024 | V - A".
                            tvAdminNo.setText(tempArrayList.get(0).getAdminNo() + " | " + tempArrayList.get(0).getClassName() + " - " + tempArrayList.get(0).getSecName());
                            // Each field below is shown as "-" when the server sends an empty
                            // string; a null field throws inside equalsIgnoreCase instead and
                            // drops to the catch, leaving every later view unset.
                            if (tempArrayList.get(0).getAdminDate().equalsIgnoreCase(""))
                                tvDOA.setText("-");
                            else
                                tvDOA.setText(tempArrayList.get(0).getAdminDate());

                            if (tempArrayList.get(0).getStudentDOB().equalsIgnoreCase(""))
                                tvDOB.setText("-");
                            else
                                tvDOB.setText(tempArrayList.get(0).getStudentDOB());

                            if (tempArrayList.get(0).getStudentFname().equalsIgnoreCase(""))
                                tvFatherName.setText("-");
                            else
                                tvFatherName.setText(tempArrayList.get(0).getStudentFname());

                            if (tempArrayList.get(0).getStudentMob().equalsIgnoreCase(""))
                                tvMobileNumber.setText("-");
                            else
                                tvMobileNumber.setText(tempArrayList.get(0).getStudentMob());

                            if (tempArrayList.get(0).getStudentEmail().equalsIgnoreCase(""))
                                tvEmailID.setText("-");
                            else
                                tvEmailID.setText(tempArrayList.get(0).getStudentEmail());

                            if (tempArrayList.get(0).getStudentAddress().equalsIgnoreCase(""))
                                tvAddress.setText("-");
                            else
                                tvAddress.setText(tempArrayList.get(0).getStudentAddress());

                            if (tempArrayList.get(0).getStudentHealthreport().equalsIgnoreCase(""))
                                tvHealthReport.setText("-");
                            else
                                tvHealthReport.setText(tempArrayList.get(0).getStudentHealthreport());

                            if (tempArrayList.get(0).getStudentBg().equalsIgnoreCase(""))
                                tvBloodGroup.setText("-");
                            else
                                tvBloodGroup.setText(tempArrayList.get(0).getStudentBg());

                            if (tempArrayList.get(0).getStudentName().equalsIgnoreCase(""))
                                tvName.setText("-");
                            else
                                tvName.setText(tempArrayList.get(0).getStudentName());

                            // A non-empty image path is treated as Base64 image bytes; invalid
                            // Base64 makes Base64.decode throw IllegalArgumentException into the
                            // catch, and bytes that are not an image make decodeByteArray return
                            // null, so the view shows no picture.
                            if (tempArrayList.get(0).getStudentImagePath().length() > 0) {
                                byte[] decodedString = Base64.decode(tempArrayList.get(0).getStudentImagePath(), Base64.DEFAULT);
                                Bitmap conv_bm = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                ivUserChange.setImageBitmap(conv_bm);
                            } else {
                                // With no photo data, the placeholder drawable is shown instead.
                                ivUserChange.setVisibility(View.VISIBLE);
                                ivUserChange.setImageDrawable(getResources().getDrawable(R.drawable.ic_schlprofile));
                                progressBar.setVisibility(View.GONE);
                            }

                    } else {
                        progressBar.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    // A null body, an empty list and a null field all end here; the stack trace is
                    // printed and the spinner is hidden.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }


            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                // Network or conversion failures only hide the spinner, so the screen keeps the
                // layout's default texts.
                progressBar.setVisibility(View.GONE);
            }
        });
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow behaves like the back key, and every item is still passed to
        // the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }//end of onOptionsItemSelected

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivHome:
                Intent intent = new Intent(ProfileActivity.this, BottomNavigationActivity.class);
                // NEW_TASK combined with CLEAR_TASK empties the back stack, so
                // BottomNavigationActivity becomes the only activity and pressing back from it
                // leaves the app.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

        }
    }
}
