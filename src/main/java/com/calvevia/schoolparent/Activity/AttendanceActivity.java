/*
 * Shows one student's attendance screen: a daily attendance summary, a month calendar marked with
 * school holidays, and a list of absent days. onCreate makes the window full screen and calls
 * initUI. initUI starts the attendance and absence requests, binds the views, sets up the calendar
 * (which starts the holiday request), fills the student header from the profile list kept by
 * AdminApplication, and attaches the list adapters. Each Retrofit request is keyed by the student
 * value from PreferenceManager and writes its result into views or adapters from its callback;
 * failed requests and thrown exceptions are ignored. Clicks on the three tab layouts switch which
 * section and which tab indicator icon are visible.
 */
package com.calvevia.schoolparent.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.AttendanceInterface;
import com.calvevia.schoolparent.API.Model.AbsentListModel;
import com.calvevia.schoolparent.API.Model.AttendanceModel;
import com.calvevia.schoolparent.API.Model.CommonModel;
import com.calvevia.schoolparent.API.Model.HolidayListModel;
import com.calvevia.schoolparent.API.Model.ProfileModel;
import com.calvevia.schoolparent.API.Response.AbsentListResponse;
import com.calvevia.schoolparent.API.Response.AttendanceResponse;
import com.calvevia.schoolparent.API.Response.HolidayListResponse;
import com.calvevia.schoolparent.Adapter.AbsentAdapter;
import com.calvevia.schoolparent.Adapter.HolidayListAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Common.AdminApplication;
import com.calvevia.schoolparent.Common.Utilies;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendanceActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView ivBack, ivUser, ivHome, ivHolidayView, ivCalendarView, ivAbsentView;
    TextView tvHolidayTitle, tvCalendarTitle, tvAbsentTitle;
    TextView tvNoHoliday;

    TextView tvStudentName, tvStudentAdminNo;

    HolidayListAdapter holidayListAdapter;
    AbsentAdapter absentAdapter;

    TextView tvViewProfile;
    RecyclerView rvHolidayList, rvAbsentList;

    /**
     * The holiday RecyclerView adapter is built over this list, but holiday responses go into
     * holidayModelArrayList and the calendar instead.
     */
    ArrayList<CommonModel> commonModels = new ArrayList<CommonModel>();
    /**
     * Holds the last non-empty holiday response; its reference is replaced by the response list,
     * not filled in place.
     */
    ArrayList<HolidayListModel> holidayModelArrayList = new ArrayList<HolidayListModel>();
    /**
     * Initial backing list of absentAdapter; a successful absence response replaces the adapter's
     * own field, so this list no longer tracks what is shown.
     */
    ArrayList<AbsentListModel> absentListModels = new ArrayList<AbsentListModel>();
    /**
     * Taken from AdminApplication in initUI; only its first element is read.
     */
    ArrayList<ProfileModel> tempProfileModels = new ArrayList<>();


    RelativeLayout rlHoliday, rlCalendar, rlAbsent;
    RecyclerView rvCalendarList;
    LinearLayout compactcalendar_view_container;
    String strGetStudentName, strGetStudentAdminNo, strGetProfileImage;
    private TextView datePickerTextView, tvAttendanceStatusTitle, tvTodayTag, tvAbsentday, tvHoliday, tvWorkingday, tvPresentTill, tvDate, tvDay, tvForenoon, tvAfternoon, tvNoData;
    /**
     * Pattern for the calendar subtitle: two-digit day, full English month name, four-digit year.
     * setSubtitle parses text back with this same pattern, so the two must stay in step.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
    private ArrayList<AttendanceModel> attendanceModels = new ArrayList<>();
    RelativeLayout rlCalendarViewLayout;
    /**
     * Parses holiday dates from the server as day/month/year with slashes, using the device's
     * default locale.
     */
    private DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
    CompactCalendarView compactCalendarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws when the content
        // has already been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.attendance_fragment);
        initUI();
    }

    private void initUI() {
        // These two calls only enqueue requests, so they return at once. Their callbacks write to
        // the text views and to absentAdapter, which are assigned further down in this method.
        CallAttendanceListAPI();
        CallAbsentList();

        rlCalendarViewLayout = findViewById(R.id.rlCalendarViewLayout);
        datePickerTextView = findViewById(R.id.date_picker_text_view);
        tvStudentName = findViewById(R.id.tvStudentName);
        tvViewProfile = findViewById(R.id.tvViewProfile);
        tvAttendanceStatusTitle = findViewById(R.id.tvAttendanceStatusTitle);
        tvTodayTag = findViewById(R.id.tvTodayTag);
        tvAbsentday = findViewById(R.id.tvAbsentday);
        tvHoliday = findViewById(R.id.tvHoliday);
        tvWorkingday = findViewById(R.id.tvWorkingday);
        tvPresentTill = findViewById(R.id.tvPresentTill);
        tvDate = findViewById(R.id.tvDate);
        tvDay = findViewById(R.id.tvDay);
        tvForenoon = findViewById(R.id.tvForenoon);
        tvAfternoon = findViewById(R.id.tvAfternoon);
        tvStudentName = findViewById(R.id.tvStudentName);
        tvStudentAdminNo = findViewById(R.id.tvStudentAdminNo);
        ivUser = findViewById(R.id.ivUser);
        ivBack = findViewById(R.id.ivBack);
        rlHoliday = findViewById(R.id.rlHoliday);
        rlCalendar = findViewById(R.id.rlCalendar);
        rlAbsent = findViewById(R.id.rlAbsent);
        rvCalendarList = findViewById(R.id.rvCalendarList);
        rvHolidayList = findViewById(R.id.rvHolidayList);
        rvAbsentList = findViewById(R.id.rvAbsentList);
        ivHome = findViewById(R.id.ivHome);
        ivHolidayView = findViewById(R.id.ivHolidayView);
        ivCalendarView = findViewById(R.id.ivCalendarView);
        ivAbsentView = findViewById(R.id.ivAbsentView);
        tvCalendarTitle = findViewById(R.id.tvCalendarTitle);
        tvHolidayTitle = findViewById(R.id.tvHolidayTitle);
        tvAbsentTitle = findViewById(R.id.tvAbsentTitle);

        // Every listener here is this activity, so all clicks go through the switch in onClick.
        tvViewProfile.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        rlHoliday.setOnClickListener(this);
        rlCalendar.setOnClickListener(this);
        rlAbsent.setOnClickListener(this);

        // Sets up the calendar listener, shows today, and starts the holiday request;
        // datePickerTextView is already bound above, so the first subtitle is shown.
        CallCalendarFunction();
        tvAttendanceStatusTitle.setText("Attendance  Status  " + Utilies.getCurrentDate());

        // Any exception while filling the header is swallowed, for example an empty profile list
        // or an invalid Base64 image string, which leaves the header as laid out.
        try {
            tempProfileModels = AdminApplication.getInstance().getProfileModelArrayList();
            tvStudentName.setText(tempProfileModels.get(0).getStudentName());
            tvStudentAdminNo.setText(tempProfileModels.get(0).getClassName() + "-" + tempProfileModels.get(0).getSecName());
            strGetProfileImage = tempProfileModels.get(0).getStudentImagePath();
            // The image path holds the photo as Base64 text. Non-empty text is decoded to bytes
            // and then to a bitmap; empty text falls back to the default profile drawable.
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

        // Both lists use a vertical LinearLayoutManager. Nested scrolling is turned off so the
        // lists scroll with their parent instead of on their own.
        holidayListAdapter = new HolidayListAdapter(commonModels, this);
        LinearLayoutManager mGridLayoutManager = new LinearLayoutManager(this);
        mGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvHolidayList.setLayoutManager(mGridLayoutManager);
        rvHolidayList.setAdapter(holidayListAdapter);
        rvHolidayList.setNestedScrollingEnabled(false);


        absentAdapter = new AbsentAdapter(this, absentListModels);
        LinearLayoutManager absentGridLayoutManager = new LinearLayoutManager(this);
        absentGridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvAbsentList.setLayoutManager(absentGridLayoutManager);
        rvAbsentList.setAdapter(absentAdapter);
        rvAbsentList.setNestedScrollingEnabled(false);
    }

    /**
     * Fetches the student's absent days. On a true status with data, the adapter's list field is
     * swapped for the response list and refreshed. On empty data or a false status, the list the
     * adapter currently holds is cleared. A null body throws inside the try and is swallowed,
     * which leaves the list as it was.
     */
    private void CallAbsentList() {
        AttendanceInterface callInterface = APIClient.getClient().create(AttendanceInterface.class);
        Call<AbsentListResponse> callEnqueue = callInterface.CallAbsentAPI(PreferenceManager.getStudentValue(this));
        callEnqueue.enqueue(new Callback<AbsentListResponse>() {
            @Override
            public void onResponse(Call<AbsentListResponse> call, Response<AbsentListResponse> response) {
                try {
                    try {
                        if (response.body().isStatus() == true) {
                            if (response.body().getData().size() > 0) {
                                absentAdapter.absentListModels = response.body().getData();
                                absentAdapter.notifyDataSetChanged();
                            } else {
                                absentAdapter.absentListModels.clear();
                                absentAdapter.notifyDataSetChanged();
                            }
                        } else {
                            absentAdapter.absentListModels.clear();
                            absentAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception ex) {

                    }
                } catch (Exception e) {

                }


            }

            // A failed request does nothing, so the previous absence list stays on screen.
            @Override
            public void onFailure(Call<AbsentListResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Fetches the student's holidays and adds one calendar event per holiday. Each event carries
     * the holiday's epoch milliseconds and its name as data, which onDayClick later shows. A false
     * status changes nothing, and an empty list clears the stored list but removes no events
     * already added.
     */
    private void getHolidayList() {
        AttendanceInterface callInterface = APIClient.getClient().create(AttendanceInterface.class);
        Call<HolidayListResponse> callEnqueue = callInterface.CallHolidayListAPI(PreferenceManager.getStudentValue(this));
        callEnqueue.enqueue(new Callback<HolidayListResponse>() {
            @Override
            public void onResponse(Call<HolidayListResponse> call, Response<HolidayListResponse> response) {
                try {
                    try {
                        if (response.body().isStatus() == true) {
                            if (response.body().getData().size() > 0) {
                                holidayModelArrayList = response.body().getData();

                                // Mark every holiday as an event on the calendar
                                for (int i = 0; i < holidayModelArrayList.size(); i++) {
                                    HolidayListModel item = holidayModelArrayList.get(i);
                                    Date date = null;
                                    try {
                                        // If a date does not parse, date stays null and
                                        // date.getTime() below throws. The outer catch then ends
                                        // the loop, so that holiday and every later one get no
                                        // event.
                                        date = formatter.parse(item.getHolidaydate());
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                    Event ev1 = new Event(Color.parseColor("#1159D1"), date.getTime(), item.getHolidayname());
                                    compactCalendarView.addEvent(ev1);
                                    System.out.println(date.getTime());
                                }
                            } else {
                                holidayModelArrayList.clear();
                            }

                        }
                    } catch (Exception ex) {

                    }
                } catch (Exception e) {

                }


            }

            @Override
            public void onFailure(Call<HolidayListResponse> call, Throwable t) {
            }
        });
    }


    /**
     * Updates the subtitle and then moves the calendar to the date. The null check covers calls
     * made before the calendar view is bound.
     */
    private void setCurrentDate(Date date) {
        setSubtitle(dateFormat.format(date));
        if (compactCalendarView != null) {
            compactCalendarView.setCurrentDate(date);
        }
    }

    /**
     * Binds the calendar views and wires day clicks and month scrolls to the subtitle. It then
     * shows today and requests holidays, so holiday events are added after the calendar is already
     * on screen.
     */
    private void CallCalendarFunction() {
        tvNoHoliday = findViewById(R.id.tvNoHoliday);
        datePickerTextView = findViewById(R.id.date_picker_text_view);
        compactCalendarView = findViewById(R.id.compactcalendar_view);
        compactcalendar_view_container = findViewById(R.id.compactcalendar_view_container);

        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // Events for the clicked day come from those added in getHolidayList. Only the
                // first event's data (the holiday name) is shown, even when a day has several.
                List<Event> events = compactCalendarView.getEvents(dateClicked);


                System.out.println("events---" + events);
                if (events.size() > 0) {
                    tvNoHoliday.setVisibility(View.VISIBLE);
                    tvNoHoliday.setText(events.get(0).getData().toString());
                } else {
                    // No event on that day hides the holiday label and empties it, so it never
                    // shows an earlier day's name.
                    tvNoHoliday.setVisibility(View.GONE);
                    tvNoHoliday.setText("");
                }
                setSubtitle(dateFormat.format(dateClicked));
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // On a month swipe, the subtitle shows the first day of the new month.
                setSubtitle(dateFormat.format(firstDayOfNewMonth));
            }
        });
        compactcalendar_view_container.setVisibility(View.VISIBLE);
        setCurrentDate(new Date());
        getHolidayList();
    }

    /**
     * Writes the formatted date into the picker text. It then parses the text back with the same
     * pattern and prints it in day/month/year form to standard output. Callers always pass text
     * made by dateFormat, so the parse matches.
     */
    private void setSubtitle(String subtitle) {
        if (datePickerTextView != null) {
            datePickerTextView.setText(subtitle);
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");

            Date date = null;
            try {
                date = sdf.parse(subtitle);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            System.out.println(sdf1.format(date));
        }
    }

    /**
     * Fetches the attendance summary and shows only the first record. The four counts are wrapped
     * as "( n )". An empty date falls back to the current date, and an empty day, forenoon or
     * afternoon field shows " - ".
     */
    private void CallAttendanceListAPI() {
        AttendanceInterface callInterface = APIClient.getClient().create(AttendanceInterface.class);
        Call<AttendanceResponse> callEnqueue = callInterface.callAttendanceAPI(PreferenceManager.getStudentValue(this));
        callEnqueue.enqueue(new Callback<AttendanceResponse>() {
            @Override
            public void onResponse(Call<AttendanceResponse> call, Response<AttendanceResponse> response) {
                try {

                    if (response.body().isStatus() == true) {
                        // A false status or an empty data list leaves every summary view as laid
                        // out.
                        if (response.body().getData().size() > 0) {
                            attendanceModels = response.body().getData();

                            tvAbsentday.setText("( " + attendanceModels.get(0).getAbsentCount() + " )");
                            tvHoliday.setText("( " + attendanceModels.get(0).getHolidayCount() + " )");
                            tvWorkingday.setText("( " + attendanceModels.get(0).getWorkingdaysCount() + " )");
                            tvPresentTill.setText("( " + attendanceModels.get(0).getPresentTillCount() + " )");

                            // A null field throws here and the catch swallows it, so this view and
                            // the ones below are not set.
                            if (attendanceModels.get(0).getDate().equalsIgnoreCase("")) {
                                tvDate.setText(Utilies.getCurrentDate());
                            } else {
                                tvDate.setText(attendanceModels.get(0).getDate());
                            }

                            if (attendanceModels.get(0).getDay().equalsIgnoreCase("")) {
                                tvDay.setText(" - ");
                            } else {
                                tvDay.setText(attendanceModels.get(0).getDay());
                            }

                            if (attendanceModels.get(0).getAfternoon().equalsIgnoreCase("")) {
                                tvAfternoon.setText(" - ");
                            } else {
                                tvAfternoon.setText(attendanceModels.get(0).getAfternoon());
                            }

                            if (attendanceModels.get(0).getForenoon().equalsIgnoreCase("")) {
                                tvForenoon.setText(" - ");
                            } else {
                                tvForenoon.setText(attendanceModels.get(0).getForenoon());
                            }

                        }
                    }
                } catch (Exception ex) {

                }


            }

            // Network failures are ignored, so the summary keeps its layout defaults.
            @Override
            public void onFailure(Call<AttendanceResponse> call, Throwable t) {
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button acts as back, and the event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Dispatches the clicks registered in initUI; a view ID not listed here does nothing.
        switch (view.getId()) {
            case R.id.tvViewProfile:
                Intent profileIntent = new Intent(this, ProfileActivity.class);
                startActivity(profileIntent);
                break;
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivHome:
                Intent intent1 = new Intent(this, BottomNavigationActivity.class);
                // CLEAR_TOP with NEW_TASK clears the activities above an existing
                // BottomNavigationActivity in its task, so home does not pile new screens onto the
                // back stack.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            // The holiday and calendar tabs both show the calendar layout and hide both lists.
            // They differ only in which indicator icon is visible.
            case R.id.rlHoliday:
                rlCalendarViewLayout.setVisibility(View.VISIBLE);
                rvHolidayList.setVisibility(View.GONE);
                rvAbsentList.setVisibility(View.GONE);
                ivCalendarView.setVisibility(View.GONE);
                ivAbsentView.setVisibility(View.GONE);
                ivHolidayView.setVisibility(View.VISIBLE);
                break;
            case R.id.rlCalendar:
                rlCalendarViewLayout.setVisibility(View.VISIBLE);
                rvHolidayList.setVisibility(View.GONE);
                rvAbsentList.setVisibility(View.GONE);
                ivCalendarView.setVisibility(View.VISIBLE);
                ivAbsentView.setVisibility(View.GONE);
                ivHolidayView.setVisibility(View.GONE);

                break;
            // The absent tab hides the calendar and shows the absence list. The holiday
            // RecyclerView is hidden by every tab.
            case R.id.rlAbsent:
                rlCalendarViewLayout.setVisibility(View.GONE);
                rvHolidayList.setVisibility(View.GONE);
                rvAbsentList.setVisibility(View.VISIBLE);
                ivCalendarView.setVisibility(View.GONE);
                ivAbsentView.setVisibility(View.VISIBLE);
                ivHolidayView.setVisibility(View.GONE);
                break;
        }
    }
}
