/*
 * Lists news entries for the stored student value in a vertical RecyclerView through NewsAdapter,
 * with a progress bar while loading and a text for an empty result. initUI binds the list to an
 * initially empty list and then fires two independent asynchronous requests. The news request
 * replaces the adapter's data. The count request updates the static badge text view held by
 * BottomNavigationActivity. The back button returns to the previous screen.
 */
package com.calvevia.schoolparent.Activity;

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
import com.calvevia.schoolparent.Adapter.NewsAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalendarAttachmentActivity extends AppCompatActivity {
    private View view;
    /**
     * Only the list the adapter starts with; a non-empty response assigns a new list to the
     * adapter's own field, after which this one is no longer shown.
     */
    private ArrayList<NewsModel> newsModels = new ArrayList<>();
    private RecyclerView rvNews;
    private NewsAdapter newsAdapter;
    private TextView tvNoData;
    ProgressBar progressNews;
    ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_attachment);
        initUI();

    }

    private void initUI() {
        progressNews = findViewById(R.id.progressNews);
        ivBack = findViewById(R.id.ivBack);
        rvNews = findViewById(R.id.rvNews);
        tvNoData = findViewById(R.id.tvNoData);
        // The adapter is given an empty list before any request, so the screen renders an empty
        // list immediately.
        newsAdapter = new NewsAdapter(CalendarAttachmentActivity.this, newsModels);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CalendarAttachmentActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNews.setLayoutManager(linearLayoutManager);
        rvNews.setAdapter(newsAdapter);
        // The two requests do not depend on each other, and their responses may arrive in either
        // order.
        CallCountAPI();
        CallNewsListAPI();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void CallNewsListAPI() {
        // Shown before the request; every branch of both callbacks below hides it again.
        progressNews.setVisibility(View.VISIBLE);
        NewsInterface newsInterface = APIClient.getClient().create(NewsInterface.class);
        Call<NewsResponse> newsResponseCall = newsInterface.callNewsAPI(PreferenceManager.getStudentValue(this));
        newsResponseCall.enqueue(new Callback<NewsResponse>() {
            @Override
            public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                try {
                    // A null body throws here and is handled by the catch below, which only hides
                    // the progress bar.
                    if (response.body().isNewsStatus()) {
                        progressNews.setVisibility(View.GONE);
                        if (response.body().getData().size() > 0) {
                            progressNews.setVisibility(View.GONE);
                            // The server's list becomes the adapter's data directly, and
                            // notifyDataSetChanged redraws the rows.
                            newsAdapter.newsModels = response.body().getData();
                            newsAdapter.notifyDataSetChanged();

                            tvNoData.setVisibility(View.GONE);
                        } else {
                            // An empty result clears whatever list the adapter currently holds,
                            // either the initial one or an earlier server list, and then shows the
                            // no-data text.
                            newsAdapter.newsModels.clear();
                            newsAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.VISIBLE);
                            progressNews.setVisibility(View.GONE);

                        }
                    } else {
                        progressNews.setVisibility(View.GONE);
                        // A false status shows a generic toast and leaves the current list
                        // unchanged.
                        Toast.makeText(CalendarAttachmentActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progressNews.setVisibility(View.GONE);
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(Call<NewsResponse> call, Throwable t) {
                // A network failure only hides the progress bar, with no message, and the list
                // stays as it was.
                progressNews.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The count arrives as a string and is parsed before use. A non-zero value is shown on the
     * badge; zero, an empty list or a false status hide the badge with INVISIBLE, which keeps its
     * layout space.
     */
    private void CallCountAPI() {
        NotificationListInterface notificationListInterface = APIClient.getClient().create(NotificationListInterface.class);
        Call<NotificationCountResponse> countResponseCall = notificationListInterface.CallNotificationCount(PreferenceManager.getStudentValue(CalendarAttachmentActivity.this));
        countResponseCall.enqueue(new Callback<NotificationCountResponse>() {
            @Override
            public void onResponse(Call<NotificationCountResponse> call, Response<NotificationCountResponse> response) {
                // A null body, a missing static badge view or a non-numeric count throws, and the
                // exception is swallowed, leaving the badge as it was.
                try {
                    if (response.body().isStatus()) {
                        if (response.body().getData().size() > 0) {
                            // For example, "3" shows the badge with the text 3, while "0" hides
                            // it.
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
