/*
 * Shows the academic-calendar entries for the stored student value as a vertical list through
 * CalendarAdapter, using the same request that CalendarActivity turns into calendar events. initUI
 * binds the list to an initially empty list and then fires two independent asynchronous requests.
 * The calendar request replaces the adapter's calendarModel. The count request updates the static
 * badge text view held by BottomNavigationActivity. Back returns to the previous screen, and home
 * restarts the bottom-navigation screen as a new task.
 */
package com.calvevia.schoolparent.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.NewsInterface;
import com.calvevia.schoolparent.API.Interface.NotificationListInterface;
import com.calvevia.schoolparent.API.Model.NewsModel;
import com.calvevia.schoolparent.API.Response.NewsResponse;
import com.calvevia.schoolparent.API.Response.NotificationCountResponse;
import com.calvevia.schoolparent.Adapter.CalendarAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalendarNewActivity extends AppCompatActivity {
    private View view;
    /**
     * Only the list the adapter starts with; a non-empty response assigns a new list to
     * calendarAdapter.calendarModel, after which this one is no longer displayed.
     */
    private ArrayList<NewsModel> newsModels = new ArrayList<>();
    private RecyclerView rvCalendarList;
    private CalendarAdapter calendarAdapter;
    private TextView tvNoData;
    ProgressBar progressNews;
    ImageView ivBack, ivHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_new);
        initUI();

    }

    private void initUI() {
        progressNews = findViewById(R.id.progressNews);
        ivHome = findViewById(R.id.ivHome);
        ivBack = findViewById(R.id.ivBack);
        rvCalendarList = findViewById(R.id.rvCalendarList);
        tvNoData = findViewById(R.id.tvNoData);
        // The adapter starts with an empty list, so the screen renders immediately and fills in
        // when the response arrives.
        calendarAdapter = new CalendarAdapter(CalendarNewActivity.this, newsModels);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CalendarNewActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCalendarList.setLayoutManager(linearLayoutManager);
        rvCalendarList.setAdapter(calendarAdapter);
        // The two requests are independent, and their callbacks may run in either order.
        CallCountAPI();
        CallNewsListAPI();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CalendarNewActivity.this, BottomNavigationActivity.class);
                // NEW_TASK together with CLEAR_TASK removes this screen and every screen beneath
                // it, so back from the new screen does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    private void CallNewsListAPI() {
        // Made visible before the request; every path through both callbacks below hides it again.
        progressNews.setVisibility(View.VISIBLE);
        NewsInterface newsInterface = APIClient.getClient().create(NewsInterface.class);
        Call<NewsResponse> newsResponseCall = newsInterface.callAcademicCalendarListAPI(PreferenceManager.getStudentValue(this));
        newsResponseCall.enqueue(new Callback<NewsResponse>() {
            @Override
            public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                try {
                    // A null body throws at this call and lands in the catch below, which hides
                    // the progress bar without any message.
                    if (response.body().isNewsStatus()) {
                        progressNews.setVisibility(View.GONE);
                        if (response.body().getData().size() > 0) {
                            progressNews.setVisibility(View.GONE);
                            // The server's list replaces the adapter's data outright rather than
                            // being merged with it.
                            calendarAdapter.calendarModel = response.body().getData();
                            calendarAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            // An empty result clears the adapter's current list, whether that is
                            // the initial list or an earlier response, and then shows the no-data
                            // text.
                            calendarAdapter.calendarModel.clear();
                            calendarAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.VISIBLE);
                            progressNews.setVisibility(View.GONE);

                        }
                    } else {
                        progressNews.setVisibility(View.GONE);
                        // A false status shows a generic toast and leaves the list as it was.
                        Toast.makeText(CalendarNewActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progressNews.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<NewsResponse> call, Throwable t) {
                // A network failure only hides the progress bar; no message is shown and the list
                // keeps its previous contents.
                progressNews.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The first data item's count string decides the badge. Any non-zero number is shown as its
     * text; zero, an empty list or a false status make the badge INVISIBLE, which keeps its layout
     * space.
     */
    private void CallCountAPI() {
        NotificationListInterface notificationListInterface = APIClient.getClient().create(NotificationListInterface.class);
        Call<NotificationCountResponse> countResponseCall = notificationListInterface.CallNotificationCount(PreferenceManager.getStudentValue(CalendarNewActivity.this));
        countResponseCall.enqueue(new Callback<NotificationCountResponse>() {
            @Override
            public void onResponse(Call<NotificationCountResponse> call, Response<NotificationCountResponse> response) {
                // A null body, a null static badge view or a count that is not an integer throws,
                // and the exception is swallowed, so the badge keeps its previous state.
                try {
                    if (response.body().isStatus()) {
                        if (response.body().getData().size() > 0) {
                            // For example, a count of "12" shows the badge with the text 12, while
                            // "0" hides it.
                            if (Integer.parseInt(response.body().getData().get(0).getCount()) != 0) {
                                BottomNavigationActivity.tvNotificationCount.setVisibility(View.VISIBLE);
                                BottomNavigationActivity.tvNotificationCount.setText(response.body().getData().get(0).getCount());
                            } else {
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

            @Override
            public void onFailure(Call<NotificationCountResponse> call, Throwable t) {

            }
        });

    }
}
