/*
 * Drives an online exam end to end through the UI: the Online Exam menu dialog, the exam list, the
 * first test's instructions and the timed test screen, where each chosen answer is sent to the
 * server. The fields carry state between helpers. chooseTest sets home and examDialog, which the
 * report check later reuses. startTest sets test, which answer reads. So chooseTest (directly or
 * through startTest) must run before the report dialog is used, and startTest must run before
 * answer.
 */
package com.calvevia.schoolparent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.TestDetailsInterface;
import com.calvevia.schoolparent.Activity.InstructionActivity;
import com.calvevia.schoolparent.Activity.NewExamActivity;
import com.calvevia.schoolparent.Activity.TestActivity;
import com.calvevia.schoolparent.Activity.TimedOutActivity;
import com.calvevia.schoolparent.Activity.ViewExamPublishListActivity;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

public class OnlineExamTest extends AppTestCase {

    private BottomNavigationActivity home;
    private Dialog examDialog;
    private TestActivity test;

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Menu "Online Exam", "Add exam", the first test: what opens its instructions. */
    private Intent chooseTest() {
        home = tapMenu("Online Exam");
        examDialog = ShadowDialog.getLatestDialog();
        examDialog.findViewById(R.id.tvAddExam).performClick();
        NewExamActivity exams = start(shadowOf(home).getNextStartedActivity());
        RecyclerView list = exams.findViewById(R.id.rvExamlist);
        // The exam list loads from the server, and the tests expect exactly two exams before
        // tapping the first row.
        await(() -> list.getAdapter().getItemCount() == 2);
        row(list, 0).performClick();
        return shadowOf(exams).getNextStartedActivity();
    }

    /** The instructions screen, once it offers Start. */
    private static InstructionActivity instructions(Intent intent) {
        InstructionActivity instructions = start(intent);
        // Start stays hidden until the instructions have loaded, so callers wait for it before
        // clicking.
        await(() -> instructions.findViewById(R.id.btStart).getVisibility() == View.VISIBLE);
        return instructions;
    }

    /** The first test's instructions, Start: the test screen. */
    private void startTest() {
        InstructionActivity instructions = instructions(chooseTest());
        // The instructions are expected to announce three questions, matching the three questions
        // answered below.
        assertEquals("3", text(instructions.getWindow().getDecorView(), R.id.tvTotalQuestion));
        instructions.findViewById(R.id.btStart).performClick();
        // Advancing the main looper by two seconds runs the delayed launch of the test screen that
        // Start schedules.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        test = start(shadowOf(instructions).getNextStartedActivity());
        // The timer counts down from ten minutes. The pattern accepts 10:00 or any 09:5x, so a few
        // seconds passing while the screen loads still matches.
        await(() -> text(test.getWindow().getDecorView(), R.id.tvTimer).matches("10:00|09:5\\d"));
    }

    /** Chooses an option of the question shown and waits until the server has the answer. */
    private void answer(String question, int option) {
        assertEquals(question, text(test.getWindow().getDecorView(), R.id.tvQuestion));
        ((RadioGroup) test.findViewById(R.id.rgOptions)).getChildAt(option).performClick();
        // Tapping an option sends it at once. Waiting for the API client's pending calls makes the
        // next step see the answer as saved.
        awaitCalls(APIClient.getClient());
    }

    /**
     * Question one is answered with option 0, then option 0 is confirmed still checked after
     * moving on and back, then changed to option 1. The expected 2/3 and 66% show the later choice
     * replaces the earlier one rather than both counting: 2 of 3 is 66.67 per cent, shown
     * truncated as 66.
     */
    @Test
    public void aSubmittedTestIsPublishedWithTheScoreOfTheChosenAnswers() {
        startTest();
        answer("What is 7 x 8?", 0);
        test.findViewById(R.id.btNext).performClick();
        answer("What is half of 90?", 2);
        test.findViewById(R.id.btPrevious).performClick();
        RadioGroup options = test.findViewById(R.id.rgOptions);
        assertEquals(options.getChildAt(0).getId(), options.getCheckedRadioButtonId());
        answer("What is 7 x 8?", 1);
        test.findViewById(R.id.btNext).performClick();
        test.findViewById(R.id.btNext).performClick();
        answer("How many sides has a hexagon?", 3);
        test.findViewById(R.id.btSubmit).performClick();
        await(() -> shadowOf(test).peekNextStartedActivity() != null);
        // On submit the test screen goes back to the exam list and shows a toast.
        assertEquals(NewExamActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Exam submitted", ShadowToast.getTextOfLatestToast());

        examDialog.findViewById(R.id.tvViewExamReport).performClick();
        ViewExamPublishListActivity reports = start(shadowOf(home).getNextStartedActivity());
        RecyclerView list = reports.findViewById(R.id.rvExamPublishlist);
        await(() -> list.getAdapter().getItemCount() == 2);
        // The submitted quiz is expected in the second of the two report rows.
        assertEquals("Maths Quiz 1", text(row(list, 1), R.id.tvTestName));
        row(list, 1).performClick();
        // The result dialog is recognised as any latest dialog other than the menu dialog still
        // held in examDialog.
        await(() -> ShadowDialog.getLatestDialog() != examDialog);
        View result = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Result: Pass", text(result, R.id.tvResultStatus));
        assertEquals("Total marks: 2/3", text(result, R.id.tvTotalMark));
        assertEquals("Percentage: 66%", text(result, R.id.tvPercentage));
    }

    /**
     * A double tap on Start must open the test once, and Start followed by Back before the delay
     * ends must open nothing. Both launches are delayed, so the two-second idle comes after all
     * the clicks.
     */
    @Test
    public void startOpensOneTestAndNoneOnceTheUserHasGoneBack() {
        Intent intent = chooseTest();
        InstructionActivity twice = instructions(intent);
        twice.findViewById(R.id.btStart).performClick();
        twice.findViewById(R.id.btStart).performClick();
        InstructionActivity left = instructions(intent);
        left.findViewById(R.id.btStart).performClick();
        left.findViewById(R.id.ivBack).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(TestActivity.class.getName(), shadowOf(twice).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity removes the intent it returns, so a null on the second read shows
        // there was only one launch.
        assertNull(shadowOf(twice).getNextStartedActivity());
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void whenTheTimeRunsOutTheTestIsSubmittedAndTimedOutOpens() throws IOException {
        startTest();
        answer("What is 7 x 8?", 1);
        // Ten minutes of looper time run the timer out, and the test screen then submits on its
        // own.
        shadowOf(getMainLooper()).idleFor(Duration.ofMinutes(10));
        await(() -> shadowOf(test).peekNextStartedActivity() != null);
        Intent timedOut = shadowOf(test).getNextStartedActivity();
        assertEquals(TimedOutActivity.class.getName(), timedOut.getComponent().getClassName());
        TimedOutActivity screen = start(timedOut);
        screen.findViewById(R.id.ivHome).performClick();
        assertEquals(BottomNavigationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The published total is read straight from the API rather than from the UI. With only the
        // first question answered, it is expected to be 1/3.
        assertEquals("1/3", APIClient.getClient().create(TestDetailsInterface.class)
                .CallExamPublishResultlistAPI(STUDENT, "1", "1").execute().body().getData().get(0).getTotalMark());
    }
}
