/*
 * Hosts the parent home screen: a full-screen header with a notification bell, a fragment area,
 * and a bottom bar that swaps the Home, News and Contact fragments into that area. Each tab
 * selection builds a new fragment and replaces whatever is in frameContainer, without a back
 * stack, so Back leaves the activity instead of stepping through tabs. The badge TextView is held
 * in a static field that every onCreate rebinds, so code elsewhere can set the count while this
 * screen exists.
 */
package com.calvevia.schoolparent.BottomNavigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevia.schoolparent.Activity.NotificationActivity;
import com.calvevia.schoolparent.Fragment.ContactFragment;
import com.calvevia.schoolparent.Fragment.HomeDynamicFragment;
import com.calvevia.schoolparent.Fragment.NewsFragment;
import com.calvevia.schoolparent.R;

/**
 * Home: bottom tabs Home, News and Contact, and a header whose bell opens the notifications. The
 * unread badge is static so the fragments and screens can set it.
 */
public class BottomNavigationActivity extends AppCompatActivity implements View.OnClickListener {

    public static TextView tvNotificationCount;
    ImageView ivNotification;
    BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws; the fullscreen
        // flag hides the status bar for this window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_bottom_navigation);

        initUI();
    }

    private void initUI() {
        tvNotificationCount = (TextView) findViewById(R.id.tvNotificationCount);
        ivNotification = (ImageView) findViewById(R.id.ivNotification);
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigation);

        ivNotification.setOnClickListener(this);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        loadFragment(new HomeDynamicFragment());
                        return true;
                    case R.id.navigation_news:
                        loadFragment(new NewsFragment());
                        return true;
                    case R.id.navigation_contact:
                        loadFragment(new ContactFragment());
                        return true;
                }
                // Returning false for an unhandled id leaves the bar's current selection
                // unchanged.
                return false;
            }
        });

        // Home is loaded directly because the selection listener fires only on later taps; a
        // recreated activity also runs this line, replacing any restored fragment with a new Home.
        loadFragment(new HomeDynamicFragment());
    }

    private void loadFragment(Fragment fragment) {
        // commit is asynchronous, so the swap happens on a later pass of the main thread, not
        // within this call.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Only the bell is registered with this listener, so its single case covers every click
        // that reaches here.
        switch (v.getId()) {
            case R.id.ivNotification:
                Intent intent = new Intent(BottomNavigationActivity.this, NotificationActivity.class);
                startActivity(intent);
                break;
        }
    }
}
