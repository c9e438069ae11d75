/*
 * Runs a timed test over the question list held by AdminApplication. initUI reads the name, mobile
 * number and test id from the Intent, records the start time, registers the candidate, and shows
 * question 1. The registration answer gives the length in minutes, which starts the countdown.
 * showQuestion and onCheckedChanged share currentIndex and chosenOptions, so each choice is stored
 * per question and sent at once with the seconds elapsed since the screen opened. Submit or timer
 * expiry calls callSubmitAPI, and openScreen leaves by replacing the whole task.
 */
package com.calvevia.schoolparent.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.StartTestInterface;
import com.calvevia.schoolparent.API.Interface.TestDetailsInterface;
import com.calvevia.schoolparent.API.Model.TestDetailsModel;
import com.calvevia.schoolparent.API.Response.CommonResponse;
import com.calvevia.schoolparent.API.Response.StartTestResponse;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Common.AdminApplication;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The online test: registers the candidate, then shows the questions InstructionActivity left in
 * AdminApplication one at a time. Each chosen option is sent at once; Submit, or the end of the
 * countdown, sends the whole test.
 */
public class TestActivity extends AppCompatActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    TextView tvTimer, tvQuestionNo, tvQuestion, tvNoData;
    RadioGroup rgOptions;
    Button btPrevious, btNext, btSubmit;
    ImageView ivBack, ivHome;
    ProgressBar progressBar;
    ArrayList<TestDetailsModel> testDetailsModels = new ArrayList<>();
    /**
     * The option index (0-3) chosen for each question, -1 while none is.
     */
    int[] chosenOptions;
    /**
     * Index of the question on screen; onCheckedChanged stores and sends the choice under it.
     */
    int currentIndex;
    /**
     * elapsedRealtime when the screen opened, not when the countdown started; answer durations
     * count from here.
     */
    long startTime;
    /**
     * Null until registration succeeds, so both cancel sites check for null.
     */
    CountDownTimer countDownTimer;
    String name, mobilenumber, testid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_test);
        initUI();
    }

    private void initUI() {
        tvTimer = findViewById(R.id.tvTimer);
        tvQuestionNo = findViewById(R.id.tvQuestionNo);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvNoData = findViewById(R.id.tvNoData);
        rgOptions = findViewById(R.id.rgOptions);
        btPrevious = findViewById(R.id.btPrevious);
        btNext = findViewById(R.id.btNext);
        btSubmit = findViewById(R.id.btSubmit);
        ivBack = findViewById(R.id.ivBack);
        ivHome = findViewById(R.id.ivHome);
        progressBar = findViewById(R.id.progressBar);

        btPrevious.setOnClickListener(this);
        btNext.setOnClickListener(this);
        btSubmit.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivHome.setOnClickListener(this);

        name = getIntent().getStringExtra("name");
        // Extras are read under these exact keys; a missing one leaves the field null.
        mobilenumber = getIntent().getStringExtra("mobile number");
        testid = getIntent().getStringExtra("test id");

        startTime = SystemClock.elapsedRealtime();
        // The countdown begins only when this answer arrives. Until then tvTimer is untouched, and
        // questions can already be answered.
        callInsertCandidateAPI();

        testDetailsModels = AdminApplication.getInstance().getTestDetailsModelArrayList();
        // One slot per question, all -1, so showQuestion clears the group for questions not yet
        // answered.
        chosenOptions = new int[testDetailsModels.size()];
        Arrays.fill(chosenOptions, -1);
        if (testDetailsModels.size() > 0) {
            showQuestion(0);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    private void showQuestion(int index) {
        currentIndex = index;
        // The group's first four children must be RadioButtons ordered A to D; the casts here and
        // the letter mapping in onCheckedChanged both rely on it.
        TestDetailsModel model = testDetailsModels.get(index);
        // Shows a 1-based number; for example, index 4 of 10 reads Question 5 of 10.
        tvQuestionNo.setText("Question " + (index + 1) + " of " + testDetailsModels.size());
        tvQuestion.setText(model.getQuestion());
        ((RadioButton) rgOptions.getChildAt(0)).setText(model.getOptionA());
        ((RadioButton) rgOptions.getChildAt(1)).setText(model.getOptionB());
        ((RadioButton) rgOptions.getChildAt(2)).setText(model.getOptionC());
        ((RadioButton) rgOptions.getChildAt(3)).setText(model.getOptionD());
        // The listener is off while the earlier choice is restored, so showing a question sends nothing.
        rgOptions.setOnCheckedChangeListener(null);
        if (chosenOptions[index] >= 0) {
            // Re-checks the stored button by its view id; for example, a stored 2 checks the third
            // button.
            rgOptions.check(rgOptions.getChildAt(chosenOptions[index]).getId());
        } else {
            rgOptions.clearCheck();
        }
        rgOptions.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // -1 means no button is checked, so there is nothing to store or send.
        if (checkedId == -1) {
            return;
        }
        // The button's position in the group, 0 to 3, indexes both chosenOptions and the letter
        // string.
        int option = group.indexOfChild(group.findViewById(checkedId));
        chosenOptions[currentIndex] = option;
        String answerStr = ((RadioButton) group.getChildAt(option)).getText().toString();
        // Maps the position to a letter: 0 gives A, and 2 gives C.
        String answerID = String.valueOf("ABCD".charAt(option));
        // Whole seconds since startTime, truncated; 95,400 ms gives 95.
        String durationTaken = String.valueOf((SystemClock.elapsedRealtime() - startTime) / 1000);
        // Sent on every change, so switching an answer sends it again; the reply and any failure
        // are dropped.
        APIClient.getClient().create(TestDetailsInterface.class).CallExamSingleSubmit(PreferenceManager.getStudentValue(this), testid,
                durationTaken, testDetailsModels.get(currentIndex).getQuestionId(), answerStr, answerID).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {

            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {

            }
        });
    }

    private void callInsertCandidateAPI() {
        progressBar.setVisibility(View.VISIBLE);
        Call<StartTestResponse> call = APIClient.getClient().create(StartTestInterface.class).callinsertCandidateAPI(PreferenceManager.getStudentValue(this), mobilenumber, name, testid);
        call.enqueue(new Callback<StartTestResponse>() {
            @Override
            public void onResponse(Call<StartTestResponse> call, Response<StartTestResponse> response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    if (response.body().isStatus()) {
                        // The duration is minutes as text: 30 becomes 30 × 60 × 1000 = 1,800,000
                        // ms. Text that isn't a whole number makes parseLong throw, and the catch
                        // only hides the bar, so no countdown starts.
                        startTimer(Long.parseLong(response.body().getDuration()) * 60 * 1000);
                    } else {
                        // On a refused registration the questions stay usable, but no timer runs.
                        Toast.makeText(TestActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<StartTestResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void startTimer(long millis) {
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Formats the remaining time as mm:ss; 125,400 ms left is 125 s, shown as 02:05.
                // Minutes above 99 just widen the field.
                long seconds = millisUntilFinished / 1000;
                tvTimer.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                tvTimer.setText("00:00");
                // Expiry submits with timedOut true, so TimedOutActivity opens whatever the server
                // replies.
                callSubmitAPI(true);
            }
        }.start();
    }

    /**
     * Sends the whole test. When the time ran out, TimedOutActivity opens whatever the answer;
     * otherwise a success returns to the test list.
     */
    private void callSubmitAPI(final boolean timedOut) {
        progressBar.setVisibility(View.VISIBLE);
        Call<CommonResponse> call = APIClient.getClient().create(TestDetailsInterface.class).CallOvallExamAPI(PreferenceManager.getStudentValue(this), testid);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                progressBar.setVisibility(View.GONE);
                // When timed out the body is never read, so a null body cannot block leaving the
                // screen.
                if (timedOut) {
                    openScreen(TimedOutActivity.class);
                    return;
                }
                try {
                    Toast.makeText(TestActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    if (response.body().isStatus()) {
                        // A status of false skips this block, keeping the test open and the
                        // countdown running.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        openScreen(NewExamActivity.class);
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // A manual submit that fails only hides the bar; the test stays open.
                if (timedOut) {
                    openScreen(TimedOutActivity.class);
                }
            }
        });
    }

    private void openScreen(Class<?> screen) {
        Intent intent = new Intent(TestActivity.this, screen);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task, this one included, so Back
        // cannot return to the test and onDestroy stops the countdown.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // A test left by any way must not submit later from a running countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btPrevious:
                // Stops at the first question.
                if (currentIndex > 0) {
                    showQuestion(currentIndex - 1);
                }
                break;

            case R.id.btNext:
                // Stops at the last question; with no questions, size - 1 is -1, so Next does
                // nothing.
                if (currentIndex < testDetailsModels.size() - 1) {
                    showQuestion(currentIndex + 1);
                }
                break;

            case R.id.btSubmit:
                // Submits even if some questions are unanswered; choices for those were never
                // sent.
                callSubmitAPI(false);
                break;

            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivHome:
                openScreen(BottomNavigationActivity.class);
                break;
        }
    }
}
