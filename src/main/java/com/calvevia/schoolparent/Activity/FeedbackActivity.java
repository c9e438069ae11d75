/*
 * Lets the user pick a feedback type, write remarks and send them, and lists feedback sent before
 * for the stored student. initUI starts two independent fetches, one filling the type spinner and
 * one the history list, then builds the adapters those callbacks update. The spinner writes the
 * chosen type's id into feedbackTypeId, which the insert call later reads. Sending requires
 * non-blank remarks, and a successful insert clears the box and refetches the history. The header
 * is filled from the first cached profile.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.FeedbackInterface;
import com.calvevia.schoolparent.API.Model.FeedbackHistoryModel;
import com.calvevia.schoolparent.API.Model.FeedbackTypeModel;
import com.calvevia.schoolparent.API.Model.ProfileModel;
import com.calvevia.schoolparent.API.Response.FeedBackTypeResponse;
import com.calvevia.schoolparent.API.Response.FeedbackHistoryResponse;
import com.calvevia.schoolparent.API.Response.FeedbackInsertResponse;
import com.calvevia.schoolparent.Adapter.FeedbackHistoryAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Common.AdminApplication;
import com.calvevia.schoolparent.Common.Utilies;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Communication: sends a feedback of a chosen type for the stored student and lists the earlier ones.
 */
