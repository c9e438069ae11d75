/*
 * Checks the timetable screen. The first day in the day strip loads first, and tapping another day
 * loads that day's periods and highlights its tab. When a day's request fails, the period list
 * must be emptied and the no-results view shown, rather than keeping the previous day's periods.
 */
package com.calvevia.schoolparent;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calvevia.schoolparent.Activity.TimeTableActivity;

import org.junit.Test;

public class TimeTableTest extends ScreenTestCase {

    @Test
    public void mondayLoadsFirstAndAnotherTabLoadsItsDay() {
        TimeTableActivity timetable = openFromMenu("Timetable");
        RecyclerView periods = timetable.findViewById(R.id.rvTimetable);
        RecyclerView days = timetable.findViewById(R.id.rvDayList);
        awaitRows(periods, R.id.tvSubject, "Maths", "Science");
        assertEquals("09:00 - 09:45", text(row(periods, 0), R.id.tvTime));
        assertEquals("Mrs. Lakshmi", text(row(periods, 0), R.id.tvTeacher));

        row(days, 1).findViewById(R.id.tvDay).performClick();
        awaitRows(periods, R.id.tvSubject, "Science", "English");
        // Only the chosen tab's text turns white. The first tab, chosen before, goes back to
        // black.
        assertEquals(Color.WHITE, ((TextView) row(days, 1).findViewById(R.id.tvDay)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((TextView) row(days, 0).findViewById(R.id.tvDay)).getCurrentTextColor());
    }

    @Test
    public void aDayThatCannotBeLoadedShowsNoPeriodsInsteadOfTheLastDays() {
        TimeTableActivity timetable = openFromMenu("Timetable");
        RecyclerView periods = timetable.findViewById(R.id.rvTimetable);
        awaitRows(periods, R.id.tvSubject, "Maths", "Science");
        // serverDown makes later requests fail. The first day stays loaded until the click asks
        // for another day.
        serverDown();
        row(timetable.findViewById(R.id.rvDayList), 1).findViewById(R.id.tvDay).performClick();
        await(() -> timetable.findViewById(R.id.tvNoResults).getVisibility() == View.VISIBLE);
        // The adapter itself must hold no rows, not merely be covered by the no-results view.
        assertEquals(0, periods.getAdapter().getItemCount());
    }
}
