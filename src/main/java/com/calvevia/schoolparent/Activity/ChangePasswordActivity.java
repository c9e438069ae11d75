/*
 * Lets the signed-in user change their password and then forces a fresh login. onCreate goes
 * fullscreen, loads the layout and wires the views in intiUI. A tap on the button copies the three
 * fields into strings, and validate checks them in order. Only if they pass does
 * CallChangePasswordAPI send the stored student value with the old and new text. On a true status
 * the fields are cleared, the saved login state is reset and the login screen replaces the task;
 * any other outcome hides the progress bar and shows a toast, except a failed request, which only
 * hides the bar.
 */
package com.calvevia.schoolparent.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.ConnectionInterface;
import com.calvevia.schoolparent.API.Model.ProfileModel;
import com.calvevia.schoolparent.API.Response.ChangePasswordResponse;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Connection.LoginActivity;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {
    TextView tvStudentName, tvStudentAdminNo;
    Button btnChangePassword, btChangePassword;
    EditText etOldPassword, etNewPassword, etConfirmPassword, edChangePassword;
    ImageView ivBack, ivHome;
    /**
     * onClick fills these before validate runs, and validate reads only these strings, never the
     * EditTexts.
     */
    String strOldPassword, strNewPassword, strConfirmPassword;
    ProgressBar progressBar;
    TextInputLayout tlNewPassword, tlCnfrmPassword, tlOldPassword;
    String strGetStudentName, strGetProfileImage, strGetStudentAdminNo;
    ArrayList<ProfileModel> tempProfileModels = new ArrayList<>();

    CircleImageView ivUser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws because the
        // content is already added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_change_password);

        intiUI();
    }

    private void intiUI() {

        tlNewPassword = (TextInputLayout) findViewById(R.id.tlNewPassword);
        tlCnfrmPassword = (TextInputLayout) findViewById(R.id.tlCnfrmPassword);
        tlOldPassword = (TextInputLayout) findViewById(R.id.tlOldPassword);
        btnChangePassword = (Button) findViewById(R.id.btnChangePassword);
        etOldPassword = (EditText) findViewById(R.id.etOldPassword);
        etNewPassword = (EditText) findViewById(R.id.etNewPassword);
        etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        ivHome=(ImageView)findViewById(R.id.ivHome);


        btnChangePassword.setOnClickListener(this);
        ivHome.setOnClickListener(this);

        // Each TextInputLayout gets the same asset font, which it uses for its floating hint.
        Typeface font = Typeface.createFromAsset(getAssets(), "font/quicksand_medium.ttf");
        tlOldPassword.setTypeface(font);

        Typeface fontnew = Typeface.createFromAsset(getAssets(), "font/quicksand_medium.ttf");
        tlNewPassword.setTypeface(fontnew);

        Typeface fontCnfPwd = Typeface.createFromAsset(getAssets(), "font/quicksand_medium.ttf");
        tlCnfrmPassword.setTypeface(fontCnfPwd);

    }

    @Override
    public void onClick(View v) {
        // Only the button and the home icon get a listener in intiUI, so only those cases receive
        // clicks here.
        switch (v.getId()) {

            case R.id.btnChangePassword:

                // The text is copied first so validate and the request start from the same input.
                strOldPassword = etOldPassword.getText().toString();
                strNewPassword = etNewPassword.getText().toString();
                strConfirmPassword = etConfirmPassword.getText().toString();

                if (validate()) {
                    progressBar.setVisibility(View.VISIBLE);
                    CallChangePasswordAPI();
                }

                break;

            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivHome:
                Intent ihom = new Intent(ChangePasswordActivity.this, BottomNavigationActivity.class);
                // NEW_TASK with CLEAR_TASK drops every activity in the task, so Back from the home
                // screen cannot return here.
                ihom.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(ihom);

        }
    }

    private void CallChangePasswordAPI() {
        progressBar.setVisibility(View.VISIBLE);
        ConnectionInterface apiService =
                APIClient.getClient().create(ConnectionInterface.class);

        // The old and new passwords are read again from the EditTexts at send time, together with
        // the student value kept in preferences.
        Call<ChangePasswordResponse> call = apiService.CallChangePasswordAPI(PreferenceManager.getStudentValue(this),
                etOldPassword.getText().toString(), etNewPassword.getText().toString());
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can touch views directly.
        call.enqueue(new Callback<ChangePasswordResponse>() {
            @Override
            public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
                // A missing body throws here and lands in the catch, which hides the progress bar
                // and asks to try again.
                try {
                    // isStatus is the server's success flag; false falls to the else branch with
                    // the same message as the catch.
                    if (response.body().isStatus()) {

                        progressBar.setVisibility(View.GONE);
                        System.out.println("--------------Password has changed");

                        etConfirmPassword.setText("");
                        etNewPassword.setText("");
                        etOldPassword.setText("");

                        Toast.makeText(ChangePasswordActivity.this, "Password has Changed", Toast.LENGTH_SHORT).show();

                        // This finishes the current screen first; the login intent below then
                        // clears whatever is left of the task.
                        onBackPressed();

                        // Log the user out so they sign in again with the new password
                        PreferenceManager.setLoggedStatus(ChangePasswordActivity.this, false);
                        // The student value and saved list are emptied so the next launch finds no
                        // signed-in student.
                        PreferenceManager.setStudentValue(ChangePasswordActivity.this, "");
                        PreferenceManager.saveData(ChangePasswordActivity.this, new ArrayList<>());
                        Intent intent = new Intent(ChangePasswordActivity.this,LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);

                    } else {
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(ChangePasswordActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(ChangePasswordActivity.this, "Please Try Again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
                // A network failure gives no toast; the user only sees the progress bar disappear.
                progressBar.setVisibility(View.GONE);
            }
        });

    }


    /**
     * The checks run in order and stop at the first failure, so at most one field shows an error.
     * For example, old "a", new "b" and confirm "c" pass the three empty checks, then "b" does not
     * equal "c", so the confirm field gets "Incorrect Password" and the method returns false. The
     * match uses String.equals, so it is exact and case-sensitive.
     */
    public boolean validate() {
        boolean valid = false;

        if (strOldPassword.isEmpty()) {
            etOldPassword.setError("Enter Old Password");
        } else if (strNewPassword.isEmpty()) {
            etNewPassword.setError("Enter New Password");
        } else if (strConfirmPassword.isEmpty()) {
            etConfirmPassword.setError("Enter Confirm Password");
        } else if (!strNewPassword.equals(strConfirmPassword)) {
            etConfirmPassword.setError("Incorrect Password");
        } else {
            valid = true;
        }

        return valid;
    }
}
