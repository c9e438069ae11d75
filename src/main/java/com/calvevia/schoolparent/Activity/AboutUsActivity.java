/*
 * Shows one block of text fetched for the stored student. A header above it shows the name,
 * class-section and photo, taken from the profile list cached in AdminApplication. onCreate binds
 * views in initUI, which starts the asynchronous fetch before it fills the header. The callback
 * then either sets the text or reveals the no-data label. Back returns to the previous screen, and
 * Home restarts BottomNavigationActivity as a fresh task.
 */
package com.calvevia.schoolparent.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.AboutUsInterface;
import com.calvevia.schoolparent.API.Model.ProfileModel;
import com.calvevia.schoolparent.API.Response.AboutUsResponse;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Common.AdminApplication;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * About us: the school's rules and regulations text for the stored student.
 */
public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tvStudentName, tvStudentAdminNo, tvNoData, tvAboutUs;
    ImageView ivUser, ivBack, ivHome;
    ProgressBar progressbar;
    /**
     * Replaced by AdminApplication's profile list in initUI; only entry 0 is read, for the header.
     */
    ArrayList<ProfileModel> tempProfileModels = new ArrayList<>();
    /**
     * Base64 text of the student's photo; an empty string selects the default drawable instead.
     */
    String strGetProfileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these calls come
        // first; Android rejects a feature request once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_about_us);
        initUI();
    }

    private void initUI() {
        tvStudentName = findViewById(R.id.tvStudentName);
        tvStudentAdminNo = findViewById(R.id.tvStudentAdminNo);
        ivUser = findViewById(R.id.ivUser);
        ivBack = findViewById(R.id.ivBack);
        ivHome = findViewById(R.id.ivHome);
        tvAboutUs = findViewById(R.id.tvAboutUs);
        tvNoData = findViewById(R.id.tvNoData);
        progressbar = findViewById(R.id.progressbar);

        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);

        // Runs after every view is bound, because it shows progressbar at once and its callback
        // writes to tvAboutUs and tvNoData.
        callAboutUsAPI();

        // An empty profile list makes get(0) throw, and the catch then leaves the whole header
        // blank. Malformed Base64 throws too. Bytes that aren't an image give a null bitmap, which
        // clears ivUser.
        try {
            tempProfileModels = AdminApplication.getInstance().getProfileModelArrayList();
            tvStudentName.setText(tempProfileModels.get(0).getStudentName());
            // Class and section are joined by a dash, so class 7 with section B reads 7-B.
            tvStudentAdminNo.setText(tempProfileModels.get(0).getClassName() + "-" + tempProfileModels.get(0).getSecName());
            strGetProfileImage = tempProfileModels.get(0).getStudentImagePath();
            if (strGetProfileImage.length() > 0) {
                byte[] decodedString = Base64.decode(strGetProfileImage, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                ivUser.setImageBitmap(decodedByte);
            } else {
                ivUser.setVisibility(View.VISIBLE);
                ivUser.setImageDrawable(getResources().getDrawable(R.drawable.ic_schlprofile));
            }
        } catch (Exception e) {

        }
    }

    private void callAboutUsAPI() {
        progressbar.setVisibility(View.VISIBLE);
        Call<AboutUsResponse> call = APIClient.getClient().create(AboutUsInterface.class).CallAboutUS(PreferenceManager.getStudentValue(AboutUsActivity.this), "1");
        call.enqueue(new Callback<AboutUsResponse>() {
            @Override
            public void onResponse(Call<AboutUsResponse> call, Response<AboutUsResponse> response) {
                try {
                    progressbar.setVisibility(View.GONE);
                    // A non-2xx reply has a null body, so the body() calls throw and the catch
                    // only hides the bar. Of a non-empty list, only the first description is
                    // shown.
                    if (response.body().isStatus() && response.body().getData().size() > 0) {
                        tvAboutUs.setText(response.body().getData().get(0).getDescription());
                    } else {
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    progressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<AboutUsResponse> call, Throwable t) {
                // On a network failure neither the text nor the no-data label appears; the screen
                // stays empty.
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
                Intent intent = new Intent(AboutUsActivity.this, BottomNavigationActivity.class);
                // NEW_TASK with CLEAR_TASK finishes every activity in the current task, so Back
                // from the home screen won't come back here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }
}
