/*
 * Lists the published exams for the student stored in preferences, loaded once when the screen
 * opens. initUI finds the views, starts CallExamPublishList and then builds ViewExamPublishAdapter
 * with a vertical layout. The reply either swaps the adapter's list or shows tvNoDataFound. The
 * back arrow finishes the screen, and the home icon restarts BottomNavigationActivity in a cleared
 * task.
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

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.TestDetailsInterface;
import com.calvevia.schoolparent.API.Model.ExamPublishListModel;
import com.calvevia.schoolparent.API.Response.ExamPublishListResponse;
import com.calvevia.schoolparent.Adapter.ViewExamPublishAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ViewExamPublishListActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView rvExamPublishlist;
    /**
     * This is the starting list for the adapter; when exams come back, the adapter holds the
     * reply's list in its place.
     */
    ArrayList<ExamPublishListModel> examPublishListModels = new ArrayList<>();
    ViewExamPublishAdapter viewExamPublishAdapter;
    ImageView ivLogo,ivBack,ivHome;
    String strSchoolLogo;
    TextView tvNoDataFound;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_exam_publish_list);
        initUI();
    }

    private void initUI() {

        rvExamPublishlist = (RecyclerView)findViewById(R.id.rvExamPublishlist);
        ivLogo = (ImageView)findViewById(R.id.ivLogo);
        tvNoDataFound = (TextView)findViewById(R.id.tvNoDataFound);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        ivBack = (ImageView)findViewById(R.id.ivBack);
        ivHome = (ImageView)findViewById(R.id.ivHome);

        // The request starts before the adapter is built. The callback runs later on the main
        // thread, after initUI has set viewExamPublishAdapter, so these steps must stay within
        // this one onCreate pass.
        CallExamPublishList();

        viewExamPublishAdapter = new ViewExamPublishAdapter(ViewExamPublishListActivity.this,examPublishListModels);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ViewExamPublishListActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvExamPublishlist.setLayoutManager(linearLayoutManager);
        rvExamPublishlist.setAdapter(viewExamPublishAdapter);
        // Nested scrolling is turned off, so the list does not pass its scroll deltas to an
        // enclosing nested-scrolling parent.
        rvExamPublishlist.setNestedScrollingEnabled(false);
        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);
    }

    private void CallExamPublishList() {
        progressBar.setVisibility(View.VISIBLE);
        // The student key is read from PreferenceManager at the moment of the request.
        Call < ExamPublishListResponse> responseCall = APIClient.getClient().create(TestDetailsInterface.class).CallExamPublishlistAPI(PreferenceManager.getStudentValue(ViewExamPublishListActivity.this));
        responseCall.enqueue(new Callback<ExamPublishListResponse>() {
            @Override
            public void onResponse(Call<ExamPublishListResponse> call, Response <ExamPublishListResponse> response) {
                try {
                    // A non-2xx reply has a null body. The NullPointerException goes to the catch,
                    // which hides the spinner and shows tvNoDataFound.
                    if (response.body().isStatus()){
                        progressBar.setVisibility(View.GONE);
                        if (response.body().getData().size()>0){
                           progressBar.setVisibility(View.GONE);
                           // The no-data text is hidden explicitly before the rows are shown.
                           tvNoDataFound.setVisibility(View.GONE);
                            // Keeps the reply's list by reference; the adapter reads it on the
                            // notify that follows.
                            viewExamPublishAdapter.examPublishListModels = response.body().getData();
                           viewExamPublishAdapter.notifyDataSetChanged();

                        }else {
                            progressBar.setVisibility(View.GONE);
                            tvNoDataFound.setVisibility(View.VISIBLE);
                            // Empties the initial list the adapter still holds, since this is the
                            // only load.
                            viewExamPublishAdapter.examPublishListModels.clear();
                            viewExamPublishAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // A false status is shown the same way as an empty result: the no-data
                        // text appears over an empty list.
                        progressBar.setVisibility(View.GONE);
                        tvNoDataFound.setVisibility(View.VISIBLE);
                        viewExamPublishAdapter.examPublishListModels.clear();
                        viewExamPublishAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    progressBar.setVisibility(View.GONE);
                    tvNoDataFound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<ExamPublishListResponse> call, Throwable t) {
                // On a network failure only the spinner goes away; tvNoDataFound keeps whatever
                // visibility the layout gave it.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.ivBack:

                // Default back handling finishes this screen.
                onBackPressed();

                break;

            case R.id.ivHome:

                Intent intent1 = new Intent(ViewExamPublishListActivity.this, BottomNavigationActivity.class);
                // This clears the task so the home screen stands alone and back cannot return
                // here.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);

                break;
        }
    }


}
