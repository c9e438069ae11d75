/*
 * Opens a homework attachment whose address arrives in the "Filename" extra. Addresses that
 * contain .jpg, .png or .jpeg are loaded into the image view with Picasso, skipping both the
 * memory cache and the network cache. Any other address hides the image view and is handed to an
 * external ACTION_VIEW handler. Back returns to HomeworkActivity in a fresh task, and home goes to
 * BottomNavigationActivity.
 */
package com.calvevia.schoolparent.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.R;

public class HomeworkViewMoreActivity extends AppCompatActivity implements View.OnClickListener {


    //Views
    WebView wb;
    ImageView ivBack, ivHome,ivImageView,ivDownload;
    //Variables
    String strURL;
    TextView tvTitleTag;
    String strSubject;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_view_more);
        initUI();
    }

    //Init UI
    private void initUI() {

        wb = findViewById(R.id.webView);
        ivBack = findViewById(R.id.ivBack);
        ivHome = findViewById(R.id.ivHome);
        tvTitleTag = findViewById(R.id.tvTitleTag);
        ivImageView = findViewById(R.id.ivImageView);

        try{
            strURL = getIntent().getStringExtra("Filename");
        }catch (Exception e){
        }

        // The test uses contains, not endsWith, so ".jpg" anywhere in the address counts; the
        // match is case-sensitive, so ".JPG" falls through to the external viewer.
        if (strURL.contains(".jpg") || strURL.contains(".png") ||strURL.contains(".jpeg")) {
            ivImageView.setVisibility(View.VISIBLE);
            wb.setVisibility(View.GONE);
            // The NO_CACHE policies make Picasso download the image again each time this screen
            // opens.
            Picasso.get()
                    .load(strURL)
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .into(ivImageView);

        }else if(strURL.contains("https://demo.school.example")){
            // This branch and the final else do the same thing: they show the web view area, which
            // is never given a URL, and let another app open the address.
            ivImageView.setVisibility(View.GONE);
            wb.setVisibility(View.VISIBLE);
            try {
                // The empty catch stops a missing handler app from closing the screen; in that
                // case the user just sees the empty web view.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
                startActivity(intent);
            }catch (Exception e){
            }
        }else{
            ivImageView.setVisibility(View.GONE);
            wb.setVisibility(View.VISIBLE);
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strURL));
                startActivity(intent);
            }catch (Exception e){
            }

        }

        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);

    }

    //On Click Methods
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ivBack:
                // The back icon goes through onBackPressed, so it gets the same navigation as the
                // hardware back key.
                onBackPressed();
                break;

            case R.id.ivHome:
                Intent intent2 = new Intent(HomeworkViewMoreActivity.this, BottomNavigationActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent2);
                break;
        }

    }

    //On Back Pressed Method
    @Override
    public void onBackPressed() {
        // The superclass finishes this screen first; then the homework list restarts in a cleared
        // task and reloads today's date, because no "refdate" extra is passed.
        super.onBackPressed();
        Intent intent = new Intent(HomeworkViewMoreActivity.this, HomeworkActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


}
