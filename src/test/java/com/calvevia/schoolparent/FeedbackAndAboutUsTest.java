/*
 * Covers the communication screen and the About Us screen. openCommunication sets the shared
 * fields and leaves the screen at the starting state both feedback tests expect: three feedback
 * types, one history entry, and the third type selected. Sending a non-blank remark should toast
 * the server's message, append a row and clear the field. A blank remark should only set a field
 * error, which the test confirms by asking the API directly that the history is unchanged.
 */
package com.calvevia.schoolparent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.FeedbackInterface;
import com.calvevia.schoolparent.Activity.AboutUsActivity;
import com.calvevia.schoolparent.Activity.FeedbackActivity;
import com.calvevia.schoolparent.Common.Utilies;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

public class FeedbackAndAboutUsTest extends AppTestCase {

    /**
     * These three fields are set only by openCommunication, so each feedback test must call it
     * first.
     */
    private FeedbackActivity screen;
    private RecyclerView history;
    private EditText remarks;

    private void openCommunication() {
        screen = openFromMenu("Communication");
        history = screen.findViewById(R.id.rvFeedbackHistory);
        remarks = screen.findViewById(R.id.edRemarks);
        Spinner types = screen.findViewById(R.id.spFeedbackType);
        // Three types and exactly one history row make up the baseline; the send test then expects
        // the new remark at position 1.
        await(() -> types.getCount() == 3 && history.getAdapter().getItemCount() == 1);
        // Position 2 is the type that the new history row shows as "Other".
        types.setSelection(2);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Joins the row's type, date, remarks and status, each followed by '|', so a row reads like
     * "Other|<date>|text|Open|".
     */
    private String historyRow(int position) {
        View row = row(history, position);
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.tvType, R.id.tvDate, R.id.tvRemarks, R.id.tvStatus}) {
            text.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void aSentRemarkShowsTheServersMessageAndJoinsTheHistory() {
        openCommunication();
        remarks.setText("Please add a bus stop at Srirangam.");
        screen.findViewById(R.id.btSend).performClick();
        await(() -> history.getAdapter().getItemCount() == 2);
        assertEquals("Feedback sent", ShadowToast.getTextOfLatestToast());
        // Utilies.getCurrentDate supplies the expected date, so the check holds on whatever day
        // the test runs.
        assertEquals("Other|" + Utilies.getCurrentDate() + "|Please add a bus stop at Srirangam.|Open|", historyRow(1));
        assertEquals("", remarks.getText().toString());
    }

    @Test
    public void anEmptyRemarkGetsItsErrorAndSendsNothing() throws IOException {
        openCommunication();
        // Whitespace-only text must count as empty, just as "" would.
        remarks.setText("   ");
        screen.findViewById(R.id.btSend).performClick();
        assertEquals("Enter remarks", remarks.getError().toString());
        // Idles first so that any toast a send had queued would be showing before the null check.
        shadowOf(getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // Queries the history straight through the API client; a size of 1 proves that no remark
        // reached the server.
        assertEquals(1, APIClient.getClient().create(FeedbackInterface.class).callFeedbackHistoryAPI(STUDENT)
                .execute().body().getData().size());
    }

    @Test
    public void aboutUsShowsTheRules() {
        AboutUsActivity about = openFromMenu("About Us");
        TextView rules = about.findViewById(R.id.tvAboutUs);
        // Only the opening of the rules text is checked, so text after it can change freely.
        await(() -> rules.getText().toString().startsWith("School hours are 9 am to 3:30 pm."));
    }
}
