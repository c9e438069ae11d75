/*
 * Opens the attendance screen from the home menu and checks it against the seed. The first test
 * reads today's two sessions and the day counts, switches to the absent list and follows the
 * profile link. The second test finds Republic Day as a calendar event, and checks that tapping
 * its cell shows the name while the next day hides it. Taps are made by turning a date into touch
 * coordinates on the month grid.
 */
package com.calvevia.schoolparent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.calvevia.schoolparent.Activity.AttendanceActivity;
import com.calvevia.schoolparent.Activity.ProfileActivity;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class AttendanceTest extends ScreenTestCase {

    @Test
    public void menuShowsTodaysSummaryTheAbsentListAndTheProfile() {
        AttendanceActivity attendance = openFromMenu("Attendance");
        // The summary arrives from the server, so the first field is awaited before the rest are
        // read at once.
        await(() -> text(attendance, R.id.tvForenoon).equals("Present"));
        assertEquals("Present", text(attendance, R.id.tvAfternoon));
        assertEquals(format(day(0), "dd/MM/yyyy"), text(attendance, R.id.tvDate));
        assertEquals("( 2 )", text(attendance, R.id.tvAbsentday));
        assertEquals("( 5 )", text(attendance, R.id.tvHoliday));
        assertEquals("( 120 )", text(attendance, R.id.tvWorkingday));
        // 118 present days is the 120 working days less the 2 absent ones.
        assertEquals("( 118 )", text(attendance, R.id.tvPresentTill));

        attendance.findViewById(R.id.rlAbsent).performClick();
        RecyclerView absent = attendance.findViewById(R.id.rvAbsentList);
        assertEquals(View.VISIBLE, absent.getVisibility());
        // Opening the absent list hides the calendar in its place.
        assertEquals(View.GONE, attendance.findViewById(R.id.rlCalendarViewLayout).getVisibility());
        awaitRows(absent, R.id.tvSession, "Full Day", "Forenoon");
        // The first absent row is ten days before today.
        assertEquals(format(day(-10), "dd/MM/yyyy"), text(row(absent, 0), R.id.tvDate));

        attendance.findViewById(R.id.tvViewProfile).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(attendance).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void holidaysAreCalendarEventsAndTappingADayShowsItsHoliday() {
        AttendanceActivity attendance = openFromMenu("Attendance");
        CompactCalendarView calendar = attendance.findViewById(R.id.compactcalendar_view);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Months are zero-based in Calendar, so the JANUARY constant is used rather than 1.
        Calendar holiday = new GregorianCalendar(year, Calendar.JANUARY, 26);
        await(() -> calendar.getEvents(holiday.getTime()).size() == 1);
        assertEquals("Republic Day", calendar.getEvents(holiday.getTime()).get(0).getData());

        View shown = attendance.findViewById(R.id.tvNoHoliday);
        // The calendar must show January so that tap's cell arithmetic maps onto the right month.
        calendar.setCurrentDate(holiday.getTime());
        tap(calendar, holiday);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("Republic Day", text(attendance, R.id.tvNoHoliday));
        // The 27th carries no event, so the holiday text is hidden again.
        tap(calendar, new GregorianCalendar(year, Calendar.JANUARY, 27));
        assertEquals(View.GONE, shown.getVisibility());
    }

    /** Draws the month shown, as the screen does, and taps the day's cell (weeks from Monday, day names on top). */
    private static void tap(CompactCalendarView calendar, Calendar day) {
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
        Calendar first = new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), 1);
        // The first term is the 1st's offset in a week that begins on Monday. Example: if the 1st
        // is a Wednesday, (4 - 2 + 7) % 7 = 2, and the 26th is cell 2 + 25 = 27, in row 3 and
        // column 6.
        int cell = (first.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7 + day.get(Calendar.DAY_OF_MONTH) - 1;
        // Seven columns, and seven rows: one row of day names plus up to six weeks.
        int width = calendar.getWidth() / 7, height = calendar.getHeight() / 7;
        // Adding 0.5 centres the point in its cell, the extra 1 row skips the day names, and +1
        // pixel keeps the point off a cell border. With width 100, cell 27 gives x = 6.5 * 100 + 1
        // = 651.
        float x = (cell % 7 + 0.5f) * width + 1, y = (cell / 7 + 1.5f) * height + 1;
        long now = SystemClock.uptimeMillis();
        // A down followed by an up at the same point 10 ms later reads as a tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
