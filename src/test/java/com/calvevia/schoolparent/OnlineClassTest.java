/*
 * Checks the online-class screen reached from the home menu. It opens on today's date and shows
 * that day's rows, and tapping a row's link sends an ACTION_VIEW intent for the row's address.
 * Picking other dates in the date picker reloads the list, or shows the no-results view when a
 * date has no classes.
 */
package com.calvevia.schoolparent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calvevia.schoolparent.Activity.OnlineClassActivity;

import org.junit.Test;

public class OnlineClassTest extends ScreenTestCase {

    @Test
    public void menuShowsTodaysClassesAndALinkOpensInAViewer() {
        OnlineClassActivity classes = openFromMenu("Online Classes");
        RecyclerView list = classes.findViewById(R.id.rvOnlineClassList);
        // Before any pick, the date label is expected zero-padded (dd/MM/yyyy). After a pick
        // further down it is expected unpadded (d/M/yyyy), so a single-digit day or month reads
        // differently in the two checks.
        assertEquals(format(day(0), "dd/MM/yyyy"), text(classes, R.id.tvSelectDate));
        awaitRows(list, R.id.tvSubject, "Maths", "Science");
        assertEquals("Mrs. Lakshmi", text(row(list, 0), R.id.tvTeacher));

        row(list, 0).findViewById(R.id.tvLink).performClick();
        Intent link = shadowOf(classes).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://meet.example.com/maths-5a", link.getDataString());
    }

    @Test
    public void pickedDateLoadsItsClassesOrSaysThereAreNone() {
        OnlineClassActivity classes = openFromMenu("Online Classes");
        RecyclerView list = classes.findViewById(R.id.rvOnlineClassList);
        awaitRows(list, R.id.tvSubject, "Maths", "Science");
        classes.findViewById(R.id.tvSelectDate).performClick();
        pick(day(1));
        assertEquals(format(day(1), "d/M/yyyy"), text(classes, R.id.tvSelectDate));
        awaitRows(list, R.id.tvSubject, "English");

        classes.findViewById(R.id.tvSelectDate).performClick();
        pick(day(2));
        // With no texts given, awaitRows waits until the list holds no rows at all, which is what
        // the day two days ahead is expected to give.
        awaitRows(list, R.id.tvSubject);
        assertEquals(View.VISIBLE, classes.findViewById(R.id.tvNoResults).getVisibility());
    }
}
