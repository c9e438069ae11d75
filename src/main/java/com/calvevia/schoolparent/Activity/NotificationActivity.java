/*
 * Lists notifications for the stored student value and keeps the home screen's unread badge in
 * step. initUI binds the views and fires the list request, then builds the adapter. It passes this
 * activity to the adapter both as context and as the RefershMethod callback. Retrofit runs the
 * reply on the main thread after initUI returns, so the adapter already exists by then.
 * refreshMethod clears the rows and repeats the list request together with a count request. The
 * count result is written to the static tvNotificationCount on BottomNavigationActivity. The back
 * icon, the home icon and the system back key all lead to BottomNavigationActivity.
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
import com.calvevia.schoolparent.API.Interface.NotificationListInterface;
import com.calvevia.schoolparent.API.Model.NotificationListModel;
import com.calvevia.schoolparent.API.Model.ProfileModel;
import com.calvevia.schoolparent.API.Response.NotificationCountResponse;
import com.calvevia.schoolparent.API.Response.NotificationListResponse;
import com.calvevia.schoolparent.Adapter.NotificationListAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Common.AdminApplication;
import com.calvevia.schoolparent.Interface.RefershMethod;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements RefershMethod so the adapter can ask this screen to reload both the list and the
 * badge.
 */
public class NotificationActivity extends AppCompatActivity implements View.OnClickListener, RefershMethod {

