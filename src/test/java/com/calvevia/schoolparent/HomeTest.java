/*
 * Checks the home screen after login: the student header, the menu of 16 entries, the unread
 * badge, the bottom tabs that swap the fragment in frameContainer, and the screen each menu entry
 * starts. loggedInHome must run first, because it sets the home field that startedBy and showTab
 * read. Every menu click is followed by one read of the next started intent, so each check sees
 * only the intent its own click produced.
 */
package com.calvevia.schoolparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvevia.schoolparent.Activity.*;
import com.calvevia.schoolparent.Adapter.NavigatoinAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Fragment.ContactFragment;
import com.calvevia.schoolparent.Fragment.HomeDynamicFragment;
import com.calvevia.schoolparent.Fragment.NewsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

public class HomeTest extends AppTestCase {

    /**
     * Set by loggedInHome; the other helpers read intents and fragments from it.
     */
    private BottomNavigationActivity home;

    private RecyclerView loggedInHome() {
        home = logIn();
        RecyclerView menu = home.findViewById(R.id.rvMenuList);
        // The menu, the student name and the badge fill asynchronously; waiting for all three
        // keeps the later assertions from racing the load.
        await(() -> menu.getAdapter().getItemCount() > 0
                && ((TextView) home.findViewById(R.id.tvTitle)).length() > 0
                && home.findViewById(R.id.tvNotificationCount).getVisibility() == View.VISIBLE);
        return menu;
    }

    private String startedBy(View view) {
        view.performClick();
        // getNextStartedActivity consumes the recorded intent, so the next call sees only what a
        // later click starts.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    private void showTab(int id, Class<?> fragment) {
        home.findViewById(id).performClick();
        // Idles so the fragment transaction commits before frameContainer is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fragment, home.getSupportFragmentManager().findFragmentById(R.id.frameContainer).getClass());
    }

    @Test
    public void homeShowsTheStudentTheMenuAndTheUnreadCount() {
        RecyclerView menu = loggedInHome();
        assertEquals("Arun Kumar", ((TextView) home.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("V-A | ADM1001", ((TextView) home.findViewById(R.id.tvSubTitle)).getText().toString());
        // Sixteen entries: the fifteen names mapped in eachMenuNameOpensItsScreen plus "Online
        // Exam".
        assertEquals(16, menu.getAdapter().getItemCount());
        // Idles so child views exist before getChildAt(0) is used.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Homework", ((TextView) menu.getChildAt(0).findViewById(R.id.tvMenuName)).getText().toString());
        assertEquals("4", ((TextView) home.findViewById(R.id.tvNotificationCount)).getText().toString());
    }

    @Test
    public void tabsSwapTheFragmentAndTheBellOpensTheNotifications() {
        loggedInHome();
        showTab(R.id.navigation_news, NewsFragment.class);
        showTab(R.id.navigation_contact, ContactFragment.class);
        showTab(R.id.navigation_home, HomeDynamicFragment.class);
        assertEquals(NotificationActivity.class.getName(), startedBy(home.findViewById(R.id.ivNotification)));
    }

    @Test
    public void eachMenuNameOpensItsScreen() {
        // Expected screen for each menu name; the loop removes each entry as it is matched.
        Map<String, Class<?>> screens = new HashMap<>();
        screens.put("Homework", HomeworkActivity.class);
        screens.put("Attendance", AttendanceActivity.class);
        screens.put("Timetable", TimeTableActivity.class);
        screens.put("Profile", ProfileActivity.class);
        screens.put("Exam Result", ExamResultActivity.class);
        screens.put("Student Observation", StudentObservationActivity.class);
        screens.put("Calendar", CalendarActivity.class);
        screens.put("Apply Leave", ApplyLeaveActivity.class);
        screens.put("Gallery", GalleryActivity.class);
        screens.put("Communication", FeedbackActivity.class);
        screens.put("About Us", AboutUsActivity.class);
        screens.put("Online Classes", OnlineClassActivity.class);
        screens.put("Course", CourseActivity.class);
        screens.put("Live Tracking", LiveTrackingActivity.class);
        screens.put("Change Password", ChangePasswordActivity.class);
        RecyclerView menu = loggedInHome();
        NavigatoinAdapter adapter = (NavigatoinAdapter) menu.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            View row = row(menu, i);
            String name = ((TextView) row.findViewById(R.id.tvMenuName)).getText().toString();
            // "Online Exam" opens a dialog rather than a screen; both of its choices are checked
            // by label and by the screen they start.
            if (name.equals("Online Exam")) {
                row.performClick();
                Dialog dialog = ShadowDialog.getLatestDialog();
                assertTrue(dialog.isShowing());
                assertEquals("Add Exam", ((TextView) dialog.findViewById(R.id.tvAddExam)).getText().toString());
                assertEquals(NewExamActivity.class.getName(), startedBy(dialog.findViewById(R.id.tvAddExam)));
                assertEquals("View Exam Report", ((TextView) dialog.findViewById(R.id.tvViewExamReport)).getText().toString());
                assertEquals(ViewExamPublishListActivity.class.getName(), startedBy(dialog.findViewById(R.id.tvViewExamReport)));
            } else {
                // remove returns null for an unknown or repeated name, so getName throws and the
                // test fails; the name is the message for a wrong screen.
                assertEquals(name, screens.remove(name).getName(), startedBy(row));
            }
        }
        // An empty map proves every listed name appeared; any leftover keys are printed as the
        // message.
        assertTrue(screens.keySet().toString(), screens.isEmpty());
    }
}
