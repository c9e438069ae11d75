/*
 * Shows the news list for the stored student value and refreshes the unread badge on
 * BottomNavigationActivity. Unlike the other two screens, it keeps the normal title bar and
 * window, and it builds the adapter before sending any request. The count and news requests are
 * queued one after the other, and their replies can arrive in either order; each reply updates
 * different views. In the news flow, errors hide the spinner and show a short toast, while in the
 * count flow they are ignored.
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
import com.calvevia.schoolparent.Adapter.NewsAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationAnnounceActivity extends AppCompatActivity {

    ProgressBar progressNews;
    ImageView ivHome;
    ImageView ivBack;
    private RecyclerView rvNewsList;
    private TextView tvNoData;
    private View view;
    private NewsAdapter newsAdapter;
    /**
     * This is the adapter's initial backing list. A non-empty reply replaces the adapter's
     * reference with the reply's list.
     */
    private ArrayList<NewsModel> newsModels = new ArrayList<NewsModel>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_announce);
        initUI();
    }

    /**
     * The list is built before the requests start, so both callbacks find newsAdapter already set.
     */
    private void initUI() {
        progressNews = findViewById(R.id.progressNews);
        ivHome = findViewById(R.id.ivHome);
        ivBack = findViewById(R.id.ivBack);
        rvNewsList = findViewById(R.id.rvNewsList);
        tvNoData = findViewById(R.id.tvNoData);


        newsAdapter = new NewsAdapter(this, newsModels);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNewsList.setLayoutManager(mLayoutManager);
        rvNewsList.setAdapter(newsAdapter);
        // Refreshes the badge on entering the screen, independently of the news result.
        CallCountAPI();
        CallNewsListAPI();


        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the default back behaviour, so the user returns to whichever screen opened
                // this one.
                onBackPressed();
            }
        });

        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mBackIntent = new Intent(NotificationAnnounceActivity.this, BottomNavigationActivity.class);
                // CLEAR_TOP finishes the activities above an existing BottomNavigationActivity,
                // this one included, rather than stacking a new home screen.
                mBackIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mBackIntent);
            }
        });

    }


    /**
     * Shows the spinner and requests news for the stored student value. The reply then updates the
     * rows, the empty text or a toast.
     */
    private void CallNewsListAPI() {
        progressNews.setVisibility(View.VISIBLE);
        NewsInterface newsInterface = APIClient.getClient().create(NewsInterface.class);
        Call<NewsResponse> call = newsInterface.callNewsAPI(PreferenceManager.getStudentValue(this));
        call.enqueue(new Callback<NewsResponse>() {
            @Override
            public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                try {
                    // The status is read with isNewsStatus. A null body throws here and is handled
                    // in the catch below.
                    if (response.body().isNewsStatus()) {
                        progressNews.setVisibility(View.GONE);
                        if (response.body().getData().size() > 0) {
                            progressNews.setVisibility(View.GONE);
                            // Replaces the adapter's list reference with the reply's list, then
                            // hides the empty text.
                            newsAdapter.newsModels = response.body().getData();
                            newsAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            // A true status with zero items clears the rows and shows tvNoData.
                            newsAdapter.newsModels.clear();
                            newsAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.VISIBLE);
                            progressNews.setVisibility(View.GONE);
                        }
                    } else {
                        // A false status leaves the rows and tvNoData as they are and only reports
                        // the error.
                        progressNews.setVisibility(View.GONE);
                        Toast.makeText(NotificationAnnounceActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A null body or a bad payload hides the spinner and shows a toast. The rows
                    // and tvNoData stay as they were.
                    progressNews.setVisibility(View.GONE);
                    Toast.makeText(NotificationAnnounceActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<NewsResponse> call, Throwable t) {
                // A transport failure is reported the same way as a false status, with the rows
                // left untouched.
                progressNews.setVisibility(View.GONE);
                Toast.makeText(NotificationAnnounceActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Uses the same count flow as the notification screen. A nonzero count such as "5" shows the
     * badge with that text. A zero count, an empty data list or a false status makes the badge
     * INVISIBLE.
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

            // Parse errors and failed calls are ignored, so the badge keeps its previous state.
            @Override
            public void onFailure(Call<NotificationCountResponse> call, Throwable t) {

            }
        });

    }
}
