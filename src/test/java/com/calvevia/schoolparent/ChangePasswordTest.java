/*
 * Checks the change-password screen, reached from the home menu, against the seeded server. A
 * successful change logs the user out and clears the task. After that, the old password is refused
 * at login and the new one accepted. Each local check stops at its own field, with no toast, no
 * progress bar and no screen started. A wrong old password leaves the user logged in with a retry
 * toast.
 */
package com.calvevia.schoolparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.calvevia.schoolparent.Activity.ChangePasswordActivity;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Connection.LoginActivity;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordTest extends AppTestCase {

    /**
     * Set by each test before field or submit is used.
     */
    private ChangePasswordActivity screen;

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    private void submit(String old, String password, String confirm) {
        field(R.id.etOldPassword).setText(old);
        field(R.id.etNewPassword).setText(password);
        field(R.id.etConfirmPassword).setText(confirm);
        screen.findViewById(R.id.btnChangePassword).performClick();
    }

    @Test
    public void aChangedPasswordLogsOutAndIsTheOneThatLogsIn() {
        screen = openFromMenu("Change Password");
        submit(PASSWORD, "newpass1", "newpass1");
        // The next screen starts only after the server has answered, so it is awaited.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Exactly these two flags, so the login screen replaces the whole back stack.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        assertEquals("Password has Changed", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceManager.isLogged(screen));

        // Logging in again with the old password and then the new one shows the change really
        // reached the server.
        LoginActivity login = start(next);
        ((EditText) login.findViewById(R.id.etUserName)).setText(USER);
        ((EditText) login.findViewById(R.id.etPassword)).setText(PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        await(() -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.etPassword)).setText("newpass1");
        login.findViewById(R.id.btnLogin).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(BottomNavigationActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachCheckStopsAtItsFieldAndSendsNothing() {
        screen = openFromMenu("Change Password");
        // Each row is old, new, confirm and the expected error; each row breaks one check only, in
        // the order the screen tests them. The last row has a mismatched confirm.
        String[][] cases = {
                {"", "a", "a", "Enter Old Password"},
                {PASSWORD, "", "a", "Enter New Password"},
                {PASSWORD, "a", "", "Enter Confirm Password"},
                {PASSWORD, "a", "b", "Incorrect Password"}};
        int[] erred = {R.id.etOldPassword, R.id.etNewPassword, R.id.etConfirmPassword, R.id.etConfirmPassword};
        for (int i = 0; i < cases.length; i++) {
            // The last two cases both use the confirm field, so clearing its error makes sure the
            // assertion sees this submit's error.
            field(erred[i]).setError(null);
            submit(cases[i][0], cases[i][1], cases[i][2]);
            assertEquals(cases[i][3], field(erred[i]).getError().toString());
            // A hidden progress bar after each submit shows that no call was started.
            assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
        }
        // One idle pass lets any posted work run before checking that nothing was shown or
        // started.
        await(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aWrongOldPasswordIsRefused() {
        screen = openFromMenu("Change Password");
        submit("wrong", "newpass1", "newpass1");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please Try Again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        // A refused change keeps the user logged in.
        assertTrue(PreferenceManager.isLogged(screen));
    }
}
