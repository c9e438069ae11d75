/*
 * Drives the leave form from the home menu against the seeded server. One test applies a leave,
 * then finds it in the form's status sheet and on the full list screen after the seed's existing
 * "Fever" entry. The other test checks three things: that a missing reason or session is refused
 * at once with a toast, that a till date before today is refused after an await, and that the
 * server then still holds a single leave.
 */
package com.calvevia.schoolparent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.ApplyLeaveListInterface;
import com.calvevia.schoolparent.Activity.ApplyLeaveActivity;
import com.calvevia.schoolparent.Activity.ApplyLeaveListActivity;
import com.calvevia.schoolparent.Common.Utilies;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class ApplyLeaveTest extends AppTestCase {

    /**
     * Both session buttons are needed; the second test shows that either one alone is refused.
     */
    private static final int[] BOTH_SESSIONS = {R.id.btFirstSessionForenoon, R.id.btSecondSessionAfternoon};

    /**
     * JUnit makes a new instance for each test, so this is null at each test's start. The first
     * openForm logs in and taps the menu, and later calls reuse the same intent for a fresh form
     * without logging in again.
     */
    private Intent fromMenu;

    private ApplyLeaveActivity openForm() {
        if (fromMenu == null) {
            fromMenu = shadowOf(tapMenu("Apply Leave")).getNextStartedActivity();
        }
        ApplyLeaveActivity form = start(fromMenu);
        Spinner types = form.findViewById(R.id.spLeaveType);
        // The form is usable only once its three leave types have come from the server.
        await(() -> types.getCount() == 3);
        return form;
    }

    private static void submit(ApplyLeaveActivity form, String reason, int... buttons) {
        ((EditText) form.findViewById(R.id.edLeaveReason)).setText(reason);
        for (int button : buttons) {
            form.findViewById(button).performClick();
        }
        form.findViewById(R.id.btLeaveSubmit).performClick();
    }

    /**
     * Joins the row's five fields with '|' and leaves a trailing one, for example "d - d|Forenoon
     * - Afternoon|Casual Leave|Cousin's wedding|Pending|".
     */
    private static String leaveRow(RecyclerView list, int position) {
        View row = row(list, position);
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.tvDate, R.id.tvSession, R.id.tvLeaveType, R.id.tvReason, R.id.tvStatus}) {
            text.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return text.toString();
    }

    /**
     * Asks the server directly and synchronously on the test thread, so the count does not depend
     * on anything the screens show.
     */
    private static int leavesOnServer() throws IOException {
        return APIClient.getClient().create(ApplyLeaveListInterface.class).callApplyLeaveListAPI(STUDENT)
                .execute().body().getData().size();
    }

    @Test
    public void anAppliedLeaveClosesTheFormAndIsListedOnTheNextOpen() {
        ApplyLeaveActivity form = openForm();
        ((Spinner) form.findViewById(R.id.spLeaveType)).setSelection(1);
        shadowOf(getMainLooper()).idle();
        submit(form, "Cousin's wedding", BOTH_SESSIONS);
        // The form finishes only after the server's answer comes back on the main looper.
        await(form::isFinishing);
        assertEquals("Leave Applied Successfully", ShadowToast.getTextOfLatestToast());

        ApplyLeaveActivity later = openForm();
        later.findViewById(R.id.tvLeaveStatus).performClick();
        RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.rvLeaveStatusList);
        // Two rows: the seed's leave, then the one just applied.
        await(() -> sheet.getAdapter().getItemCount() == 2);
        String today = Utilies.getCurrentDate();
        // Neither date field was changed, so both the from and till dates are today.
        String applied = today + " - " + today + "|Forenoon - Afternoon|Casual Leave|Cousin's wedding|Pending|";
        assertEquals(applied, leaveRow(sheet, 1));

        Activity fullScreen = start(new Intent(later, ApplyLeaveListActivity.class));
        RecyclerView list = fullScreen.findViewById(R.id.rvApplyLeaveList);
        await(() -> list.getAdapter().getItemCount() == 2);
        // Field 3 of the split row is the reason; row 0 is the seed's leave.
        assertEquals("Fever", leaveRow(list, 0).split("\\|")[3]);
        assertEquals(applied, leaveRow(list, 1));
    }

    @Test
    public void submitNeedsTheReasonAndBothSessionsAndShowsTheServersRefusal() throws IOException {
        // Paired by index with the buttons below: no afternoon session, then no forenoon session,
        // then an empty reason with both sessions.
        String[] reasons = {"Fever", "Fever", ""};
        int[][] buttons = {{R.id.btFirstSessionForenoon}, {R.id.btSecondSessionAfternoon}, BOTH_SESSIONS};
        for (int i = 0; i < reasons.length; i++) {
            ApplyLeaveActivity form = openForm();
            submit(form, reasons[i], buttons[i]);
            // The toast is read right after the click without an await, so these checks happen
            // before any call is made.
            assertEquals("Please fill required fields", ShadowToast.getTextOfLatestToast());
            shadowOf(getMainLooper()).idle();
            assertFalse(form.isFinishing());
            // Cleared so the next case cannot pass on this case's toast.
            ShadowToast.reset();
        }

        ApplyLeaveActivity form = openForm();
        ((TextView) form.findViewById(R.id.tvTillDate))
                .setText(LocalDate.now().minusDays(1).format(DateTimeFormatter.ofPattern("d/M/yyyy")));
        submit(form, "Fever", BOTH_SESSIONS);
        // This refusal arrives later than the field checks above, so it is awaited rather than
        // read at once.
        await(() -> "Till date must not be before from date".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
        assertEquals(1, leavesOnServer());
    }
}
