/*
 * Covers the notification list behind the bell and the unread badge. Tapping a row marks it read,
 * reloads the list with all six rows, hides the row's marker, lowers the badge and starts the
 * screen for that row. Most rows pass their shown date as refdate. A server outage must stop the
 * spinner and show the no-data view. The badge count reloads on a tab switch and hides when the
 * student value gets no count. Three announcement screens must list the same two news items.
 */
package com.calvevia.schoolparent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvevia.schoolparent.Activity.AttendanceActivity;
import com.calvevia.schoolparent.Activity.CalendarAttachmentActivity;
import com.calvevia.schoolparent.Activity.FeedbackActivity;
import com.calvevia.schoolparent.Activity.HomeworkActivity;
import com.calvevia.schoolparent.Activity.NotificationActivity;
import com.calvevia.schoolparent.Activity.NotificationAnnounceActivity;
import com.calvevia.schoolparent.Activity.NotificationAnnouncementActivity;
import com.calvevia.schoolparent.Activity.OnlineClassActivity;
import com.calvevia.schoolparent.Activity.StudentObservationActivity;
import com.calvevia.schoolparent.Adapter.NotificationListAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Common.Utilies;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;

import org.junit.Test;

import java.util.List;

public class NotificationTest extends AppTestCase {

    /**
     * Set by openNotifications or by each test itself; tap and marker read list and screen.
     */
    private BottomNavigationActivity home;
    private NotificationActivity screen;
    private RecyclerView list;

    private void openNotifications() {
        home = logIn();
        home.findViewById(R.id.ivNotification).performClick();
        screen = start(shadowOf(home).getNextStartedActivity());
        list = screen.findViewById(R.id.rvNotificationList);
        // Six notifications are the baseline every tap keeps, since a read reloads the list rather
        // than removing the row.
        await(() -> list.getAdapter().getItemCount() == 6);
    }

    private int marker(int position) {
        // The row's marker view: VISIBLE for an unread row, GONE once it has been read.
        return row(list, position).findViewById(R.id.view).getVisibility();
    }

    private static void awaitBadge(int visibility, String count) {
        // The badge is read through BottomNavigationActivity's static field, so it can be checked
        // while the notification screen is on top.
        TextView badge = BottomNavigationActivity.tvNotificationCount;
        // A null count checks visibility only, which is how a hidden badge is tested.
        await(() -> badge.getVisibility() == visibility && (count == null || count.contentEquals(badge.getText())));
    }

    /** Taps the row, waits for the list that its read reloads, and returns the screen it opened. */
    private Intent tap(int position) {
        NotificationListAdapter adapter = (NotificationListAdapter) list.getAdapter();
        // Keeps the list object; the read must install a new one, so identity shows the reload
        // happened.
        List<?> shown = adapter.notificationListModels;
        row(list, position).performClick();
        await(() -> adapter.notificationListModels != shown && adapter.getItemCount() == 6);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void bellListsTheNotificationsAndATapReadsAndOpensTheRow() {
        openNotifications();
        awaitBadge(View.VISIBLE, "4");
        assertEquals("Attendance", ((TextView) row(list, 0).findViewById(R.id.tvNotificationTag)).getText().toString());
        assertEquals(View.VISIBLE, marker(0));
        assertEquals(View.GONE, marker(2));

        Intent opened = tap(0);
        assertEquals(AttendanceActivity.class.getName(), opened.getComponent().getClassName());
        // The attendance row passes the current date as refdate.
        assertEquals(Utilies.getCurrentDate(), opened.getStringExtra("refdate"));
        assertEquals(View.GONE, marker(0));
        // One read drops the badge from 4 to 3.
        awaitBadge(View.VISIBLE, "3");
    }

    @Test
    public void withTheServerDownTheSpinnerStopsAndNoDataShows() {
        home = logIn();
        home.findViewById(R.id.ivNotification).performClick();
        // The server goes down after the bell click but before the screen starts, so its load
        // fails; the spinner must still hide.
        serverDown();
        screen = start(shadowOf(home).getNextStartedActivity());
        await(() -> screen.findViewById(R.id.progressbar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoData).getVisibility());
    }

    @Test
    public void eachRowOpensTheScreenItsTitleNamesAndReadingAllHidesTheBadge() {
        openNotifications();
        // The expected screen for each row, in row order.
        Class<?>[] screens = {AttendanceActivity.class, HomeworkActivity.class, NotificationAnnouncementActivity.class,
                StudentObservationActivity.class, FeedbackActivity.class, OnlineClassActivity.class};
        for (int i = 0; i < screens.length; i++) {
            String date = ((TextView) row(list, i).findViewById(R.id.tvNotificationDate)).getText().toString();
            Intent opened = tap(i);
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Every row except the online class passes its shown date as refdate; the online class
            // passes none.
            assertEquals(screens[i] == OnlineClassActivity.class ? null : date, opened.getStringExtra("refdate"));
        }
        // Once all six rows are read, the badge is hidden, not shown as 0.
        awaitBadge(View.INVISIBLE, null);
    }

    @Test
    public void badgeShowsTheCountAndARefusedCountHidesIt() {
        home = logIn();
        awaitBadge(View.VISIBLE, "4");
        // With the student value "999" the count is refused; the next tab switch reloads it and
        // the badge hides.
        PreferenceManager.setStudentValue(home, "999");
        home.findViewById(R.id.navigation_news).performClick();
        awaitBadge(View.INVISIBLE, null);
        // Restoring STUDENT and switching tabs again brings the count of 4 back.
        PreferenceManager.setStudentValue(home, STUDENT);
        home.findViewById(R.id.navigation_contact).performClick();
        awaitBadge(View.VISIBLE, "4");
    }

    @Test
    public void announcementScreensListTheNews() {
        openNotifications();
        // Three routes to the announcements: tapping row 2, and two screens started directly.
        Intent[] intents = {tap(2), new Intent(screen, NotificationAnnounceActivity.class),
                new Intent(screen, CalendarAttachmentActivity.class)};
        for (Intent intent : intents) {
            Activity announcements = start(intent);
            RecyclerView news = announcements.findViewById(
                    announcements instanceof CalendarAttachmentActivity ? R.id.rvNews : R.id.rvNewsList);
            await(() -> news.getAdapter().getItemCount() == 2);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Annual Sports Day", ((TextView) news.getChildAt(0).findViewById(R.id.tvSubject)).getText().toString());
        }
    }
}
