/*
 * Shows the current student's exam list. On creation the screen drops its title bar, goes
 * full-screen, requests exams for the stored student value and fills a vertical RecyclerView from
 * the reply. The header reads the first profile held by AdminApplication and decodes its Base64
 * image string into a bitmap. The request is sent before the adapter is built. This works because
 * Retrofit delivers the callback on the main thread only after initUI has returned, so
 * examListAdapter is already set. The home icon jumps to BottomNavigationActivity and the back
 * icon acts like the system back key.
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
import com.calvevia.schoolparent.API.Interface.ExamListInterface;
import com.calvevia.schoolparent.API.Model.ExamListModel;
import com.calvevia.schoolparent.API.Model.ProfileModel;
import com.calvevia.schoolparent.API.Response.ExamListResponse;
import com.calvevia.schoolparent.Adapter.ExamListAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Common.AdminApplication;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, and onClick tells the registered icons apart by view id.
 */
public class NewExamActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvStudentName, tvStudentAdminNo;
    ImageView ivLogo, ivLogout, ivHome, ivUser, ivReport, ivBack;
    ProgressBar progressBar;
    RecyclerView rvExamlist;
    TextView tvNoDataFound;
    /**
     * This starts as the adapter's backing list. Once a non-empty reply arrives, the adapter
     * points at the reply's list instead and this field no longer follows it.
     */
    ArrayList<ExamListModel> examListModels = new ArrayList<>();
    /**
     * Replaced in initUI by the list AdminApplication holds, and only entry 0 is read.
     */
    ArrayList<ProfileModel> tempProfileModels = new ArrayList<>();
    ExamListAdapter examListAdapter;
    String strGetStudentName;
    String strGetStudentAdminNo;
    String strGetProfileImage;
    String strSchoolLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the framework rejects
        // window features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_exam);
        initUI();
    }

    /**
     * Binds the views, starts the exam request, then builds the list and the header. progressBar
     * must be bound before callExamListAPI, which shows it at once.
     */
    private void initUI() {
        rvExamlist = findViewById(R.id.rvExamlist);
        ivLogout = findViewById(R.id.ivLogout);
        tvNoDataFound = findViewById(R.id.tvNoDataFound);
        progressBar = findViewById(R.id.progressBar);
        ivHome = findViewById(R.id.ivHome);
        ivBack = findViewById(R.id.ivBack);
        tvStudentName = findViewById(R.id.tvStudentName);
        tvStudentAdminNo = findViewById(R.id.tvStudentAdminNo);
        ivUser = findViewById(R.id.ivUser);
        ivLogo = findViewById(R.id.ivLogo);


        // The request is asynchronous, so the reply is handled later on the main thread, after
        // examListAdapter below has been created.
        callExamListAPI();
        // Wraps examListModels, which is still empty here, so rows appear only when the callback
        // swaps in the reply's list.
        examListAdapter = new ExamListAdapter(examListModels, NewExamActivity.this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvExamlist.setLayoutManager(mLayoutManager);
        rvExamlist.setAdapter(examListAdapter);
        rvExamlist.setNestedScrollingEnabled(false);


        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);

        // Any failure here is swallowed and leaves the header as the layout defines it. Examples
        // are an empty profile list, where get(0) throws, or a null image path.
        try {
            tempProfileModels = AdminApplication.getInstance().getProfileModelArrayList();
            tvStudentName.setText(tempProfileModels.get(0).getStudentName());
            // The second header line joins class and section with a hyphen, so "5" and "B" give
            // "5-B".
            tvStudentAdminNo.setText(tempProfileModels.get(0).getClassName() + "-" + tempProfileModels.get(0).getSecName());
            strGetProfileImage = tempProfileModels.get(0).getStudentImagePath();
            // A non-empty string is decoded as Base64. Malformed Base64 throws into the catch
            // below, while bytes that are not an image make decodeByteArray return null.
            if (strGetProfileImage.length() > 0) {
                byte[] imageBytes = Base64.decode(strGetProfileImage, Base64.DEFAULT);
                Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                ivUser.setImageBitmap(decodedImage);
            } else {
                // With no image string, the default profile drawable is shown.
                ivUser.setVisibility(View.VISIBLE);
                ivUser.setImageDrawable(getResources().getDrawable(R.drawable.ic_schlprofile));
            }

        } catch (Exception e) {

        }

    }

    /**
     * Shows the spinner and sends the student value from PreferenceManager to the exam-list
     * endpoint. When the reply comes, it updates the rows, the spinner and the empty-state text.
     */
    private void callExamListAPI() {
        progressBar.setVisibility(View.VISIBLE);
        ExamListInterface examListInterface = APIClient.getClient().create(ExamListInterface.class);
        Call<ExamListResponse> call = examListInterface.callExamListAPI(PreferenceManager.getStudentValue(this));
        call.enqueue(new Callback<ExamListResponse>() {
            @Override
            public void onResponse(Call<ExamListResponse> call, Response<ExamListResponse> response) {
                try {
                    // A null body throws here and lands in the catch, which shows the empty-state
                    // text.
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        // If the status is true but the list is empty, only the spinner is hidden,
                        // and the rows and tvNoDataFound keep their current state.
                        if (response.body().getData().size() > 0) {
                            // Replaces the adapter's list reference rather than copying into it,
                            // so the adapter now holds the reply's own list.
                            examListAdapter.examListModels = response.body().getData();
                            examListAdapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.GONE);
                        }
                    } else {
                        // A false status empties whatever list the adapter currently holds and
                        // shows the empty-state text.
                        examListAdapter.examListModels.clear();
                        examListAdapter.notifyDataSetChanged();
                        progressBar.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ExamListResponse> call, Throwable t) {
                // A transport failure only hides the spinner and shows no empty-state text or
                // message.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivHome:
                Intent mHomeIntent = new Intent(NewExamActivity.this, BottomNavigationActivity.class);
                // If BottomNavigationActivity is already in the task, CLEAR_TOP finishes the
                // activities above it, this one included, instead of stacking a new home screen.
                mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mHomeIntent);
                break;

            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }
}
