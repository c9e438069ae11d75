/*
 * Checks the calendar screen and the calendar list screen against the seed. Entries are marked
 * five days ahead and on 14 November. Tapping a day with an entry shows its text, while a day
 * without one hides the text. Since tapDay cannot compute a cell's position, it taps points across
 * the grid until the header names the wanted day. The list screen, opened directly after logIn,
 * shows three entries, and the test checks the first one's date, subject and remarks.
 */
package com.calvevia.schoolparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calvevia.schoolparent.Activity.CalendarActivity;
import com.calvevia.schoolparent.Activity.CalendarNewActivity;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CalendarTest extends AppTestCase {

    /**
     * One entry as the screen writes it: title, a dash padded with tabs, the description and a
     * newline.
     */
    private static final String UNIT_TEST = "Unit Test 1\t\t - \t\tUnit test 1 begins for all classes.\n";

    @Test
    public void calendarMarksTheEntriesAndATappedDayListsThem() {
        CalendarActivity calendar = openFromMenu("Calendar");
        CompactCalendarView view = calendar.findViewById(R.id.compactcalendar_view);
        TextView listed = calendar.findViewById(R.id.tvNoHoliday);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 5);
        Date unitTest = day.getTime();
        // Entries arrive from the server, so the first mark is awaited before other days are
        // checked.
        await(() -> !view.getEvents(unitTest).isEmpty());
        // The same Calendar is reused; only its year, month and day change.
        day.set(year, Calendar.NOVEMBER, 14);
        assertFalse(view.getEvents(day.getTime()).isEmpty());

        tapDay(calendar, unitTest);
        assertEquals(View.VISIBLE, listed.getVisibility());
        // The extra "\n" means the entry's line must be followed by one more newline.
        assertTrue(listed.getText().toString().contains(UNIT_TEST + "\n"));
        day.set(year, Calendar.JANUARY, 1);
        tapDay(calendar, day.getTime());
        assertEquals(View.GONE, listed.getVisibility());
    }

    /** Taps the calendar's cells, as a finger does, until the day tapped is the one wanted. */
    private static void tapDay(CalendarActivity calendar, Date wanted) {
        CompactCalendarView view = calendar.findViewById(R.id.compactcalendar_view);
        TextView shown = calendar.findViewById(R.id.date_picker_text_view);
        // Locale.ENGLISH fixes the month name, so "14 November 2025"-style text compares the same
        // under any default locale.
        String day = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH).format(wanted);
        view.setCurrentDate(wanted);
        // A step of a fourteenth samples two points per cell in each direction, starting half a
        // step in, so every cell is hit at least once.
        int w = view.getWidth() / 14, h = view.getHeight() / 14;
        // The grid is scanned row by row, and each down and up pair selects whatever day lies
        // under the point; the scan stops as soon as the header matches.
        for (int y = h / 2; y < view.getHeight(); y += h) {
            for (int x = w / 2; x < view.getWidth(); x += w) {
                long now = SystemClock.uptimeMillis();
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                if (shown.getText().toString().equals(day)) {
                    return;
                }
            }
        }
        // Reached only when no point on the view selected the wanted day.
        throw new AssertionError(day + " is not on the calendar");
    }

    @Test
    public void calendarListScreenListsTheEntries() {
        logIn();
        // logIn leaves the app logged in, so this screen can be started directly instead of
        // through the menu.
        CalendarNewActivity screen = start(new Intent(RuntimeEnvironment.getApplication(), CalendarNewActivity.class));
        RecyclerView entries = screen.findViewById(R.id.rvCalendarList);
        await(() -> entries.getAdapter().getItemCount() == 3);
        // The idle lets the list lay out its rows, which getChildAt needs.
        shadowOf(Looper.getMainLooper()).idle();
        View first = entries.getChildAt(0);
        assertEquals("10/06/" + Calendar.getInstance().get(Calendar.YEAR), text(first, R.id.tvDate));
        assertEquals("School reopens", text(first, R.id.tvSubject));
        assertEquals("First working day of the academic year.", text(first, R.id.tvRemarks));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