    TextView tvStudentName, tvStudentAdminNo, tvNoData;
    ImageView ivBack, ivHome, ivUser;
    RecyclerView rvNotificationList;
    NotificationListAdapter notificationListAdapter;
    ProgressBar progressbar;
    /**
     * This is the adapter's initial backing list. After a non-empty reply, the adapter holds the
     * reply's list instead.
     */
    ArrayList<NotificationListModel> notificationListModels = new ArrayList<>();
    ArrayList<ProfileModel> tempProfileModels = new ArrayList<>();
    String strGetProfileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_notification);
        initUI();
    }

    /**
     * progressbar is bound before CallNotificationListAPI, which makes it visible straight away.
     */
    private void initUI() {
        rvNotificationList = findViewById(R.id.rvNotificationList);
        progressbar = findViewById(R.id.progressbar);
        tvNoData = findViewById(R.id.tvNoData);
        ivBack = findViewById(R.id.ivBack);
        ivHome = findViewById(R.id.ivHome);
        tvStudentName = findViewById(R.id.tvStudentName);
        tvStudentAdminNo = findViewById(R.id.tvStudentAdminNo);
        ivUser = findViewById(R.id.ivUser);

        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);

        // The request is asynchronous, so the adapter built on the next line is in place before
        // the reply is processed on the main thread.
        CallNotificationListAPI();
        // this is passed twice: once as context and once as the RefershMethod the adapter can call
        // back.
        notificationListAdapter = new NotificationListAdapter(notificationListModels, this, this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNotificationList.setLayoutManager(mLayoutManager);
        rvNotificationList.setAdapter(notificationListAdapter);


        // Failures such as an empty profile list or a null image path are swallowed, leaving the
        // header as laid out.
        try {
            tempProfileModels = AdminApplication.getInstance().getProfileModelArrayList();
            tvStudentName.setText(tempProfileModels.get(0).getStudentName());
            tvStudentAdminNo.setText(tempProfileModels.get(0).getClassName() + "-" + tempProfileModels.get(0).getSecName());
            strGetProfileImage = tempProfileModels.get(0).getStudentImagePath();
            // Unlike the exam screen, a missing image hides ivUser instead of showing a default
            // drawable.
            if (strGetProfileImage.length() > 0) {
                byte[] imageBytes = Base64.decode(strGetProfileImage, Base64.DEFAULT);
                Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                ivUser.setImageBitmap(decodedImage);
            } else {
                ivUser.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Shows the spinner, requests notifications for the stored student value, and fills or empties
     * the list from the reply.
     */
    private void CallNotificationListAPI() {
        progressbar.setVisibility(View.VISIBLE);
        NotificationListInterface notificationListInterface = APIClient.getClient().create(NotificationListInterface.class);
        Call<NotificationListResponse> call = notificationListInterface.callNotificationListAPI(PreferenceManager.getStudentValue(this));
        call.enqueue(new Callback<NotificationListResponse>() {
            @Override
            public void onResponse(Call<NotificationListResponse> call, Response<NotificationListResponse> response) {
                try {
                    // A null body throws here. The catch then empties the rows and hides the
                    // spinner, but does not show tvNoData.
                    if (response.body().isStatus()) {
                        progressbar.setVisibility(View.GONE);
                        if (response.body().getData().size() > 0) {
                            // Swaps the adapter's list reference for the reply's list. tvNoData is
                            // not hidden on this path, so it keeps whatever visibility it had.
                            notificationListAdapter.notificationListModels = response.body().getData();
                            notificationListAdapter.notifyDataSetChanged();
                            progressbar.setVisibility(View.GONE);
                        } else {
                            // A true status with zero rows is shown the same way as a false
                            // status: an empty list plus tvNoData.
                            notificationListAdapter.notificationListModels.clear();
                            notificationListAdapter.notifyDataSetChanged();
                            progressbar.setVisibility(View.GONE);
                            tvNoData.setVisibility(View.VISIBLE);

                        }
                    } else {
                        progressbar.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        notificationListAdapter.notificationListModels.clear();
                        notificationListAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    progressbar.setVisibility(View.GONE);
                    notificationListAdapter.notificationListModels.clear();
                    notificationListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<NotificationListResponse> call, Throwable t) {
                // A transport failure keeps the current rows but shows tvNoData.
                progressbar.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // Back goes to BottomNavigationActivity exactly as home does, clearing the
                // activities above it, instead of simply closing this screen.
                Intent mBackIntent = new Intent(NotificationActivity.this, BottomNavigationActivity.class);
                mBackIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mBackIntent);
                break;

            case R.id.ivHome:
                Intent mHomeIntent = new Intent(NotificationActivity.this, BottomNavigationActivity.class);
                mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mHomeIntent);
                break;
        }
    }

    @Override
    public void refreshMethod() {
        notificationListAdapter.notificationListModels.clear();
        notificationListAdapter.notifyDataSetChanged();
        CallNotificationListAPI();
        CallCountAPI();
    }

    /**
     * Requests the unread count for the stored student value and shows or hides the static badge
     * on BottomNavigationActivity.
     */
    private void CallCountAPI() {
        NotificationListInterface countInterface = APIClient.getClient().create(NotificationListInterface.class);
        Call<NotificationCountResponse> call = countInterface.CallNotificationCount(PreferenceManager.getStudentValue(this));
        call.enqueue(new Callback<NotificationCountResponse>() {
            @Override
            public void onResponse(Call<NotificationCountResponse> call, Response<NotificationCountResponse> response) {
                try {
                    if (response.body().isStatus()) {
                        if (response.body().getData().size() > 0) {
                            // The count arrives as a string, so "3" parses to 3 and the badge
                            // shows the text "3", while "0" hides it. A non-numeric string throws
                            // NumberFormatException, which is caught below and leaves the badge
                            // unchanged.
                            if (Integer.parseInt(response.body().getData().get(0).getCount()) != 0) {
                                BottomNavigationActivity.tvNotificationCount.setVisibility(View.VISIBLE);
                                BottomNavigationActivity.tvNotificationCount.setText(response.body().getData().get(0).getCount());
                            } else {
                                // INVISIBLE rather than GONE hides the badge while keeping its
                                // space in the layout.
                                BottomNavigationActivity.tvNotificationCount.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            BottomNavigationActivity.tvNotificationCount.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        BottomNavigationActivity.tvNotificationCount.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {

                }

            }

            // A failed count request changes nothing, so the badge keeps its last value.
            @Override
            public void onFailure(Call<NotificationCountResponse> call, Throwable t) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen. BottomNavigationActivity is then started with
        // CLEAR_TOP and NEW_TASK, so system back always lands on the home screen.
        super.onBackPressed();
        Intent mBackIntent = new Intent(NotificationActivity.this, BottomNavigationActivity.class);
        mBackIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mBackIntent);
    }
}
