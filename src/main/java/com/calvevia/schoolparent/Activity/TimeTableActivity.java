/*
 * Shows one school day's timetable for the student stored in preferences, with a horizontal strip
 * of day tabs above a vertical list of periods. onCreate builds the views through initUI. initUI
 * fills the six day entries, fills the header from the first profile cached in AdminApplication,
 * and then loads Monday. Each day request goes through CallTimeTableList, which records its Call
 * in timeTableCall so the callbacks can ignore replies that are no longer current. getDay, the
 * TimetableWeeklydayInterface method the activity hands to TimeTableDaysAdapter, starts a fresh
 * request for the day it is given; the reply either swaps the adapter's list or empties it and
 * shows the no-results text.
 */
package com.calvevia.schoolparent.Activity;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.TimeTableInterface;
import com.calvevia.schoolparent.API.Model.ProfileModel;
import com.calvevia.schoolparent.API.Model.TimeTableModel;
import com.calvevia.schoolparent.API.Model.TimeTableWeeklyModel;
import com.calvevia.schoolparent.API.Response.TimeTableResponse;
import com.calvevia.schoolparent.Adapter.TimeTableAdapter;
import com.calvevia.schoolparent.Adapter.TimeTableDaysAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Common.AdminApplication;
import com.calvevia.schoolparent.Common.Utilies;
import com.calvevia.schoolparent.Interface.TimetableWeeklydayInterface;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeTableActivity extends AppCompatActivity implements TimetableWeeklydayInterface, View.OnClickListener {

    ProgressBar progressBar;
    Toolbar toolbar;
    private RecyclerView rvDayList;
    TimeTableDaysAdapter timeTableDaysAdapter;
    private TextView tvNoResults;
    private RecyclerView rvTimetable;
    private TimeTableAdapter timeTableAdapter;
    /**
     * This is only the starting list handed to TimeTableAdapter; after a non-empty reply the
     * adapter holds the reply's list instead, and this one is no longer what is shown.
     */
    private  ArrayList<TimeTableModel> timeTableModels = new ArrayList<>();
    TextView tvStudentName,tvStudentAdminNo,tvDate;
    ImageView ivUser,ivBack,ivHome;
    /**
     * Holds the six day entries built by getDayMethod, which back the day strip's adapter.
     */
    ArrayList<TimeTableWeeklyModel>timeTableWeeklyModels=new ArrayList<>();
    private Button btSubmit;
    private Spinner spDay;
    ArrayList<ProfileModel>tempProfileModels=new ArrayList<>();
    /**
     * Holds the most recent timetable request; both callbacks compare their call against it by
     * identity.
     */
    Call<TimeTableResponse> timeTableCall;
    String strGetProfileImage,strGetStudentAdminNo,strGetStudentName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because the framework rejects window feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_time_table);
        initUI();

    }
    private void initUI() {
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        rvDayList = (RecyclerView)findViewById(R.id.rvDayList);
        tvNoResults = (TextView)findViewById(R.id.tvNoResults);
        rvTimetable = (RecyclerView)findViewById(R.id.rvTimetable);
        tvDate = (TextView)findViewById(R.id.tvDate);
        // The header date is set once here and is not refreshed while the screen stays open.
        tvDate.setText(Utilies.getCurrentDate());
        tvStudentName = (TextView)findViewById(R.id.tvStudentName);
        tvStudentAdminNo = (TextView)findViewById(R.id.tvStudentAdminNo);
        ivUser = (ImageView)findViewById(R.id.ivUser);
        ivBack = (ImageView)findViewById(R.id.ivBack);
        ivHome = (ImageView)findViewById(R.id.ivHome);
        btSubmit =(Button)findViewById(R.id.btSubmit);
        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);

        // The adapter starts on the empty timeTableModels; CallTimeTableList later replaces or
        // clears whatever list it holds.
        timeTableAdapter = new TimeTableAdapter(TimeTableActivity.this,timeTableModels);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TimeTableActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimetable.setLayoutManager(linearLayoutManager);
        rvTimetable.setAdapter(timeTableAdapter);

        // This needs rvDayList, which is found above, so it has to come after the findViewById
        // calls.
        getDayMethod();

        // Any failure here is swallowed, leaving the header blank or partly filled: a missing
        // cached profile, an empty list (get(0) throws), a null image path or bad Base64. The
        // Monday request below still runs because it sits outside the try.
        try {
            tempProfileModels = AdminApplication.getInstance().getProfileModelArrayList();
            tvStudentName.setText(tempProfileModels.get(0).getStudentName());
            // Class and section are joined with a dash; for example, class "5" and section "A"
            // give "5-A".
            tvStudentAdminNo.setText(tempProfileModels.get(0).getClassName()+"-"+ tempProfileModels.get(0).getSecName());
            strGetProfileImage = tempProfileModels.get(0).getStudentImagePath();
            // A non-empty value is treated as Base64 image data, decoded to bytes and then to a
            // Bitmap. If the bytes are not a decodable image, decodeByteArray returns null and the
            // view is left without an image.
            if (strGetProfileImage.length()>0){
                byte[] decodedString = Base64.decode(strGetProfileImage, android.util.Base64.DEFAULT);

                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                ivUser.setImageBitmap(decodedByte);
            }else {
                // An empty string falls back to the bundled ic_schlprofile drawable.
                ivUser.setVisibility(View.VISIBLE);
                ivUser.setImageDrawable(getResources().getDrawable(R.drawable.ic_schlprofile));
            }
        }catch (Exception e){

        }


        // The first load uses "MON", the name of day entry "0", before any tab has been touched.
        CallTimeTableList("MON");
    }
    /**
     * Builds six entries, ids "0" to "5" paired with MON to SAT with no Sunday, in the order the
     * strip shows them, then attaches them with a horizontal layout. It appends without clearing
     * the list, so a second call would list each day twice.
     */
    private  void getDayMethod() {
        TimeTableWeeklyModel timeTableWeeklyModel=new TimeTableWeeklyModel();
        timeTableWeeklyModel.setId("0");
        timeTableWeeklyModel.setName("MON");
        timeTableWeeklyModels.add(timeTableWeeklyModel);
        TimeTableWeeklyModel timeTableWeeklyModel1=new TimeTableWeeklyModel();
        timeTableWeeklyModel1.setId("1");
        timeTableWeeklyModel1.setName("TUE");
        timeTableWeeklyModels.add(timeTableWeeklyModel1);
        TimeTableWeeklyModel timeTableWeeklyModel2=new TimeTableWeeklyModel();
        timeTableWeeklyModel2.setId("2");
        timeTableWeeklyModel2.setName("WED");
        timeTableWeeklyModels.add(timeTableWeeklyModel2);
        TimeTableWeeklyModel timeTableWeeklyModel3=new TimeTableWeeklyModel();
        timeTableWeeklyModel3.setId("3");
        timeTableWeeklyModel3.setName("THU");
        timeTableWeeklyModels.add(timeTableWeeklyModel3);
        TimeTableWeeklyModel timeTableWeeklyModel4=new TimeTableWeeklyModel();
        timeTableWeeklyModel4.setId("4");
        timeTableWeeklyModel4.setName("FRI");
        timeTableWeeklyModels.add(timeTableWeeklyModel4);
        TimeTableWeeklyModel timeTableWeeklyModel5=new TimeTableWeeklyModel();
        timeTableWeeklyModel5.setId("5");
        timeTableWeeklyModel5.setName("SAT");
        timeTableWeeklyModels.add(timeTableWeeklyModel5);
        // The activity goes in for both trailing arguments; it implements
        // TimetableWeeklydayInterface, whose getDay starts a load.
        timeTableDaysAdapter = new TimeTableDaysAdapter(timeTableWeeklyModels,this,this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(TimeTableActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvDayList.setLayoutManager(linearLayoutManager);
        rvDayList.setAdapter(timeTableDaysAdapter);
    }
    /**
     * Requests one day's timetable by its day name, e.g. "TUE". Only the reply to the latest request
     * fills the list, so after quick taps the last tab tapped wins.
     */
    private void CallTimeTableList(String day) {
        progressBar.setVisibility(View.VISIBLE);
        // The student key is read from PreferenceManager on every call, so each request uses the
        // currently stored student; the day string is passed through unchanged.
        Call < TimeTableResponse > responseCall = APIClient.getClient().create(TimeTableInterface.class).callTimeTableAPI(PreferenceManager.getStudentValue(TimeTableActivity.this),day);
        // The call is stored before enqueue so that the identity checks in onResponse and
        // onFailure compare against this request.
        timeTableCall = responseCall;
        responseCall.enqueue(new Callback<TimeTableResponse>() {
            @Override
            public void onResponse(Call<TimeTableResponse> call, Response <TimeTableResponse> response) {
                if (call != timeTableCall) return;
                // A non-2xx reply has a null body. The NullPointerException goes to the catch,
                // which clears the rows and shows the no-results text, as a network failure does.
                try {
                    // A false status is handled like an empty day: the rows are cleared and the
                    // no-results text is shown.
                    if (response.body().isStatus()){
                        progressBar.setVisibility(View.GONE);
                        if (response.body().getData().size()>0){
                            progressBar.setVisibility(View.GONE);
                         // This replaces the adapter's list reference rather than copying rows
                         // into it, so later clear() calls empty this reply's list.
                         timeTableAdapter.timeTableModels = response.body().getData();
                            timeTableAdapter.notifyDataSetChanged();
                            tvNoResults.setVisibility(View.GONE);

                        }else {
                            progressBar.setVisibility(View.GONE);
                            // Clears whichever list the adapter holds now, either the initial
                            // timeTableModels or an earlier reply's list, so the previous day's
                            // periods disappear.
                            timeTableAdapter.timeTableModels.clear();
                            timeTableAdapter.notifyDataSetChanged();
                            tvNoResults.setVisibility(View.VISIBLE);
                        }
                    }else {
                        progressBar.setVisibility(View.GONE);
                        timeTableAdapter.timeTableModels.clear();
                        timeTableAdapter.notifyDataSetChanged();
                        tvNoResults.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    timeTableAdapter.timeTableModels.clear();
                    timeTableAdapter.notifyDataSetChanged();
                    tvNoResults.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<TimeTableResponse> call, Throwable t) {
                // A failure of a superseded call is ignored as well, so it cannot blank the list
                // for the day now shown.
                if (call != timeTableCall) return;
                progressBar.setVisibility(View.GONE);
                timeTableAdapter.timeTableModels.clear();
                timeTableAdapter.notifyDataSetChanged();
                tvNoResults.setVisibility(View.VISIBLE);
            }
        });
    }
    @Override
    public void getDay(String day) {
        CallTimeTableList(day);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow acts like the system back key, and the item is still passed on to super.
        if (id == android.R.id.home)  {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.ivBack:
                // Default back handling finishes this screen.
                onBackPressed();
                break;

            case R.id.ivHome:
                Intent intent = new Intent(TimeTableActivity.this, BottomNavigationActivity.class);
                // NEW_TASK with CLEAR_TASK empties the current task first, so the home screen
                // becomes its only activity and back cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                break;
        }

    }
}
