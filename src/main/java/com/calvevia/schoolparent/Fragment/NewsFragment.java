/*
 * Shows the news list for the selected student and refreshes the unread notification badge in the
 * bottom navigation. When the view is built, initUI finds the widgets, starts the news request,
 * attaches a NewsAdapter to a vertical RecyclerView, then starts the notification count request.
 * Both are asynchronous Retrofit calls sent with the student id from PreferenceManager. Their
 * callbacks update the progress bar, the adapter's list, the no-data text and the shared badge
 * TextView.
 */
package com.calvevia.schoolparent.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import retrofit2.Retrofit;

public class NewsFragment extends Fragment {

    private View view;
    private RecyclerView rvNews;
    private TextView tvNoData;
    private NewsAdapter newsAdapter;
    ProgressBar progressNews;
    /**
     * Starts empty and is handed to the adapter. A successful non-empty response replaces the
     * adapter's list reference, so after that this field no longer holds what is on screen.
     */
    private ArrayList<NewsModel> newsModels = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        initUI(view);
        return view;
    }

    /**
     * The news request starts before rvNews and tvNoData are looked up. This works because
     * Retrofit delivers the callback later on the main thread, after this method has assigned
     * them.
     */
    private void initUI(View view) {
        progressNews = view.findViewById(R.id.progressbarNews);
        CallNewsListAPI();
        rvNews = view.findViewById(R.id.rvNews);
        tvNoData = view.findViewById(R.id.tvNoData);

        newsAdapter = new NewsAdapter(getActivity(), newsModels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNews.setLayoutManager(layoutManager);
        rvNews.setAdapter(newsAdapter);
        CallCountAPI();
    }

    private void CallNewsListAPI() {
        progressNews.setVisibility(View.VISIBLE);
        Retrofit retrofit = APIClient.getClient();
        NewsInterface apiService = retrofit.create(NewsInterface.class);
        Call<NewsResponse> call = apiService.callNewsAPI( PreferenceManager.getStudentValue(getActivity()));
        call.enqueue(new Callback<NewsResponse>() {
            @Override
            public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {
                // A missing body or data list throws inside this block, and the catch below only
                // hides the progress bar.
                try {
                    if (response.body().isNewsStatus()) {
                        progressNews.setVisibility(View.GONE);
                        // A non-empty list replaces the adapter's data outright. An empty one
                        // clears whatever the adapter held and shows the no-data text instead.
                        if (response.body().getData().size() > 0) {
                            newsAdapter.newsModels = response.body().getData();
                            newsAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.GONE);
                        } else {
                            newsAdapter.newsModels.clear();
                            newsAdapter.notifyDataSetChanged();
                            tvNoData.setVisibility(View.VISIBLE);
                        }

                    } else {
                        progressNews.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    progressNews.setVisibility(View.GONE);
                    e.printStackTrace();
                }

            }

            // A network failure only hides the spinner: the list keeps its previous content and no
            // message appears.
            @Override
            public void onFailure(Call<NewsResponse> call, Throwable t) {
                progressNews.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads just the first entry of the count list. For example, a count of "3" shows "3" on the
     * badge, while "0", an empty list or a false status hides it.
     */
    private void CallCountAPI() {
        Retrofit retrofit = APIClient.getClient();
        NotificationListInterface apiService = retrofit.create(NotificationListInterface.class);
        Call<NotificationCountResponse> call = apiService.CallNotificationCount(PreferenceManager.getStudentValue(getActivity()));
        call.enqueue(new Callback<NotificationCountResponse>() {
            @Override
            public void onResponse(Call<NotificationCountResponse> call, Response<NotificationCountResponse> response) {
                try {
                    if (response.body().isStatus()) {
                        if (response.body().getData().size() > 0) {
                            // A count that is not an integer throws NumberFormatException, which
                            // the empty catch swallows, leaving the badge as it was.
                            if(Integer.parseInt(response.body().getData().get(0).getCount())!=0){
                                // The badge is a static field on BottomNavigationActivity, shared
                                // with that screen, and any exception from touching it is
                                // swallowed below.
                                BottomNavigationActivity.tvNotificationCount.setVisibility(View.VISIBLE);
                                BottomNavigationActivity.tvNotificationCount.setText(response.body().getData().get(0).getCount());
                            }else{
                                // INVISIBLE rather than GONE keeps the badge's space in the
                                // layout.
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

            // Failures leave the badge unchanged.
            @Override
            public void onFailure(Call<NotificationCountResponse> call, Throwable t) {
            }
        });
    }
}
