/*
 * Lists the stored student's videos in a vertical list, fetched once when the screen is created.
 * initUI finds the views, starts CallVideo and then builds VideoAdapter; the reply either swaps
 * the adapter's list or shows the no-results text. The Photos tab, the back arrow and the up item
 * all restart GalleryActivity in a cleared task. The Videos tab restarts this screen, and the home
 * icon restarts BottomNavigationActivity.
 */
package com.calvevia.schoolparent.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.GalleryInterface;
import com.calvevia.schoolparent.API.Model.VideoModel;
import com.calvevia.schoolparent.API.Response.VideoResponse;
import com.calvevia.schoolparent.Adapter.VideoAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tvPhotos,tvVideo,tvNoResults;
    ImageView ivBack,ivHome;
    ProgressBar progressBar;
    Button button;
    RecyclerView rvVideo;
    VideoAdapter videoAdapter;
    /**
     * This is only the adapter's starting list; a non-empty reply puts the reply's own list into
     * the adapter instead.
     */
    ArrayList<VideoModel> videoModels = new ArrayList<>();
    YouTubePlayerView youTubePlayerView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // As with any window feature, this must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video);
        initUI();
    }

    private void initUI() {

        tvPhotos = (TextView)findViewById(R.id.tvPhotos);
        tvVideo = (TextView)findViewById(R.id.tvVideo);
        rvVideo = (RecyclerView)findViewById(R.id.rvVideo);
        ivBack = (ImageView)findViewById(R.id.ivBack);
        ivHome = (ImageView)findViewById(R.id.ivHome);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        tvNoResults = (TextView)findViewById(R.id.tvNoResults);
        // The request starts before videoAdapter exists. This works because Retrofit on Android
        // delivers callbacks on the main thread, which stays busy in onCreate until initUI
        // returns, so the adapter is set by the time onResponse reads it. Moving adapter creation
        // out of this method would break that ordering.
        CallVideo();
        // A fixed size lets the RecyclerView skip relaying out itself when only its items change.
        rvVideo.setHasFixedSize(true);

        // The Videos tab gets white text on the gallery_unselected background, while tvPhotos
        // keeps its layout styling.
        tvVideo.setBackground(getResources().getDrawable(R.drawable.gallery_unselected));
        tvVideo.setTextColor(getResources().getColor(R.color.colorWhite));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(VideoActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvVideo.setLayoutManager(linearLayoutManager);

        videoAdapter = new VideoAdapter(VideoActivity.this,videoModels);
        rvVideo.setAdapter(videoAdapter);

        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        tvPhotos.setOnClickListener(this);
        tvVideo.setOnClickListener(this);
    }

    private void CallVideo() {
        progressBar.setVisibility(View.VISIBLE);
        Call < VideoResponse > responseCall = APIClient.getClient().create(GalleryInterface.class).CallVideoList(PreferenceManager.getStudentValue(VideoActivity.this));
        responseCall.enqueue(new Callback<VideoResponse>() {
            @Override
            public void onResponse(Call<VideoResponse> call, Response <VideoResponse> response) {
                try {
                    // A non-2xx reply has a null body. The NullPointerException goes to the catch,
                    // which hides the spinner and shows the no-results text.
                    if (response.body().isStatus()){
                        progressBar.setVisibility(View.GONE);
                          if (response.body().getData().size()>0){
                              progressBar.setVisibility(View.GONE);
                              // This swaps in the reply's list by reference instead of copying its
                              // rows.
                              videoAdapter.videoModels = response.body().getData();
                              videoAdapter.notifyDataSetChanged();
                          }else {
                              progressBar.setVisibility(View.GONE);
                              // Clears the initial videoModels that the adapter still holds, since
                              // this screen loads only once.
                              videoAdapter.videoModels.clear();
                              tvNoResults.setVisibility(View.VISIBLE);
                              videoAdapter.notifyDataSetChanged();
                          }
                    }else {
                        // A false status shows the no-results text without touching the list,
                        // which is still the empty starting one.
                        tvNoResults.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    progressBar.setVisibility(View.GONE);
                    tvNoResults.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<VideoResponse> call, Throwable t) {
                // A network failure only hides the spinner: the list stays empty and no message
                // appears.
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up goes to GalleryActivity in a cleared task, like the back arrow, instead of finishing
        // this screen.
        if (id == android.R.id.home)  {
            Intent intent = new Intent(VideoActivity.this, GalleryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.ivBack:
                Intent intent = new Intent(VideoActivity.this, GalleryActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case R.id.ivHome:
                Intent intent1 = new Intent(VideoActivity.this, BottomNavigationActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);

                break;

            case R.id.tvPhotos:

                Intent intent2 = new Intent(VideoActivity.this, GalleryActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);

                break;

            case R.id.tvVideo:
                // Restarting this activity in a cleared task rebuilds the screen and fetches the
                // list again.
                Intent intent3 = new Intent(VideoActivity.this, VideoActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent3);

                break;

        }
    }
}
