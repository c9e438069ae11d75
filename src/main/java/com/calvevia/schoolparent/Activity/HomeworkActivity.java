/*
 * Shows the current student's homework for one date in a vertical list, fetched from the homework
 * API. On creation it takes the date from the "refdate" extra or from today's date, attaches a
 * HomeWorkAdapter to the list, requests that date's homework, and fills the student header from
 * the first profile held by AdminApplication. Tapping the date label opens a picker; the chosen
 * day is written into the label and fetched at once, and the sync icon fetches whatever date the
 * label holds. Both fetch paths either replace the adapter's list or clear it, and show or hide
 * the no-results text to match. Back, home and toolbar up all restart BottomNavigationActivity in
 * a fresh task.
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
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.HomeworkInterface;
import com.calvevia.schoolparent.API.Model.HomeworkModel;
import com.calvevia.schoolparent.API.Model.ProfileModel;
import com.calvevia.schoolparent.API.Response.HomeworkResponse;
import com.calvevia.schoolparent.Adapter.HomeWorkAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Common.AdminApplication;
import com.calvevia.schoolparent.Common.Utilies;
import com.calvevia.schoolparent.Interface.RefershMethod;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeworkActivity extends AppCompatActivity implements View.OnClickListener, RefershMethod {

    //Views
    private View view;

    private TextView tvSelectDate, tvStudentName, tvStudentAdminNo,tvNoResults;
    private ImageView ivBack, ivHome, ivSend, ivUser;
    private RecyclerView rvHomeWork;
    private ProgressBar progressBar;

    //Variables
    private ArrayList<HomeworkModel> homeworkModels = new ArrayList<>();
    private HomeWorkAdapter homeWorkAdapter;
    String strGetStudentName, strGetStudentAdminNo;

    Toolbar toolbar;
    /**
     * Date used for the first request and first label text; later fetches read the label instead.
     */
    String strRefDate;
    /**
     * Replaced by the application's profile list in initUI; only index 0 is ever read.
     */
    ArrayList<ProfileModel> tempProfileModels = new ArrayList<>();
    String strGetProfileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_homework);
        initUI();
    }

    //Init UI
    private void initUI() {

        try {
            // A caller can open the list at a given date by passing "refdate"; otherwise
            // Utilies.getCurrentDate supplies today's date.
            if (getIntent().hasExtra("refdate")){
                strRefDate=getIntent().getStringExtra("refdate");
            }else{
                strRefDate = Utilies.getCurrentDate();
            }
        }catch(Exception e){

        }

        ivBack = findViewById(R.id.ivBack);
        ivHome = findViewById(R.id.ivHome);
        tvSelectDate = findViewById(R.id.tvSelectDate);
        rvHomeWork = findViewById(R.id.rvHomeWork);
        // The label doubles as the stored selected date, because the sync icon and the picker path
        // both send its text as the request date.
        tvSelectDate.setText(strRefDate);
        ivSend = findViewById(R.id.ivSync);
        rvHomeWork = findViewById(R.id.rvHomeWork);
        tvNoResults = findViewById(R.id.tvNoResults);
        progressBar = findViewById(R.id.progressBar);
        tvStudentName = findViewById(R.id.tvStudentName);
        tvStudentAdminNo = findViewById(R.id.tvStudentAdminNo);
        ivUser = findViewById(R.id.ivUser);

        // The third argument passes this activity, which implements RefershMethod with an empty
        // refreshMethod.
        homeWorkAdapter = new HomeWorkAdapter(this, homeworkModels, HomeworkActivity.this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHomeWork.setLayoutManager(mLayoutManager);
        rvHomeWork.setAdapter(homeWorkAdapter);

        // The request is queued before the click listeners are attached; its result arrives later
        // through the Retrofit callback.
        CallHomeworkCurrentDateAPI(strRefDate);

        tvSelectDate.setOnClickListener(this);
        ivSend.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);

        // An empty profile list makes get(0) throw, and a null image path throws at length(); the
        // catch then leaves the header at its layout defaults.
        try {
            tempProfileModels = AdminApplication.getInstance().getProfileModelArrayList();
            tvStudentName.setText(tempProfileModels.get(0).getStudentName());
            tvStudentAdminNo.setText(tempProfileModels.get(0).getClassName() + "-" + tempProfileModels.get(0).getSecName());
            strGetProfileImage = tempProfileModels.get(0).getStudentImagePath();
            // The image arrives as Base64 text, is decoded to bytes and then to a Bitmap; an empty
            // string falls back to the ic_schlprofile drawable.
            if (strGetProfileImage.length() > 0) {
                byte[] imageAsBytes = Base64.decode(strGetProfileImage, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
                ivUser.setImageBitmap(decodedByte);

            }else{
                ivUser.setVisibility(View.VISIBLE);
                ivUser.setImageDrawable(getResources().getDrawable(R.drawable.ic_schlprofile));

            }

        }catch(Exception e){

        }

    }

    //Call Current Date Homework List API
    private void CallHomeworkCurrentDateAPI(String strCurrentDate) {
        // Only this fetch shows the spinner; CallHomeworkListAPI only hides it.
        progressBar.setVisibility(View.VISIBLE);
        HomeworkInterface homeworkInterface = APIClient.getClient().create(HomeworkInterface.class);
        // The request is keyed by the student value stored in PreferenceManager and the date
        // string exactly as given.
        Call<HomeworkResponse> callApi = homeworkInterface.callHomeworkAPI(PreferenceManager.getStudentValue(HomeworkActivity.this), strCurrentDate);
        callApi.enqueue(new Callback<HomeworkResponse>() {
            @Override
            public void onResponse(Call<HomeworkResponse> call, Response<HomeworkResponse> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    // A non-2xx response has a null body, so this line throws and the catch only
                    // hides the spinner, leaving the previous list on screen.
                    if (response.body().isHomeworkStatus()) {
                        if (response.body().getData().size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            // The response list is assigned by reference, not copied; a later
                            // empty result clears this same object.
                            homeWorkAdapter.homeworkModels = response.body().getData();
                            homeWorkAdapter.notifyDataSetChanged();
                            tvNoResults.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            // An empty data list and a false status end the same way: the list is
                            // cleared and the no-results text is shown.
                            homeWorkAdapter.homeworkModels.clear();
                            homeWorkAdapter.notifyDataSetChanged();
                            tvNoResults.setVisibility(View.VISIBLE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        homeWorkAdapter.homeworkModels.clear();
                        homeWorkAdapter.notifyDataSetChanged();
                        tvNoResults.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<HomeworkResponse> call, Throwable t) {
                // On a network failure only the spinner is hidden; the list and the no-results
                // text keep their previous state.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    //On Click Methods
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivBack:
                // Back and home do the same thing. NEW_TASK together with CLEAR_TASK drops this
                // screen from the back stack and starts bottom navigation fresh.
                Intent intent = new Intent(HomeworkActivity.this, BottomNavigationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case R.id.ivHome:
                Intent intent1 = new Intent(HomeworkActivity.this, BottomNavigationActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                break;

            case R.id.tvSelectDate:
                openDatePicker();
                break;

            case R.id.ivSync:
                // Blocks a request with an empty date when the label has no text.
                if (tvSelectDate.getText().length() > 0) {
                    CallHomeworkListAPI();
                } else {
                    Toast.makeText(HomeworkActivity.this, "Please Select Date", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    //Call Homework Date API
    private void CallHomeworkListAPI() {
        HomeworkInterface homeworkInterface = APIClient.getClient().create(HomeworkInterface.class);
        // Same request as the current-date fetch, but the date is read from the label. Unlike that
        // fetch, a false status here also shows a "Something Went Wrong" toast.
        Call<HomeworkResponse> callApi = homeworkInterface.callHomeworkAPI(PreferenceManager.getStudentValue(HomeworkActivity.this), tvSelectDate.getText().toString());
        callApi.enqueue(new Callback<HomeworkResponse>() {
            @Override
            public void onResponse(Call<HomeworkResponse> call, Response<HomeworkResponse> response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    if (response.body().isHomeworkStatus()) {
                        if (response.body().getData().size() > 0) {
                            homeWorkAdapter.homeworkModels = response.body().getData();
                            homeWorkAdapter.notifyDataSetChanged();
                            tvNoResults.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.GONE);
                            homeWorkAdapter.homeworkModels.clear();
                            homeWorkAdapter.notifyDataSetChanged();
                            tvNoResults.setVisibility(View.VISIBLE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        homeWorkAdapter.homeworkModels.clear();
                        homeWorkAdapter.notifyDataSetChanged();
                        tvNoResults.setVisibility(View.VISIBLE);
                        Toast.makeText(HomeworkActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<HomeworkResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    //Open Date Picker
    private void openDatePicker() {
        // The picker always opens on today's date, not on the date currently shown in the label.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.CalendarDatePickerDialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months start at zero, hence the +1. No zero padding is added, so day
                // 5 with month index 2 becomes "5/3/" followed by the year.
                tvSelectDate.setText(day + "/" + (month + 1) + "/" + year);
                try {
                    // Choosing a date fetches at once, so the sync icon is only needed to reload
                    // the same date.
                    CallHomeworkListAPI();
                } catch (Exception ex) {
                }
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    //Options Item Selection Event Clicks
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Toolbar up goes through onBackPressed so that it gets the same navigation as the
            // hardware back key.
            case android.R.id.home:
                onBackPressed();
                break;

        }

        // Returns the superclass result even when home was handled above.
        return super.onOptionsItemSelected(item);
    }

    //On Back Pressed Method
    @Override
    public void onBackPressed() {
        // The superclass finishes this activity, then bottom navigation is started in a cleared
        // task instead of returning to whatever screen opened this one.
        super.onBackPressed();
        Intent intent = new Intent(HomeworkActivity.this, BottomNavigationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * The RefershMethod callback performs no action in this activity.
     */
    @Override
    public void refreshMethod() {

    }


}
