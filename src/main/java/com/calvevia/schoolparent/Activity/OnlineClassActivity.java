/*
 * Lists the online class schedule for one date for the student kept in preferences, with a header
 * showing that student's name, class-section and photo. The date exists only as the text of
 * tvSelectDate. It starts as Utilies.getCurrentDate(), is read each time a request is built, and
 * is rewritten by the date picker, which then repeats the request. Every outcome of a request
 * hides the progress bar, and a reply shows either the returned rows or a no-results message. The
 * header is filled from the first profile held by AdminApplication.
 */
package com.calvevia.schoolparent.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.calvevia.schoolparent.API.Interface.HomeworkInterface;
import com.calvevia.schoolparent.API.Model.OnlineClassModel;
import com.calvevia.schoolparent.API.Model.ProfileModel;
import com.calvevia.schoolparent.API.Response.OnlineClassResponse;
import com.calvevia.schoolparent.Adapter.OnlineClassAdapter;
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

public class OnlineClassActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView rvOnlineClassList;
    private View view;
    private ArrayList<OnlineClassModel> onlineclassModels = new ArrayList<>();
    private OnlineClassAdapter onlineClassAdapter;
    private ImageView ivSend,ivHome,ivBack;
    private TextView tvNoResults,tvSelectDate;
    private ProgressBar progressBar;
    String strRefDate;

    Toolbar toolbar;
    /**
     * Starts as an empty list but is replaced in initUI by the list that AdminApplication holds.
     */
    ArrayList<ProfileModel> tempProfileModels = new ArrayList<ProfileModel>();


    private TextView tvStudentName,tvStudentAdminNo;
    private ImageView ivUser;
    String strSchoolLogo,strGetProfileImage,strGetStudentAdminNo;
    ImageView ivLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_class);
        initUI();
    }

    private void initUI() {

        ivBack = findViewById(R.id.ivBack);
        ivHome = findViewById(R.id.ivHome);
        tvSelectDate = findViewById(R.id.tvSelectDate);
        // This text must be set before CallScheduleMessageAPI runs, because that request sends it
        // as the date argument.
        tvSelectDate.setText(Utilies.getCurrentDate());
        ivSend = findViewById(R.id.ivSync);
        rvOnlineClassList = findViewById(R.id.rvOnlineClassList);
        tvNoResults = findViewById(R.id.tvNoResults);
        progressBar=findViewById(R.id.progressBar);

        tvStudentName = findViewById(R.id.tvStudentName);
        tvStudentAdminNo = findViewById(R.id.tvStudentAdminNo);
        ivUser = findViewById(R.id.ivUser);
        ivLogo =findViewById(R.id.ivLogo);

        // The request goes out before the adapter exists. Retrofit delivers the callback later on
        // the main thread, after initUI has returned and onlineClassAdapter has been assigned.
        CallScheduleMessageAPI();
        onlineClassAdapter = new OnlineClassAdapter(OnlineClassActivity.this,onlineclassModels);
        LinearLayoutManager manager = new LinearLayoutManager(OnlineClassActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOnlineClassList.setLayoutManager(manager);
        rvOnlineClassList.setAdapter(onlineClassAdapter);

        tvSelectDate.setOnClickListener(this);
        ivSend.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);


        // Only the first profile fills the header. An empty profile list or a null image path
        // throws into the empty catch, which leaves the header views as the layout defines them.
        try {
            tempProfileModels = AdminApplication.getInstance().getProfileModelArrayList();
            tvStudentName.setText(tempProfileModels.get(0).getStudentName());
            tvStudentAdminNo.setText(tempProfileModels.get(0).getClassName() + "-" + tempProfileModels.get(0).getSecName());

            strGetProfileImage = tempProfileModels.get(0).getStudentImagePath();
            // A non-empty path is treated as Base64 image data and decoded into a bitmap. An empty
            // path shows the bundled ic_schlprofile drawable instead.
            if(strGetProfileImage.length() > 0) {
                byte[] decodedString = Base64.decode(strGetProfileImage, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                ivUser.setImageBitmap(decodedByte);
            }else{
                ivUser.setVisibility(View.VISIBLE);
                ivUser.setImageDrawable(getResources().getDrawable(R.drawable.ic_schlprofile));
            }
        }catch(Exception e){

        }

    }

    /**
     * Requests the schedule for the date currently shown in tvSelectDate. A false status and an
     * empty data list end the same way: the adapter's list is cleared and tvNoResults is shown, so
     * rows from a previously picked date do not linger.
     */
    private void CallScheduleMessageAPI() {
        progressBar.setVisibility(View.VISIBLE);
        HomeworkInterface api = APIClient.getClient().create(HomeworkInterface.class);

        Call<OnlineClassResponse> call = api.CallOnlineClassScheduleMessage(
                PreferenceManager.getStudentValue(this),tvSelectDate.getText().toString());

        call.enqueue(new Callback<OnlineClassResponse>() {
            @Override
            public void onResponse(@NonNull Call<OnlineClassResponse> call, @NonNull Response<OnlineClassResponse> response) {
                try {
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        if (response.body().getData().size() > 0) {
                            progressBar.setVisibility(View.GONE);
                            // The adapter's list field is pointed at the reply's list, and the
                            // whole RecyclerView rebinds from it.
                            onlineClassAdapter.onlineclassModels = response.body().getData();
                            onlineClassAdapter.notifyDataSetChanged();
                            tvNoResults.setVisibility(View.GONE);
                        } else {
                            onlineClassAdapter.onlineclassModels.clear();
                            onlineClassAdapter.notifyDataSetChanged();
                            tvNoResults.setVisibility(View.VISIBLE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        onlineClassAdapter.onlineclassModels.clear();
                        onlineClassAdapter.notifyDataSetChanged();
                        tvNoResults.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    // An exception, such as a null body on an HTTP error, only hides the progress
                    // bar. The list and the no-results message keep their earlier state.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }
            }

            // On a network failure only the progress bar is hidden, and no message is shown.
            @Override
            public void onFailure(@NonNull Call<OnlineClassResponse> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Routes clicks by view id. An id with no case here does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvSelectDate:
                openDatePicker();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivHome:
                Intent intent = new Intent(this,BottomNavigationActivity.class);
                // Clearing the task leaves the bottom navigation screen alone, so back does not
                // return to this schedule.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }

    }

    /**
     * The picker opens preset to today from the device clock, not to the date already shown in
     * tvSelectDate.
     */
    private void openDatePicker() {
        Calendar cldr = Calendar.getInstance();
        int day = cldr.get(Calendar.DAY_OF_MONTH);
        int month = cldr.get(Calendar.MONTH);
        int year = cldr.get(Calendar.YEAR);
        // date picker dialog
        DatePickerDialog picker = new DatePickerDialog(OnlineClassActivity.this, R.style.CalendarDatePickerDialog, new DatePickerDialog.OnDateSetListener() {
            @Override

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Calendar months are zero-based, hence the +1, and nothing is zero-padded. A
                // dayOfMonth of 5 with monthOfYear 2 writes text beginning 5/3/, and that exact
                // text becomes the date sent by the next request.
                tvSelectDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                try {
                    // Reloads the list for the new date. The request reads the text set just
                    // above, so these two lines must stay in this order.
                    CallScheduleMessageAPI();
                } catch (Exception e) {

                }
            }
        }, year, month, day);
        picker.show();
    }
}
