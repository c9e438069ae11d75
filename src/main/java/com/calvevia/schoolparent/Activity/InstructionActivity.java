/*
 * Shows a test's question count, duration and instructions taken from the launching intent, then
 * fetches the test's details for the stored student value and the given test id. The Start button
 * appears only when that fetch succeeds with a non-empty list, and that list is first stored in
 * AdminApplication's shared instance. Start waits two seconds, then opens TestActivity with the
 * same name, mobile number and test id extras and finishes this screen. Back and Home leave
 * without starting the test.
 */
package com.calvevia.schoolparent.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.TestDetailsInterface;
import com.calvevia.schoolparent.API.Model.TestDetailsModel;
import com.calvevia.schoolparent.API.Response.TestDetailsResponse;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Common.AdminApplication;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstructionActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tvTotalQuestion,tvTotaltime,tvInstruction1;
    Button btStart;
    /**
     * Replaced by the reply's list only when the status is true and the list is non-empty; a
     * failed or empty reply leaves it as it was.
     */
    ArrayList<TestDetailsModel> testDetailsModels = new ArrayList<>();
    ProgressBar progressBar;
    ImageView ivBack,ivHome;
    /**
     * Filled from the launching intent in initUI; name, mobilenumber and testid are forwarded
     * unchanged to TestActivity when Start runs.
     */
    String name, mobilenumber, testid, duration, noofquestions,instructions,testname,strSchoolLogo;
    ImageView ivLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_instruction);
        // initUI binds the views and also starts the details request, so the progress bar shows as
        // soon as the screen opens.
        initUI();
    }

    private void initUI() {
        tvTotalQuestion = (TextView)findViewById(R.id.tvTotalQuestion);
        tvTotaltime = (TextView)findViewById(R.id.tvTotaltime);
        btStart = (Button) findViewById(R.id.btStart);
        tvInstruction1 = (TextView)findViewById(R.id.tvInstruction1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ivHome = (ImageView) findViewById(R.id.ivHome);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivLogo = (ImageView)findViewById(R.id.ivLogo);

        btStart.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);

        // A missing extra reads as null, and string concatenation prints it as "null"; with
        // duration "30" the label reads "30" followed by a tab and "minutes".
        name = getIntent().getStringExtra("name");
        mobilenumber = getIntent().getStringExtra("mobile number");
        testid = getIntent().getStringExtra("test id");
        duration = getIntent().getStringExtra("duration");
        noofquestions = getIntent().getStringExtra("noofquestions");
        instructions = getIntent().getStringExtra("instructions");
        tvTotalQuestion.setText(noofquestions);
        tvTotaltime.setText(duration+"\tminutes");
        tvInstruction1.setText(instructions);
        // The request is asynchronous; Start can become visible only from its reply callback.
        CallAPI(testid, name, mobilenumber);
    }

    /**
     * Shows the progress bar and enqueues the request built from the stored student value and
     * testid; Retrofit runs the callback on the main thread, so it can change views directly.
     */
    private void CallAPI(String testid, String name, String mobilenumber) {
        progressBar.setVisibility(View.VISIBLE);
        TestDetailsInterface detailsInterface = APIClient.getClient().create(TestDetailsInterface.class);
        Call<TestDetailsResponse> call = detailsInterface.callTestDetailsAPI(PreferenceManager.getStudentValue(this),testid);
        call.enqueue(new Callback<TestDetailsResponse>() {
            @Override
            public void onResponse(Call<TestDetailsResponse> call, Response<TestDetailsResponse> response) {
                // A non-2xx reply has a null body, so the first body() access throws and the catch
                // hides the progress bar and shows the failure.
                try {
                    // A true status with a non-empty list shows Start and publishes the list. A
                    // true status with an empty list, or a false status, hides Start. Anything
                    // thrown shows a toast instead.
                    if (response.body().isStatus()) {
                        progressBar.setVisibility(View.GONE);
                        if (response.body().getData().size() > 0) {
                            testDetailsModels = response.body().getData();
                            btStart.setVisibility(View.VISIBLE);
                            // This is the only place here that sets the shared list, and it
                            // happens before Start is shown.
                            AdminApplication.getInstance().setTestDetailsModelArrayList(testDetailsModels);
                        }
                        else {
                            progressBar.setVisibility(View.GONE);
                            btStart.setVisibility(View.GONE);
                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        btStart.setVisibility(View.GONE);
                    }
                }
                catch (Exception e){
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(InstructionActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TestDetailsResponse> call, Throwable t) {
                // A network failure only hides the progress bar. Start keeps its current
                // visibility, and no message is shown.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btStart:
                // Keeps the progress bar visible during the two-second wait before TestActivity
                // opens.
                progressBar.setVisibility(View.VISIBLE);
                // Each tap posts another delayed launch. The isFinishing check lets only the first
                // runnable that fires start TestActivity, because that runnable calls finish and
                // every later one then returns early.
                new Handler().postDelayed(new Runnable() {
                                              @Override
                                              public void run() {
                                                  // Left already, by back or by an earlier Start.
                                                  if (isFinishing()) return;
                                                  Intent mainIntent = new Intent(InstructionActivity.this, TestActivity.class);
                                                  mainIntent.putExtra("mobile number", mobilenumber);
                                                  mainIntent.putExtra("name", name);
                                                  mainIntent.putExtra("test id", testid);
                                                  startActivity(mainIntent);
                                                  // Finishing removes this screen, so pressing back
                                                  // from the test does not return here.
                                                  finish();
                                              }
                                          },
                        2000);
                break;

            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivHome:
                Intent ints = new Intent(InstructionActivity.this, BottomNavigationActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every activity in the current task, this
                // one included, so Home starts a fresh task rooted at BottomNavigationActivity.
                ints.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(ints);
                break;
        }
    }
}
