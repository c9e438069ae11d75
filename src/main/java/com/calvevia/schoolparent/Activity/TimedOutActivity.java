/*
 * Offers two ways out of a timed-out screen: its back arrow and the system back key both restart
 * NewExamActivity, and the home icon restarts BottomNavigationActivity.
 */
package com.calvevia.schoolparent.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.R;

public class TimedOutActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ivLogo,ivBack;
    String strSchoolLogo,strGetProfileImage;
    ImageView ivHome,ivUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_timed_out);
        initUI();
    }

    private void initUI() {

        ivBack = (ImageView)findViewById(R.id.ivBack);
        ivLogo = (ImageView)findViewById(R.id.ivLogo);
        ivHome = (ImageView)findViewById(R.id.ivHome);
        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.ivBack:
                Intent intent = new Intent(TimedOutActivity.this, NewExamActivity.class);
                // CLEAR_TASK drops this screen and everything beneath it, so back from
                // NewExamActivity cannot return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                break;

            case R.id.ivHome:

                Intent intent1 = new Intent(TimedOutActivity.this, BottomNavigationActivity.class);
                // Home works the same way, leaving BottomNavigationActivity alone in a fresh task.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent1);

                break;

        }
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(TimedOutActivity.this, NewExamActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
