/*
 * Shows the news list for the student kept in preferences and refreshes the notification badge
 * owned by the bottom navigation screen. initUI binds the views and attaches a vertical
 * RecyclerView to a NewsAdapter built on an empty list. It then sends two independent Retrofit
 * requests, one for the unread count and one for the news items. Each reply updates views from its
 * own callback, so the two replies can arrive in either order. The home icon restarts the bottom
 * navigation activity as the only screen in a fresh task.
 */
package com.calvevia.schoolparent.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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

public class NotificationAnnouncementActivity extends AppCompatActivity {
    ProgressBar progressNews;
    ImageView ivHome,ivBack;
    private RecyclerView rvNewsList;
    private View view;
    private ArrayList<NewsModel> newsModels = new ArrayList<>();
    private NewsAdapter newsAdapter;
    private TextView tvNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_announcement);
        initUI();

    }
    private void initUI() {

        progressNews = findViewById(R.id.progressNews);
        ivHome = findViewById(R.id.ivHome);
        ivBack = findViewById(R.id.ivBack);
        rvNewsList = findViewById(R.id.rvNewsList);
        tvNoData = findViewById(R.id.tvNoData);

        // The adapter starts on the empty list, so the RecyclerView has something to bind before
        // any reply arrives.
        newsAdapter = new NewsAdapter(NotificationAnnouncementActivity.this,newsModels);
        LinearLayoutManager manager = new LinearLayoutManager(NotificationAnnouncementActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNewsList.setLayoutManager(manager);
        rvNewsList.setAdapter(newsAdapter);
        // Both requests go out here one after the other, but neither waits for the other to
        // finish.
        CallCountAPI();
        CallNewsListAPI();

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              onBackPressed();
            }
        });
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NotificationAnnouncementActivity.this, BottomNavigationActivity.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the current task, so pressing
                // back from the home screen cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

    }

    /**
     * Fetches news for the stored student value. The progress bar is shown first, and every branch
     * of both callbacks hides it again, so any new branch must hide it too.
     */
    private void CallNewsListAPI() {
        progressNews.setVisibility(View.VISIBLE);
        NewsInterface api = APIClient.getClient().create(NewsInterface.class);

        Call<NewsResponse> call = api.callNewsAPI(PreferenceManager.getStudentValue(this));

        call.enqueue(new Callback<NewsResponse>() {
            @Override
            public void onResponse(@NonNull Call<NewsResponse> call, @NonNull Response<NewsResponse> response) {
                try {
                    // A null body, such as on an HTTP error, throws here. The catch below then
                    // hides the progress bar and shows a toast.
                    if (response.body().isNewsStatus()) {
                        progressNews.setVisibility(View.GONE);

                        // A non-empty list replaces what the adapter shows and hides the empty
                        // message. An empty list clears whatever the adapter holds and shows
                        // tvNoData instead.
                        if (response.body().getData().size() > 0) {
                            progressNews.setVisibility(View.GONE);
                            // The adapter's list field is pointed at the reply's list, and
                            // notifyDataSetChanged makes the RecyclerView rebind every row from
                            // it.
                            newsAdapter.newsModels = response.body().getData();
                            newsAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.GONE);

                        } else {
                            newsAdapter.newsModels.clear();
                            newsAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.VISIBLE);
                            progressNews.setVisibility(View.GONE);
                        }
                    } else {
                        // A reply whose status flag is false gets the same toast as a network
                        // failure, and the list keeps what it showed before.
                        progressNews.setVisibility(View.GONE);
                        Toast.makeText(NotificationAnnouncementActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progressNews.setVisibility(View.GONE);
                    Toast.makeText(NotificationAnnouncementActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewsResponse> call, @NonNull Throwable t) {
                progressNews.setVisibility(View.GONE);
                Toast.makeText(NotificationAnnouncementActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Updates the badge on the bottom navigation screen through its static tvNotificationCount
     * view, using the count in the first element of the reply's data. A count of "3" makes the
     * badge visible with text 3. A count of "0", an empty list or a false status makes it
     * INVISIBLE, so it keeps its layout space.
     */
    private void CallCountAPI() {
        NotificationListInterface api = APIClient.getClient().create(NotificationListInterface.class);

        Call<NotificationCountResponse> call = api.CallNotificationCount(PreferenceManager.getStudentValue(this));

        call.enqueue(new Callback<NotificationCountResponse>() {
            @Override
            public void onResponse(@NonNull Call<NotificationCountResponse> call, @NonNull Response<NotificationCountResponse> response) {
                // Any exception, such as a null body or a count that Integer.parseInt cannot read,
                // is swallowed here, and the badge keeps its previous state.
                try {
                    if (response.body().isStatus()) {

                        if (response.body().getData().size() > 0) {
                            // The count arrives as a string. It is parsed only to compare it with
                            // zero, and the original string is what gets displayed.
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

            // A failed count request leaves the badge as it was and shows no message.
            @Override
            public void onFailure(@NonNull Call<NotificationCountResponse> call, @NonNull Throwable t) {
            }
        });
    }
}
