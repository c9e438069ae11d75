/*
 * Shows a document from the "URL" intent extra in a full-screen WebView by loading it through the
 * Google Docs viewer, with back and home icons for leaving.
 */
package com.calvevia.schoolparent.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.R;

public class PDFActivity extends AppCompatActivity implements View.OnClickListener {

    String strURL,strSubject;
    ImageView ivBack,ivDownload,ivHome;
    WebView wb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only takes effect before setContentView, so the no-title and
        // full-screen settings are applied first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pdf);
        initUI();

    }
    private void initUI() {
        wb = findViewById(R.id.webView);
        ivBack = findViewById(R.id.ivBack);
        ivHome = findViewById(R.id.ivHome);
        strURL = getIntent().getStringExtra("URL");

        // With a WebViewClient attached, links opened inside the viewer load in this WebView
        // instead of going to an outside browser.
        wb.setWebViewClient(new WebViewClient());
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setLoadsImagesAutomatically(true);
        wb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Uri.encode escapes the document URL so that its own ?, & and / characters stay inside
        // the url parameter instead of splitting the viewer's query.
        wb.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(strURL));
        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivHome:
                Intent intent = new Intent(this,BottomNavigationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }

    }

    /**
     * Returning false from shouldOverrideUrlLoading lets the WebView load each URL itself rather
     * than hand it to another app.
     */
    private class HelloWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }
}
