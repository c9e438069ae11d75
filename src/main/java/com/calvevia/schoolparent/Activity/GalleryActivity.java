/*
 * Loads the stored student's photo entries into a vertical RecyclerView through GalleryAdapter. It
 * shows a progress bar while waiting and a no-results label when the answer is false or empty.
 * initUI binds views, starts the fetch, styles the Photos label, and sets the adapter whose list
 * field the callback replaces. Tapping the Video label starts VideoActivity in a fresh task; Back
 * and Home return or restart as on the other screens.
 */
package com.calvevia.schoolparent.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.GalleryInterface;
import com.calvevia.schoolparent.API.Model.GalleryModel;
import com.calvevia.schoolparent.API.Response.GalleryResponse;
import com.calvevia.schoolparent.Adapter.GalleryAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Photos tab of the gallery, the twin of VideoActivity. It fetches the stored student's images once,
 * on creation.
 */
public class GalleryActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tvPhotos, tvVideo, tvNoResults;
    ImageView ivBack, ivHome;
    ProgressBar progressBar;
    RecyclerView rvGallery;
    GalleryAdapter galleryAdapter;
    /**
     * Only the starting list handed to GalleryAdapter; the callback replaces the adapter's own
     * field, not this one.
     */
    ArrayList<GalleryModel> galleryModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gallery);
        initUI();
    }

    private void initUI() {
        tvPhotos = (TextView) findViewById(R.id.tvPhotos);
        tvVideo = (TextView) findViewById(R.id.tvVideo);
        rvGallery = (RecyclerView) findViewById(R.id.rvGallery);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivHome = (ImageView) findViewById(R.id.ivHome);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvNoResults = (TextView) findViewById(R.id.tvNoResults);
        // Needs progressBar bound above, since it shows the bar at once.
        CallGallery();

        // tvPhotos gets no click listener, so on this screen the label is only drawn as the
        // current tab; only the Video label switches screens.
        tvPhotos.setBackground(getResources().getDrawable(R.drawable.gallery_unselected));
        tvPhotos.setTextColor(getResources().getColor(R.color.colorWhite));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(GalleryActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvGallery.setLayoutManager(linearLayoutManager);
        galleryAdapter = new GalleryAdapter(GalleryActivity.this, galleryModels);
        rvGallery.setAdapter(galleryAdapter);

        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        tvVideo.setOnClickListener(this);
    }

    private void CallGallery() {
        progressBar.setVisibility(View.VISIBLE);
        Call<GalleryResponse> responseCall = APIClient.getClient().create(GalleryInterface.class).CallGalleryImageList(PreferenceManager.getStudentValue(GalleryActivity.this));
        responseCall.enqueue(new Callback<GalleryResponse>() {
            @Override
            public void onResponse(Call<GalleryResponse> call, Response<GalleryResponse> response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    if (response.body().isStatus() && response.body().getData().size() > 0) {
                        // Swaps in the adapter's list in place of the empty starting one.
                        galleryAdapter.galleryModels = response.body().getData();
                        galleryAdapter.notifyDataSetChanged();
                    } else {
                        // Only the label shows; the list stays empty.
                        tvNoResults.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<GalleryResponse> call, Throwable t) {
                // A network failure hides the bar without showing the no-results label.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivHome:
                // Home restarts the bottom navigation screen as the only activity in the task.
                Intent intent = new Intent(GalleryActivity.this, BottomNavigationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case R.id.tvVideo:
                Intent intent1 = new Intent(GalleryActivity.this, VideoActivity.class);
                // CLEAR_TASK finishes this activity and the rest of the task, so Back from
                // VideoActivity does not return to the photos.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);
                break;
        }
    }
}
