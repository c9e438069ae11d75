/*
 * Covers launch, login and password recovery as a user meets them. The launcher intent starts the
 * splash, which after its delay finishes and opens login, or the home screen when a session is
 * stored. A successful login stores the user and student data in PreferenceManager, and the next
 * launch reads it. Empty or rejected submissions must leave no session and start no screen. One
 * test inspects the API requests directly, without the UI, to check that passwords travel in POST
 * bodies.
 */
package com.calvevia.schoolparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.ConnectionInterface;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Connection.LoginActivity;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.Request;

public class StartAndLoginTest extends AppTestCase {

    /** Launches the app as a user does and returns what the splash opens after its delay. */
    private static Intent launch() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Activity splash = start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The splash must finish itself, so it is not left on the back stack.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    private static LoginActivity submit(LoginActivity login, String user, String password) {
        ((EditText) login.findViewById(R.id.etUserName)).setText(user);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void startOpensLoginAndLogInStoresTheSessionThatTheNextStartReads() {
        Intent first = launch();
        assertEquals(LoginActivity.class.getName(), first.getComponent().getClassName());
        LoginActivity login = submit(start(first), USER, PASSWORD);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(BottomNavigationActivity.class.getName(), home.getComponent().getClassName());
        // The flags must be exactly this pair, which clears login and splash from the task under
        // the home screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(PreferenceManager.isLogged(login));
        assertEquals("Arun Kumar", PreferenceManager.getUserModelData(login).getStudentName());
        // Exactly one student is stored, and it is also the one saved as the current student.
        assertEquals(STUDENT, PreferenceManager.loadData(login).get(0).getStudentId());
        assertEquals(1, PreferenceManager.loadData(login).size());
        assertEquals(STUDENT, PreferenceManager.getStudentValue(login));
        // A second launch now reads the stored session and skips login.
        assertEquals(BottomNavigationActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void passwordsGoInThePostBodyNotInTheAddress() {
        ConnectionInterface api = APIClient.getClient().create(ConnectionInterface.class);
        // Calling request() on a Retrofit call builds the OkHttp request without sending it, so no
        // server is involved.
        Request[] requests = {api.callLoginAPI(USER, PASSWORD, "schoolparent").request(),
                api.CallChangePasswordAPI(STUDENT, PASSWORD, "newpass1").request()};
        for (Request request : requests) {
            assertEquals("POST", request.method());
            // The URL doubles as the failure message, so a failed check shows where the password
            // appeared.
            assertFalse(request.url().toString(), request.url().toString().contains(PASSWORD));
        }
    }

    @Test
    public void anEmptyFieldShowsItsErrorAndSendsNothing() {
        // The empty user name is caught before any request, so the progress bar stays gone.
        LoginActivity login = submit(start(launch()), "", PASSWORD);
        assertEquals("Enter User Name", ((EditText) login.findViewById(R.id.etUserName)).getError().toString());
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());
        ((EditText) login.findViewById(R.id.etUserName)).setText(USER);
        ((EditText) login.findViewById(R.id.etPassword)).setText("");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Enter Password", ((EditText) login.findViewById(R.id.etPassword)).getError().toString());
        assertEquals(View.GONE, login.findViewById(R.id.progressBar).getVisibility());
        // Idling lets any queued response or toast run. None may appear, which shows nothing was
        // sent for either empty field.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndKeepsLoggedOut() {
        LoginActivity login = submit(start(launch()), USER, "wrong");
        // The server's reply is seen as the first toast.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(PreferenceManager.isLogged(login));
        // No session was stored, so the next launch still opens login.
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordNeedsAMobileNumberAndShowsTheServersMessage() {
        LoginActivity login = start(launch());
        login.findViewById(R.id.tvForgotPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText mobile = dialog.findViewById(R.id.etMobileNo);
        // Send with no number sets an error on the field instead of contacting the server.
        dialog.findViewById(R.id.btnSend).performClick();
        assertEquals("Enter Mobile Number", mobile.getError().toString());
        mobile.setText("9876543210");
        dialog.findViewById(R.id.btnSend).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Your password has been sent to your registered mobile number", ShadowToast.getTextOfLatestToast());
        // A successful send closes the dialog.
        assertFalse(dialog.isShowing());
    }
}
