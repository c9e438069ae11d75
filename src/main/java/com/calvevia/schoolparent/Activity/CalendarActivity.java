/*
 * Shows a month calendar of academic-calendar entries for the student who comes first in the
 * application's profile list, with that student's name, class-section and picture in a header.
 * initUI fills the header and then calls CallCalendarFunction. That method installs the calendar
 * listener, selects today and then starts getHolidayList, whose callback turns each server entry
 * into a calendar event. Tapping a day lists that day's events below the calendar. Every tap,
 * month scroll and the initial date selection passes through setSubtitle, which sets the date
 * label.
 */
package com.calvevia.schoolparent.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.NewsInterface;
import com.calvevia.schoolparent.API.Model.NewsModel;
import com.calvevia.schoolparent.API.Model.ProfileModel;
import com.calvevia.schoolparent.API.Response.NewsResponse;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Common.AdminApplication;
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

public class CalendarActivity extends AppCompatActivity  implements View.OnClickListener {
    CompactCalendarView compactCalendarView;
    LinearLayout compactcalendar_view_container;
    TextView tvStudentName, tvStudentAdminNo;
    ImageView ivUser, ivBack, ivHome;
    private TextView datePickerTextView;
    /**
     * Parses each entry's RefDate, so server dates must arrive as day/month/year with slashes; the
     * default locale is used.
     */
    private DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * Replaced by the server's list on each successful response, never appended to.
     */
    private ArrayList<NewsModel> newsEventsModels = new ArrayList<>();
    /**
     * Builds the label text with English month names; setSubtitle parses the label back with the
     * same pattern and locale, so the two must change together.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
    /**
     * Only the element at index 0 is read.
     */
    ArrayList<ProfileModel> tempProfileModels = new ArrayList<>();
    TextView tvNoHoliday;
    /**
     * Base64 text of the student's picture; an empty string selects the default drawable.
     */
    String strGetProfileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the framework throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_calendar);
        initUI();
    }

    private void initUI() {
        tvNoHoliday = findViewById(R.id.tvNoHoliday);
        ivUser = findViewById(R.id.ivUser);
        tvStudentName = findViewById(R.id.tvStudentName);
        tvStudentAdminNo = findViewById(R.id.tvStudentAdminNo);
        ivBack = findViewById(R.id.ivBack);
        ivHome = findViewById(R.id.ivHome);
        // Any failure in the header is swallowed: an empty profile list, a null image path or bad
        // Base64. The header is then left partly filled, and the calendar setup below still runs.
        try {
            tempProfileModels = AdminApplication.getInstance().getProfileModelArrayList();
            tvStudentName.setText(tempProfileModels.get(0).getStudentName());
            tvStudentAdminNo.setText(tempProfileModels.get(0).getClassName() + "-" + tempProfileModels.get(0).getSecName());
            strGetProfileImage = tempProfileModels.get(0).getStudentImagePath();
            if (strGetProfileImage.length() > 0) {
                byte[] decodedString = Base64.decode(strGetProfileImage, Base64.DEFAULT);
                // decodeByteArray returns null for bytes that are not an image, which leaves the
                // view with no picture.
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                ivUser.setImageBitmap(decodedByte);
            } else {
                ivUser.setVisibility(View.VISIBLE);
                ivUser.setImageDrawable(getResources().getDrawable(R.drawable.ic_schlprofile));
            }
        } catch (Exception e) {

        }
        // Runs whether or not the header succeeded, so the calendar and its events do not depend
        // on profile data.
        CallCalendarFunction();
        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);

    }

    /**
     * The listener is installed before today is selected and before the request starts, so later
     * taps can read events that the callback adds afterwards.
     */
    private void CallCalendarFunction() {
        datePickerTextView = findViewById(R.id.date_picker_text_view);
        compactCalendarView = findViewById(R.id.compactcalendar_view);
        compactcalendar_view_container = findViewById(R.id.compactcalendar_view_container);
        // get event for particular date
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                // Returns the events added in getHolidayList whose time falls on the tapped day.
                // Each event's data is the subject-and-remarks text built there.
                List<Event> events = compactCalendarView.getEvents(dateClicked);
                System.out.println("events---" + events);
                // Each event's data already ends in a newline and another one is appended, so two
                // events on one day appear separated by a blank line. A day with no events hides
                // and clears the text.
                if (events.size() > 0) {
                    tvNoHoliday.setVisibility(View.VISIBLE);
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < events.size(); i++) {
                        stringBuilder.append(events.get(i).getData() + "\n");
                    }
                    tvNoHoliday.setText(stringBuilder);
                    System.out.println("--------get value----" + stringBuilder);
                } else {
                    tvNoHoliday.setVisibility(View.GONE);
                    tvNoHoliday.setText("");
                }
                // The label follows the tapped day in "dd MMMM yyyy" form with English month
                // names.
                setSubtitle(dateFormat.format(dateClicked));
            }

            @Override
            public void onMonthScroll(Date firstdatemonth) {
                // After a scroll, the label shows the first day of the newly visible month rather
                // than the previously selected day.
                setSubtitle(dateFormat.format(firstdatemonth));
            }
        });
        compactcalendar_view_container.setVisibility(View.VISIBLE);
        // Selects today and sets the label at once, before any events have arrived from the
        // network.
        setCurrentDate(new Date());
        getHolidayList();
    }

    /**
     * Asynchronous: events appear on the calendar only when the response arrives. A failed call
     * does nothing and leaves the calendar without events.
     */
    private void getHolidayList() {
        NewsInterface newsInterface = APIClient.getClient().create(NewsInterface.class);
        Call<NewsResponse> newsResponseCall = newsInterface.callAcademicCalendarListAPI(PreferenceManager.getStudentValue(this));
        newsResponseCall.enqueue(new Callback<NewsResponse>() {
            @Override
            public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                try {
                    // A null body throws here and is caught below. Events are added only when the
                    // status is true and the data list is non-empty.
                    if (response.body().isNewsStatus()) {
                        if (response.body().getData().size() > 0) {
                            newsEventsModels = response.body().getData();
                            for (int i = 0; i < newsEventsModels.size(); i++) {
                                NewsModel newsmodel = newsEventsModels.get(i);

                                Date date=null;
                                try {
                                    // If parsing fails, date stays null and date.getTime() below
                                    // throws. The outer catch then stops the loop, so later
                                    // entries are not added.
                                    date = formatter.parse(newsmodel.getRefDate());

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Uses a fixed colour and the parsed date's millisecond time,
                                // which is midnight in the local zone for a date-only pattern. The
                                // data is subject, a tab-dash-tab separator, remarks and a
                                // trailing newline, which onDayClick reads back.
                                Event event = new Event(Color.parseColor("#1159D1"), date.getTime(), newsmodel.getSubject() + "\t\t - \t\t" + newsmodel.getReMarks() + "\n");
                                // Events accumulate; nothing in this class removes them, so a
                                // second successful call would add duplicates.
                                compactCalendarView.addEvent(event);
                                System.out.println(date.getTime());
                            }


                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            @Override
            public void onFailure(Call<NewsResponse> call, Throwable t) {
            }
        });
    }

    private void setCurrentDate(Date date) {
        setSubtitle(dateFormat.format(date));
        // Sets the label first. The calendar is moved only if it has been bound;
        // CallCalendarFunction binds it before calling here.
        if (compactCalendarView != null) {
            compactCalendarView.setCurrentDate(date);
        }
    }

    private void setSubtitle(final String subtitle) {
        // A call made before CallCalendarFunction binds the label is ignored entirely.
        if (datePickerTextView != null) {
            datePickerTextView.setText(subtitle);
            // subtitle is produced with English month names, so parse it the same way
            SimpleDateFormat fromUser = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
            SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date = null;
            try {
                // Every caller passes text produced by dateFormat, so this parse succeeds. The
                // reformatted date is only printed to standard output.
                date = fromUser.parse(subtitle);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            System.out.println(myFormat.format(date));

        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivHome:
                Intent intent = new Intent(CalendarActivity.this, BottomNavigationActivity.class);
                // NEW_TASK together with CLEAR_TASK removes this screen and everything beneath it,
                // leaving the bottom-navigation screen alone in a fresh task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