public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tvStudentName, tvStudentAdminNo, tvNoData;
    ImageView ivUser, ivBack, ivHome;
    Spinner spFeedbackType;
    EditText edRemarks;
    Button btSend;
    RecyclerView rvFeedbackHistory;
    ProgressBar progressbar;
    /**
     * Id of the type picked in the spinner. It is null until the spinner reports a selection and
     * is sent as it stands by callFeedbackInsertAPI.
     */
    String feedbackTypeId;
    FeedbackHistoryAdapter feedbackHistoryAdapter;
    ArrayList<FeedbackHistoryModel> feedbackHistoryModels = new ArrayList<>();
    /**
     * Parallel to strFeedbackTypeList: position i in the spinner is entry i here.
     */
    ArrayList<FeedbackTypeModel> feedbackTypeModels = new ArrayList<>();
    ArrayList<String> strFeedbackTypeList = new ArrayList<>();
    ArrayAdapter feedbackTypeArrayAdapter;
    ArrayList<ProfileModel> tempProfileModels = new ArrayList<>();
    String strGetProfileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_feedback);
        initUI();
    }

    private void initUI() {
        tvStudentName = findViewById(R.id.tvStudentName);
        tvStudentAdminNo = findViewById(R.id.tvStudentAdminNo);
        ivUser = findViewById(R.id.ivUser);
        ivBack = findViewById(R.id.ivBack);
        ivHome = findViewById(R.id.ivHome);
        spFeedbackType = findViewById(R.id.spFeedbackType);
        edRemarks = findViewById(R.id.edRemarks);
        btSend = findViewById(R.id.btSend);
        tvNoData = findViewById(R.id.tvNoData);
        progressbar = findViewById(R.id.progressbar);
        rvFeedbackHistory = findViewById(R.id.rvFeedbackHistory);

        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        btSend.setOnClickListener(this);

        // The type call shows no progress bar; only the history call drives it, so the bar can
        // hide while types are still loading.
        callFeedbackTypeAPI();
        callFeedbackHistoryAPI();

        feedbackTypeArrayAdapter = new ArrayAdapter(FeedbackActivity.this, R.layout.spinner_item, strFeedbackTypeList);
        feedbackTypeArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        spFeedbackType.setAdapter(feedbackTypeArrayAdapter);
        // Once types arrive, the spinner reports the first item as selected, so feedbackTypeId
        // holds the first type's id before any tap.
        spFeedbackType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                feedbackTypeId = feedbackTypeModels.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Starts on the empty list; callFeedbackHistoryAPI later replaces the adapter's own list
        // field.
        feedbackHistoryAdapter = new FeedbackHistoryAdapter(FeedbackActivity.this, feedbackHistoryModels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(FeedbackActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFeedbackHistory.setLayoutManager(layoutManager);
        rvFeedbackHistory.setAdapter(feedbackHistoryAdapter);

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

    private void callFeedbackTypeAPI() {
        Call<FeedBackTypeResponse> call = APIClient.getClient().create(FeedbackInterface.class).callFeedbackTypeAPI(PreferenceManager.getStudentValue(FeedbackActivity.this));
        call.enqueue(new Callback<FeedBackTypeResponse>() {
            @Override
            public void onResponse(Call<FeedBackTypeResponse> call, Response<FeedBackTypeResponse> response) {
                try {
                    // Only the status is checked, so an empty list leaves the spinner empty and
                    // feedbackTypeId null. Failures of this call show nothing.
                    if (response.body().isStatus()) {
                        // strFeedbackTypeList is appended to because the ArrayAdapter holds that
                        // exact list.
                        feedbackTypeModels = response.body().getData();
                        for (int i = 0; i < feedbackTypeModels.size(); i++) {
                            strFeedbackTypeList.add(feedbackTypeModels.get(i).getName());
                        }
                        feedbackTypeArrayAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<FeedBackTypeResponse> call, Throwable t) {

            }
        });
    }

    private void callFeedbackHistoryAPI() {
        progressbar.setVisibility(View.VISIBLE);
        Call<FeedbackHistoryResponse> call = APIClient.getClient().create(FeedbackInterface.class).callFeedbackHistoryAPI(PreferenceManager.getStudentValue(FeedbackActivity.this));
        call.enqueue(new Callback<FeedbackHistoryResponse>() {
            @Override
            public void onResponse(Call<FeedbackHistoryResponse> call, Response<FeedbackHistoryResponse> response) {
                try {
                    progressbar.setVisibility(View.GONE);
                    if (response.body().isStatus() && response.body().getData().size() > 0) {
                        // Replacing the adapter's list also serves the reload after a send, so the
                        // new entry appears without duplicating rows.
                        feedbackHistoryAdapter.feedbackHistoryModels = response.body().getData();
                        feedbackHistoryAdapter.notifyDataSetChanged();
                        tvNoData.setVisibility(View.GONE);
                    } else {
                        // Shows the label but leaves rows already in the adapter in place.
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    progressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<FeedbackHistoryResponse> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    private void callFeedbackInsertAPI(String remarks) {
        progressbar.setVisibility(View.VISIBLE);
        // The date is taken at the moment of sending via Utilies.getCurrentDate; the fourth and
        // sixth arguments are fixed values.
        Call<FeedbackInsertResponse> call = APIClient.getClient().create(FeedbackInterface.class).callFeedbackInsertAPI(PreferenceManager.getStudentValue(FeedbackActivity.this),
                feedbackTypeId, Utilies.getCurrentDate(), "0", remarks, "");
        call.enqueue(new Callback<FeedbackInsertResponse>() {
            @Override
            public void onResponse(Call<FeedbackInsertResponse> call, Response<FeedbackInsertResponse> response) {
                try {
                    progressbar.setVisibility(View.GONE);
                    // The server message shows whether the insert succeeded or not; a null body
                    // skips the toast through the catch.
                    Toast.makeText(FeedbackActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    if (response.body().isStatus()) {
                        edRemarks.setText("");
                        // Refetching shows the progress bar again until the new history arrives.
                        callFeedbackHistoryAPI();
                    }
                } catch (Exception e) {
                    progressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<FeedbackInsertResponse> call, Throwable t) {
                // The remarks stay in the box after a failure, so Send can be tapped again.
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btSend:
                // The text is trimmed, so all-space input counts as empty; for example, '  late
                // bus  ' is sent as 'late bus'.
                String remarks = edRemarks.getText().toString().trim();
                if (remarks.isEmpty()) {
                    // Flags the field and sends nothing.
                    edRemarks.setError("Enter remarks");
                } else {
                    callFeedbackInsertAPI(remarks);
                }
                break;

            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivHome:
                Intent intent = new Intent(FeedbackActivity.this, BottomNavigationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }
}
