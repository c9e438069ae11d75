/*
 * Signs a parent in and offers a password reminder by mobile number. The login button reads both
 * fields, runs validate, then calls the login service with the app id from resources. On a true
 * status it stores the logged-in flag, the first returned user, the full user list and that first
 * user's student id, then starts BottomNavigationActivity as a new task. The forgot-password link
 * opens a dialog whose Send button is routed back through the same onClick, so the dialog's views
 * exist only after it has been opened; the server's reply is shown as a toast.
 */
package com.calvevia.schoolparent.Connection;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.ConnectionInterface;
import com.calvevia.schoolparent.API.Response.ForgotPasswordResponse;
import com.calvevia.schoolparent.API.Response.LoginResponse;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Parent login. A successful login saves the session and the returned users, then opens home in a
 * fresh task; "Forgot Password?" asks the server to send the password to a mobile number.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    EditText etUserName, etPassword, etMobileNo;
    Button btnLogin, btnSend;
    TextView tvForgotPassword;
    ProgressBar progressBar;
    /**
     * Filled from the fields in onClick just before validate runs, and read by the API calls, so
     * they hold the text as it was at the last tap.
     */
    String strUserName, strPassword, strMobileNo;
    /**
     * Kept so the forgot-password callback can dismiss the dialog; opening the dialog again
     * replaces this reference.
     */
    Dialog forgotPasswordDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);

        initUI();
    }

    private void initUI() {
        etUserName = (EditText) findViewById(R.id.etUserName);
        etPassword = (EditText) findViewById(R.id.etPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        btnLogin.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnLogin:
                strUserName = etUserName.getText().toString();
                strPassword = etPassword.getText().toString();

                if (validate()) {
                    CallLoginAPI();
                }
                break;

            case R.id.tvForgotPassword:
                CallForgotPasswordDialog();
                break;

            // btnSend lives in the dialog, so this case can be reached only after
            // CallForgotPasswordDialog has set etMobileNo and registered the listener.
            case R.id.btnSend:
                strMobileNo = etMobileNo.getText().toString();

                // Only emptiness is checked; any other text, even spaces, is sent to the server as
                // it is.
                if (strMobileNo.isEmpty()) {
                    etMobileNo.setError("Enter Mobile Number");
                } else {
                    CallForgotPasswordAPI();
                }
                break;
        }
    }

    private void CallLoginAPI() {
        // Shown before the request and hidden on every path of the callback: success, false
        // status, a thrown exception and network failure.
        progressBar.setVisibility(View.VISIBLE);
        ConnectionInterface apiService =
                APIClient.getClient().create(ConnectionInterface.class);

        // The same resource app id is sent with both the login and the forgot-password requests.
        Call<LoginResponse> call = apiService.callLoginAPI(strUserName, strPassword, getString(R.string.app_id));
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                try {
                    progressBar.setVisibility(View.GONE);
                    // response.body() is null on an HTTP error; the call here then throws and
                    // lands in the catch, which only hides the progress bar.
                    if (response.body().isStatus()) {
                        PreferenceManager.setLoggedStatus(LoginActivity.this, true);
                        // All the saved values take the first returned user as the current one.
                        // With an empty data list, get(0) throws after the logged flag has already
                        // been set, and the catch ends the attempt without opening home.
                        PreferenceManager.setUserModelData(LoginActivity.this, response.body().getData().get(0));
                        PreferenceManager.saveData(LoginActivity.this, response.body().getData());
                        PreferenceManager.setStudentValue(LoginActivity.this, response.body().getData().get(0).getStudentId());

                        Intent intent = new Intent(LoginActivity.this, BottomNavigationActivity.class);
                        // NEW_TASK with CLEAR_TASK removes this activity and any others in the
                        // task, so Back from home does not return to login.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        // On a false status the server's message is shown, and the fields keep
                        // their text for another try.
                        Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void CallForgotPasswordDialog() {
        // A new Dialog is made on each tap of the link; etMobileNo and btnSend are looked up after
        // setContentView, so they point at this dialog's views.
        forgotPasswordDialog = new Dialog(this);
        forgotPasswordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forgotPasswordDialog.setContentView(R.layout.forgot_password_dialog);
        forgotPasswordDialog.show();
        etMobileNo = (EditText) forgotPasswordDialog.findViewById(R.id.etMobileNo);
        btnSend = (Button) forgotPasswordDialog.findViewById(R.id.btnSend);

        btnSend.setOnClickListener(this);
    }

    private void CallForgotPasswordAPI() {
        ConnectionInterface apiService =
                APIClient.getClient().create(ConnectionInterface.class);

        Call<ForgotPasswordResponse> call = apiService.callForgotPasswordAPI(strMobileNo, getString(R.string.app_id));
        call.enqueue(new Callback<ForgotPasswordResponse>() {
            @Override
            public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
                try {
                    // The message is shown whatever the status, and then the dialog closes; if
                    // body() is null, the toast line throws first and the dialog stays open.
                    Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    forgotPasswordDialog.dismiss();
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Stops at the first empty field, so at most one field shows an error.
     */
    public boolean validate() {
        boolean valid = false;

        if (strUserName.isEmpty()) {
            etUserName.setError("Enter User Name");
        } else if (strPassword.isEmpty()) {
            etPassword.setError("Enter Password");
        } else {
            valid = true;
        }

        return valid;
    }
}
