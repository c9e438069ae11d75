/*
 * Displays a file whose address arrives in the Filename extra inside a WebView. initUI reads the
 * address and parses it. HTTPS addresses on the demo.example host are loaded as they are; every
 * other address is wrapped in the docs viewer URL. Both branches use the same WebView settings.
 * The back icon and the system Back reopen CourseActivity in a cleared task, and the home icon
 * opens the bottom-navigation screen.
 */
package com.calvevia.schoolparent.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.R;

public class CourseViewMoreActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tvTitleTag;
    WebView wb;
    String strURL;
    String strSubject;
    ImageView ivBack, ivDownload, ivHome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_view_more);

        initUI();
    }


    private void initUI() {
        wb = (WebView) findViewById(R.id.webView);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivHome = (ImageView) findViewById(R.id.ivHome);
        tvTitleTag = (TextView) findViewById(R.id.tvTitleTag);

        // A missing extra leaves strURL null rather than throwing, so this catch only guards
        // getIntent itself.
        try {
            strURL = getIntent().getStringExtra("Filename");
        } catch (Exception e) {
        }

        // Files on the school's own server load directly; others go through the Google Docs viewer
        Uri fileUri = Uri.parse(strURL);
        if ("https".equalsIgnoreCase(fileUri.getScheme())
                && "demo.example".equalsIgnoreCase(fileUri.getHost())) {
            System.out.println("-------------------if" + strURL);
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to a browser app.
            wb.setWebViewClient(new WebViewClient());

            wb.getSettings().setJavaScriptEnabled(true);
            wb.getSettings().setLoadsImagesAutomatically(true);
            wb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            wb.loadUrl(strURL);
        } else {
            System.out.println("-------------------else" + strURL);
            wb.setWebViewClient(new WebViewClient());

            wb.getSettings().setJavaScriptEnabled(true);
            wb.getSettings().setLoadsImagesAutomatically(true);
            wb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // Uri.encode escapes characters such as ':', '/', '?' and '&', so the whole file
            // address stays one value of the url parameter.
            wb.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(strURL));

        }

        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                Intent i = new Intent(CourseViewMoreActivity.this, CourseActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                break;

            case R.id.ivHome:
                Intent ihom = new Intent(CourseViewMoreActivity.this, BottomNavigationActivity.class);
                ihom.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(ihom);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(CourseViewMoreActivity.this, CourseActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
