/*
 * Lets a parent apply for leave for the current student and see earlier requests. initUI wires the
 * form, starts the leave-type request that fills the spinner, and shows the student header from
 * the first profile held by AdminApplication. The session buttons set
 * firstSessionId/secondSessionId and their flags, and the date fields are filled by the pickers.
 * Submit checks the form, then callApplyLeaveMethod posts it with the student value from
 * PreferenceManager. Tapping the leave-status text opens a bottom sheet whose list is filled by
 * callApplyLeaveListAPI through the adapter created right after that call starts.
 */
package com.calvevia.schoolparent.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.ApplyLeaveInterface;
import com.calvevia.schoolparent.API.Interface.ApplyLeaveListInterface;
import com.calvevia.schoolparent.API.Interface.ApplyLeaveTypeInterface;
import com.calvevia.schoolparent.API.Model.ApplyLeaveListModel;
import com.calvevia.schoolparent.API.Model.ApplyLeaveTypeModel;
import com.calvevia.schoolparent.API.Model.ProfileModel;
import com.calvevia.schoolparent.API.Response.ApplyLeaveListResponse;
import com.calvevia.schoolparent.API.Response.ApplyLeaveResponse;
import com.calvevia.schoolparent.API.Response.ApplyLeaveTypeResponse;
import com.calvevia.schoolparent.Adapter.ApplyLeaveListAdapter;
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

