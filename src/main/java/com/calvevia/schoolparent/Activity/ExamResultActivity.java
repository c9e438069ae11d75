/*
 * Lists the stored student's exams in a spinner and shows the marks of the selected exam in a
 * RecyclerView, with the total beneath. initUI binds views, starts the exam fetch, and attaches
 * the spinner and MarkAdapter. The exam callback appends names to strExamList, which the spinner's
 * ArrayAdapter wraps. Each selection uses its position to pick the exam id from examModels and
 * fetches marks, which replace MarkAdapter's list. The header comes from the first cached profile
 * in AdminApplication.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.ExamInterface;
import com.calvevia.schoolparent.API.Interface.MarkInerface;
import com.calvevia.schoolparent.API.Model.ExamModel;
import com.calvevia.schoolparent.API.Model.MarkModel;
import com.calvevia.schoolparent.API.Model.ProfileModel;
import com.calvevia.schoolparent.API.Response.ExamResponse;
import com.calvevia.schoolparent.API.Response.MarkResponse;
import com.calvevia.schoolparent.Adapter.MarkAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Common.AdminApplication;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Exam results of the stored student: an exam picked in the spinner loads its marks and total.
 */
public class ExamResultActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tvStudentName, tvStudentAdminNo, tvNoData, tvTotal;
    ImageView ivUser, ivBack, ivHome;
    Spinner spExam;
    RecyclerView rvMarkList;
    ProgressBar progressbar;
    MarkAdapter markAdapter;
    /**
     * Only the starting list handed to MarkAdapter; later results are set on the adapter's own
     * field, so this one stays empty.
     */
    ArrayList<MarkModel> markModels = new ArrayList<>();
    /**
     * Parallel to strExamList: spinner position i names examModels entry i, since both are filled
     * in one loop.
     */
    ArrayList<ExamModel> examModels = new ArrayList<>();
    ArrayList<String> strExamList = new ArrayList<>();
    ArrayAdapter examArrayAdapter;
    ArrayList<ProfileModel> tempProfileModels = new ArrayList<>();
    String strGetProfileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must precede setContentView; a feature request after content is added fails.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exam_result);
        initUI();
    }

    private void initUI() {
        tvStudentName = findViewById(R.id.tvStudentName);
        tvStudentAdminNo = findViewById(R.id.tvStudentAdminNo);
        ivUser = findViewById(R.id.ivUser);
        ivBack = findViewById(R.id.ivBack);
        ivHome = findViewById(R.id.ivHome);
        spExam = findViewById(R.id.spExam);
        tvTotal = findViewById(R.id.tvTotal);
        tvNoData = findViewById(R.id.tvNoData);
        progressbar = findViewById(R.id.progressbar);
        rvMarkList = findViewById(R.id.rvMarkList);

        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);

        // Its callback appends to strExamList, the very list object the ArrayAdapter below is
        // built on.
        callExamAPI();

        examArrayAdapter = new ArrayAdapter(ExamResultActivity.this, R.layout.spinner_item, strExamList);
        examArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        spExam.setAdapter(examArrayAdapter);
        // A Spinner reports its first item as selected once its list gains entries, so the first
        // exam's marks load with no tap. Every later pick sends a new mark request.
        spExam.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Works only because examModels and strExamList share indexes; for example,
                // picking the third name uses examModels.get(2).
                callMarkListAPI(examModels.get(position).getExamId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        markAdapter = new MarkAdapter(ExamResultActivity.this, markModels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(ExamResultActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMarkList.setLayoutManager(layoutManager);
        rvMarkList.setAdapter(markAdapter);

        try {
            tempProfileModels = AdminApplication.getInstance().getProfileModelArrayList();
            tvStudentName.setText(tempProfileModels.get(0).getStudentName());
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

    private void callExamAPI() {
        progressbar.setVisibility(View.VISIBLE);
        Call<ExamResponse> call = APIClient.getClient().create(ExamInterface.class).callExamAPI(PreferenceManager.getStudentValue(ExamResultActivity.this));
        call.enqueue(new Callback<ExamResponse>() {
            @Override
            public void onResponse(Call<ExamResponse> call, Response<ExamResponse> response) {
                try {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().isStatus() && response.body().getData().size() > 0) {
                        // strExamList is appended to rather than replaced because ArrayAdapter
                        // keeps the list it was given; a new list would not reach the spinner.
                        examModels = response.body().getData();
                        for (int i = 0; i < examModels.size(); i++) {
                            strExamList.add(examModels.get(i).getExamName());
                        }
                        examArrayAdapter.notifyDataSetChanged();
                    } else {
                        // With no exams the spinner stays empty, so no selection fires and no mark
                        // request is made.
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    progressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ExamResponse> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    private void callMarkListAPI(String examId) {
        progressbar.setVisibility(View.VISIBLE);
        Call<MarkResponse> call = APIClient.getClient().create(MarkInerface.class).callMarkListAPI(PreferenceManager.getStudentValue(ExamResultActivity.this), examId);
        call.enqueue(new Callback<MarkResponse>() {
            @Override
            public void onResponse(Call<MarkResponse> call, Response<MarkResponse> response) {
                try {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().isStatus() && response.body().getData().size() > 0) {
                        // Swaps in the new list rather than copying it. tvNoData is hidden because
                        // an earlier exam may have shown it.
                        markAdapter.markModels = response.body().getData();
                        markAdapter.notifyDataSetChanged();
                        // Concatenates whatever getTotal returns; for example, 412 shows Total:
                        // 412.
                        tvTotal.setText("Total: " + response.body().getTotal());
                        tvNoData.setVisibility(View.GONE);
                    } else {
                        // clear() empties the adapter's current list, which after a success is the
                        // earlier answer's list, so the previous exam's rows vanish along with its
                        // total.
                        markAdapter.markModels.clear();
                        markAdapter.notifyDataSetChanged();
                        tvTotal.setText("");
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    progressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<MarkResponse> call, Throwable t) {
                // On failure, the rows and total of the previously chosen exam stay on screen.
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
                Intent intent = new Intent(ExamResultActivity.this, BottomNavigationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }
}
