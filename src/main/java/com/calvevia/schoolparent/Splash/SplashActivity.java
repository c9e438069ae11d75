/*
 * Shows the logo full screen, then after two seconds opens the next screen and closes itself so
 * Back does not return to it. The login check runs before the "KeyValue" check, so a logged-out
 * user always reaches login even when the splash was opened with that extra.
 */
package com.calvevia.schoolparent.Splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.calvevia.schoolparent.Activity.NotificationActivity;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Connection.LoginActivity;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

/**
 * Launcher screen: shows the logo briefly, then opens login, home, or the notifications when
 * MyFirebaseMessagingService opened it with the "KeyValue" extra.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Delay in milliseconds before the next screen is chosen; 2000 keeps the layout up for two
     * seconds.
     */
    private static final int SPLASH_TIME = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // A Handler made without a looper uses the current thread's looper, which is the main one
        // here, so the choice below runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent;
                if (!PreferenceManager.isLogged(SplashActivity.this)) {
                    intent = new Intent(SplashActivity.this, LoginActivity.class);
                } else if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("KeyValue")) {
                    intent = new Intent(SplashActivity.this, NotificationActivity.class);
                } else {
                    intent = new Intent(SplashActivity.this, BottomNavigationActivity.class);
                }
                startActivity(intent);
                // Finishing removes the splash from the back stack once its one target is started.
                finish();
            }
        }, SPLASH_TIME);
    }
}