public class ApplyLeaveActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tvStudentName, tvStudentAdminNo, tvFromDate, tvTillDate, tvNoData, tvLeaveStudentName, tvLeaveAdminNo;
    ImageView ivUser, ivBack, ivClose, ivHome, ivLeaveUser;
    Button btFirstSessionForenoon, btFirstSessionAfternoon, btSecondSessionForenoon, btSecondSessionAfternoon, btLeaveSubmit;
    /**
     * Id of the chosen leave type. It stays null until the spinner reports a selection, and submit
     * will not send while it is null.
     */
    String leavetypeId;
    EditText edLeaveReason;
    RecyclerView rvLeaveStatusList;
    ProgressBar progressbar;
    ApplyLeaveListAdapter applyLeaveListAdapter;
    /**
     * Initial backing list for the bottom-sheet adapter. The list request later assigns its own
     * data to the adapter's field instead of filling this list.
     */
    ArrayList<ApplyLeaveListModel> applyLeaveListModels = new ArrayList<>();

    BottomSheetDialog leaveStatusBottomSheetDialog;
    /**
     * isValue turns true once either first-session button is pressed, and isSecondValue once
     * either second-session button is pressed. Submit needs both to be true.
     */
    boolean isValue, isSecondValue;
    /**
     * Each session id becomes "0" for the forenoon button or "1" for the afternoon button of its
     * row before it is sent.
     */
    String firstSessionId = " ";
    String secondSessionId = "";

    TextView tvLeaveStatus;
    Spinner spLeaveType;

    /**
     * applyLeaveTypeModels and strLeaveTypeList are filled in the same loop, so spinner position i
     * names the model at index i.
     */
    ArrayList<ApplyLeaveTypeModel> applyLeaveTypeModels = new ArrayList<>();
    ArrayList<String> strLeaveTypeList = new ArrayList<>();
    ArrayAdapter leavetypeArrayAdapter;
    /**
     * Profiles held by the application object. Only element 0 is ever read here.
     */
    ArrayList<ProfileModel> tempProfileModels = new ArrayList<>();

    String strGetStudentAdminNo, strGetStudentName, strGetProfileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why these calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_apply_leave);
        initUI();
    }

    private void initUI() {

        tvStudentName = findViewById(R.id.tvStudentName);
        tvStudentAdminNo = findViewById(R.id.tvStudentAdminNo);
        ivUser = findViewById(R.id.ivUser);
        tvLeaveStatus = findViewById(R.id.tvLeaveStatus);
        spLeaveType = findViewById(R.id.spLeaveType);
        edLeaveReason = findViewById(R.id.edLeaveReason);
        btLeaveSubmit = findViewById(R.id.btLeaveSubmit);
        tvNoData = findViewById(R.id.tvNoData);
        progressbar = findViewById(R.id.progressbar);
        tvFromDate = findViewById(R.id.tvFromDate);
        tvTillDate = findViewById(R.id.tvTillDate);
        btFirstSessionForenoon = findViewById(R.id.btFirstSessionForenoon);
        btFirstSessionAfternoon = findViewById(R.id.btFirstSessionAfternoon);
        btSecondSessionAfternoon = findViewById(R.id.btSecondSessionAfternoon);
        btSecondSessionForenoon = findViewById(R.id.btSecondSessionForenoon);
        tvStudentName = findViewById(R.id.tvStudentName);
        tvStudentAdminNo = findViewById(R.id.tvStudentAdminNo);
        ivUser = findViewById(R.id.ivUser);
        ivBack = findViewById(R.id.ivBack);
        ivHome = findViewById(R.id.ivHome);

        tvLeaveStatus.setOnClickListener(this);
        btLeaveSubmit.setOnClickListener(this);
        tvFromDate.setOnClickListener(this);
        tvTillDate.setOnClickListener(this);
        btFirstSessionForenoon.setOnClickListener(this);
        btFirstSessionAfternoon.setOnClickListener(this);
        btSecondSessionForenoon.setOnClickListener(this);
        btSecondSessionAfternoon.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        // The pickers later replace this text with their own day/month/year form.
        tvFromDate.setText(Utilies.getCurrentDate());
        tvTillDate.setText(Utilies.getCurrentDate());
        // The request starts before the adapter below exists. Retrofit delivers the callback on
        // the main thread after this method returns, so leavetypeArrayAdapter is already set when
        // the callback uses it.
        callLeaveTypeAPI();

        leavetypeArrayAdapter = new ArrayAdapter(ApplyLeaveActivity.this, R.layout.spinner_item, strLeaveTypeList);
        leavetypeArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
        spLeaveType.setAdapter(leavetypeArrayAdapter);
        spLeaveType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the model list directly, which relies on the parallel fill
                // in callLeaveTypeAPI.
                leavetypeId = applyLeaveTypeModels.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // If there is no profile, the image path is null or the Base64 is bad, the exception is
        // swallowed and the layout's default views remain.
        try {
            tempProfileModels = AdminApplication.getInstance().getProfileModelArrayList();

            tvStudentName.setText(tempProfileModels.get(0).getStudentName());
            tvStudentAdminNo.setText(tempProfileModels.get(0).getClassName() + "-" + tempProfileModels.get(0).getSecName());
            strGetProfileImage = tempProfileModels.get(0).getStudentImagePath();

            // A non-empty path is treated as Base64 image data, not a file path. BitmapFactory
            // returns null for bytes it cannot decode, and that leaves the image view empty.
            if (strGetProfileImage.length() > 0) {
                final byte[] decodedString;
                decodedString = Base64.decode(strGetProfileImage, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                ivUser.setImageBitmap(decodedByte);
            } else {
                ivUser.setVisibility(View.VISIBLE);
                ivUser.setImageDrawable(getResources().getDrawable(R.drawable.ic_schlprofile));
            }
        } catch (Exception e) {

        }

        // Both flags start false, so submit needs an explicit session choice in each row.
        isValue = false;
        isSecondValue = false;
    }

    /**
     * Fetches the leave types for the student stored in preferences and appends their names to the
     * spinner list. The progress bar is hidden on every path, including failure and exceptions.
     */
    private void callLeaveTypeAPI() {
        progressbar.setVisibility(View.VISIBLE);
        ApplyLeaveTypeInterface applyLeaveTypeInterface = APIClient.getClient().create(ApplyLeaveTypeInterface.class);
        Call<ApplyLeaveTypeResponse> call = applyLeaveTypeInterface.callApplyTypeAPI(PreferenceManager.getStudentValue(ApplyLeaveActivity.this));
        call.enqueue(new Callback<ApplyLeaveTypeResponse>() {
            @Override
            public void onResponse(Call<ApplyLeaveTypeResponse> call, Response<ApplyLeaveTypeResponse> response) {
                try {
                    // On an HTTP error body() is null, and the exception goes to the catch below.
                    if (response.body().isStatus()) {
                        progressbar.setVisibility(View.GONE);
                        if (response.body().getData().size() > 0) {
                            progressbar.setVisibility(View.GONE);
                            // The models are replaced, but the names are appended to
                            // strLeaveTypeList without clearing it. The two lists only line up
                            // because this runs once per initUI.
                            applyLeaveTypeModels = response.body().getData();

                            for (int i = 0; i < applyLeaveTypeModels.size(); i++) {
                                strLeaveTypeList.add(applyLeaveTypeModels.get(i).getName());
                            }
                            leavetypeArrayAdapter.notifyDataSetChanged();
                        } else {
                            progressbar.setVisibility(View.GONE);
                        }
                    } else {
                        progressbar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    progressbar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ApplyLeaveTypeResponse> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * One listener serves every clickable view and switches on the view id.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvLeaveStatus:
                // A new sheet is built on each tap, and the sheet's view fields are rebound to it.
                leaveStatusBottomSheetDialog = new BottomSheetDialog(ApplyLeaveActivity.this);
                leaveStatusBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                leaveStatusBottomSheetDialog.setContentView(R.layout.leave_status_bottom_sheet_dailog);
                // A tap outside does not close the sheet. ivClose below dismisses it.
                leaveStatusBottomSheetDialog.setCanceledOnTouchOutside(false);
                leaveStatusBottomSheetDialog.show();

                rvLeaveStatusList = leaveStatusBottomSheetDialog.findViewById(R.id.rvLeaveStatusList);
                ivClose = leaveStatusBottomSheetDialog.findViewById(R.id.ivClose);
                tvLeaveAdminNo = leaveStatusBottomSheetDialog.findViewById(R.id.tvLeaveAdminNo);
                tvLeaveStudentName = leaveStatusBottomSheetDialog.findViewById(R.id.tvLeaveStudentName);
                ivLeaveUser = leaveStatusBottomSheetDialog.findViewById(R.id.ivLeaveUser);

                // This repeats the header fill for the sheet. Any exception leaves the sheet's
                // defaults.
                try {
                    tempProfileModels = AdminApplication.getInstance().getProfileModelArrayList();
                    tvLeaveStudentName.setText(tempProfileModels.get(0).getStudentName());
                    tvLeaveAdminNo.setText(tempProfileModels.get(0).getClassName() + "-" + tempProfileModels.get(0).getSecName());
                    strGetProfileImage = tempProfileModels.get(0).getStudentImagePath();

                    if (strGetProfileImage.length() > 0) {
                        final byte[] decodedString;
                        decodedString = Base64.decode(strGetProfileImage, Base64.DEFAULT);
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                        ivLeaveUser.setImageBitmap(decodedByte);
                    } else {
                        // Unlike the main header, which falls back to a drawable, the sheet hides
                        // the image when there is no path.
                        ivLeaveUser.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leaveStatusBottomSheetDialog.dismiss();
                    }
                });

                // The list request starts before the adapter is created, but its callback runs
                // later on the main thread, so applyLeaveListAdapter is set by then.
                callApplyLeaveListAPI();

                // Each opening gets a new adapter over applyLeaveListModels. Rows loaded in an
                // earlier opening are held only by the old adapter.
                applyLeaveListAdapter = new ApplyLeaveListAdapter(ApplyLeaveActivity.this, applyLeaveListModels);
                LinearLayoutManager llm = new LinearLayoutManager(ApplyLeaveActivity.this);
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                rvLeaveStatusList.setLayoutManager(llm);
                rvLeaveStatusList.setAdapter(applyLeaveListAdapter);
                break;

            case R.id.tvFromDate:
                OpenFromDatePicker();
                break;

            case R.id.tvTillDate:
                OpenTillDatePicker();
                break;

            case R.id.btFirstSessionForenoon:
                // In each session row, pressing one button marks it with the togglebutton_bg
                // background and white text. Its partner is reset to togglebutton_layout_bg with
                // black text, so only one of the pair looks selected.
                isValue = true;
                firstSessionId = "";
                firstSessionId = "0";
                btFirstSessionForenoon.setBackground(getResources().getDrawable(R.drawable.togglebutton_bg));
                btFirstSessionAfternoon.setBackground(getResources().getDrawable(R.drawable.togglebutton_layout_bg));
                btFirstSessionForenoon.setTextColor(Color.parseColor("#ffffff"));
                btFirstSessionAfternoon.setTextColor(Color.parseColor("#000000"));
                break;

            case R.id.btFirstSessionAfternoon:
                isValue = true;
                firstSessionId = "";
                firstSessionId = "1";

                btFirstSessionAfternoon.setBackground(getResources().getDrawable(R.drawable.togglebutton_bg));
                btFirstSessionForenoon.setBackground(getResources().getDrawable(R.drawable.togglebutton_layout_bg));
                btFirstSessionAfternoon.setTextColor(Color.parseColor("#ffffff"));
                btFirstSessionForenoon.setTextColor(Color.parseColor("#000000"));
                break;

            case R.id.btSecondSessionForenoon:
                // The second row works the same way with isSecondValue and secondSessionId.
                isSecondValue = true;
                secondSessionId = "";
                secondSessionId = "0";

                btSecondSessionForenoon.setBackground(getResources().getDrawable(R.drawable.togglebutton_bg));
                btSecondSessionAfternoon.setBackground(getResources().getDrawable(R.drawable.togglebutton_layout_bg));
                btSecondSessionForenoon.setTextColor(Color.parseColor("#ffffff"));
                btSecondSessionAfternoon.setTextColor(Color.parseColor("#000000"));
                break;
            case R.id.btSecondSessionAfternoon:
                isSecondValue = true;
                secondSessionId = "";
                secondSessionId = "1";

                btSecondSessionAfternoon.setBackground(getResources().getDrawable(R.drawable.togglebutton_bg));
                btSecondSessionForenoon.setBackground(getResources().getDrawable(R.drawable.togglebutton_layout_bg));
                btSecondSessionAfternoon.setTextColor(Color.parseColor("#ffffff"));
                btSecondSessionForenoon.setTextColor(Color.parseColor("#000000"));
                break;

            case R.id.btLeaveSubmit:

                // The reason text, both session choices and a leave type are checked here. The
                // dates always hold a value because they default to today.
                if (edLeaveReason.getText().length() > 0 && isValue && isSecondValue && leavetypeId != null) {

                    // The ids are passed as arguments, and the dates and reason are read from the
                    // views inside callApplyLeaveMethod.
                    callApplyLeaveMethod(firstSessionId, secondSessionId, leavetypeId);

                } else {
                    Toast.makeText(ApplyLeaveActivity.this, "Please fill required fields", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivHome:
                Intent intent = new Intent(ApplyLeaveActivity.this, BottomNavigationActivity.class);
                // NEW_TASK with CLEAR_TASK clears the current task, so the home screen becomes its
                // only activity and back does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts the student value, both date strings exactly as shown, the two session ids, the reason
     * text and the leave type id. The argument order must match
     * ApplyLeaveInterface.callApplyLeaveAPI.
     */
    private void callApplyLeaveMethod(final String firstSessionId, final String secondSessionId, final String typeId) {

        progressbar.setVisibility(View.VISIBLE);
        ApplyLeaveInterface applyLeaveInterface = APIClient.getClient().create(ApplyLeaveInterface.class);
        Call<ApplyLeaveResponse> call = applyLeaveInterface.callApplyLeaveAPI(PreferenceManager.getStudentValue(ApplyLeaveActivity.this),
                tvFromDate.getText().toString(),
                tvTillDate.getText().toString(), firstSessionId, secondSessionId,
                edLeaveReason.getText().toString(), typeId);
        call.enqueue(new Callback<ApplyLeaveResponse>() {
            @Override
            public void onResponse(Call<ApplyLeaveResponse> call, Response<ApplyLeaveResponse> response) {
                try {
                    // A true leave status means success. The form and both session rows go back to
                    // their unselected look before onBackPressed leaves the screen.
                    if (response.body().isLeaveStatus()) {
                        progressbar.setVisibility(View.GONE);
                        Toast.makeText(ApplyLeaveActivity.this, "Leave Applied Successfully", Toast.LENGTH_SHORT).show();

                        edLeaveReason.setText("");
                        tvFromDate.setText(Utilies.getCurrentDate());
                        tvTillDate.setText(Utilies.getCurrentDate());
                        btFirstSessionForenoon.setBackground(getResources().getDrawable(R.drawable.togglebutton_layout_bg));
                        btFirstSessionAfternoon.setBackground(getResources().getDrawable(R.drawable.togglebutton_layout_bg));
                        btFirstSessionForenoon.setTextColor(Color.parseColor("#000000"));
                        btFirstSessionAfternoon.setTextColor(Color.parseColor("#000000"));
                        btSecondSessionForenoon.setBackground(getResources().getDrawable(R.drawable.togglebutton_layout_bg));
                        btSecondSessionAfternoon.setBackground(getResources().getDrawable(R.drawable.togglebutton_layout_bg));
                        btSecondSessionForenoon.setTextColor(Color.parseColor("#000000"));
                        btSecondSessionAfternoon.setTextColor(Color.parseColor("#000000"));

                        // isValue and isSecondValue are not reset along with the visuals.
                        onBackPressed();
                    } else {
                        progressbar.setVisibility(View.GONE);
                        // When the server refuses, its own error message is shown and the form is
                        // kept for another try.
                        Toast.makeText(ApplyLeaveActivity.this, response.body().getError_msg(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // This branch covers a null body or any other exception while reading the
                    // response.
                    progressbar.setVisibility(View.GONE);
                    Toast.makeText(ApplyLeaveActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApplyLeaveResponse> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
                Toast.makeText(ApplyLeaveActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the student's leave requests into the bottom-sheet adapter. Failures, false status and
     * empty data all leave the current rows as they are, with no message.
     */
    private void callApplyLeaveListAPI() {

        ApplyLeaveListInterface applyLeaveListInterface = APIClient.getClient().create(ApplyLeaveListInterface.class);
        Call<ApplyLeaveListResponse> call = applyLeaveListInterface.callApplyLeaveListAPI(PreferenceManager.getStudentValue(ApplyLeaveActivity.this));
        call.enqueue(new Callback<ApplyLeaveListResponse>() {
            @Override
            public void onResponse(Call<ApplyLeaveListResponse> call, Response<ApplyLeaveListResponse> response) {
                try {
                    if (response.body().isStatus()) {
                        if (response.body().getData().size() > 0) {
                            // The adapter's field is assigned the response list before
                            // notifyDataSetChanged redraws the rows.
                            applyLeaveListAdapter.applyLeaveListModels = response.body().getData();
                            applyLeaveListAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ApplyLeaveListResponse> call, Throwable t) {

            }
        });
    }

    /**
     * The picker opens on today's date no matter which date is shown, and only writes tvTillDate.
     */
    private void OpenTillDatePicker() {

        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog mDatePicker = new DatePickerDialog(this, R.style.CalendarDatePickerDialog, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                // The month is zero-based, so day 7 with month index 2 becomes "7/3/" followed by
                // the year, with no zero padding.
                tvTillDate.setText(selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear);

            }
        }, mYear, mMonth, mDay);

        mDatePicker.show();

        // The minimum date is set one second before now, so today stays selectable and earlier
        // days are blocked.
        mDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }

    /**
     * This works the same as OpenTillDatePicker but writes tvFromDate. Neither picker reads the
     * other field's date.
     */
    private void OpenFromDatePicker() {

        Calendar mcurrentDate = Calendar.getInstance();
        int mYear = mcurrentDate.get(Calendar.YEAR);
        int mMonth = mcurrentDate.get(Calendar.MONTH);
        int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog mDatePicker = new DatePickerDialog(this, R.style.CalendarDatePickerDialog, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                tvFromDate.setText(selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear);

            }
        }, mYear, mMonth, mDay);

        mDatePicker.show();

        mDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }
}
