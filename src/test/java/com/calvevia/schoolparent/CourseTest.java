/*
 * Drives the course screens end to end: the menu opens the subject list, a subject row starts the
 * detail screen with its id and name, an item row starts the file screen with the item's file, and
 * that screen loads the file. Each step builds its screen from the intent the step before it
 * recorded, so the steps must run in order. A file is expected to load through the embedded
 * document viewer, except for an address on the host the last test uses, which loads unchanged.
 */
package com.calvevia.schoolparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.calvevia.schoolparent.Activity.CourseActivity;
import com.calvevia.schoolparent.Activity.CourseDetailActivity;
import com.calvevia.schoolparent.Activity.CourseViewMoreActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CourseTest extends ScreenTestCase {

    /**
     * The prefix the file screen is expected to put before the URL-encoded file address. The first
     * test compares the whole loaded string against it.
     */
    private static final String VIEWER = "https://docs.google.com/gview?embedded=true&url=";

    @Test
    public void subjectOpensItsCourseItemsAndAnItemOpensItsFile() {
        CourseActivity course = openFromMenu("Course");
        RecyclerView subjects = course.findViewById(R.id.rvSubjectList);
        awaitRows(subjects, R.id.tvSubjectName, "Maths", "Science", "English");
        // Row 0 is Maths, so the intent it starts must carry subject id "1" along with that name.
        row(subjects, 0).performClick();
        Intent subject = shadowOf(course).getNextStartedActivity();
        assertEquals("1", subject.getStringExtra("SubjectId"));
        assertEquals("Maths", subject.getStringExtra("SubjectName"));

        CourseDetailActivity detail = start(subject);
        RecyclerView items = detail.findViewById(R.id.rvCourseList);
        awaitRows(items, R.id.tvTitle, "Fractions", "Shapes");
        row(items, 0).performClick();
        Intent item = shadowOf(detail).getNextStartedActivity();
        String file = item.getStringExtra("Filename");
        assertTrue(file.endsWith("/files/course/fractions.pdf"));

        CourseViewMoreActivity viewMore = start(item);
        assertEquals(VIEWER + Uri.encode(file), lastLoaded(viewMore));
    }

    @Test
    public void aSubjectWithoutItemsSaysSo() {
        // Logs in first because the detail screen is started directly, not reached from the menu;
        // subject "9" is expected to have no items.
        logIn();
        CourseDetailActivity detail = start(new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class)
                .putExtra("SubjectId", "9").putExtra("SubjectName", "Drawing"));
        // The result arrives asynchronously, so the test waits for the empty-state view before it
        // checks the toast and the empty adapter.
        await(() -> detail.findViewById(R.id.tvNoResults).getVisibility() == View.VISIBLE);
        assertEquals("No Results Found", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.rvCourseList)).getAdapter().getItemCount());
    }

    @Test
    public void aFileOfTheSchoolsOwnHostLoadsDirectly() {
        String own = "https://demo.example/course/fractions.pdf";
        CourseViewMoreActivity viewMore = start(new Intent(RuntimeEnvironment.getApplication(), CourseViewMoreActivity.class)
                .putExtra("Filename", own));
        assertEquals(own, lastLoaded(viewMore));
    }

    /**
     * Reads the URL that the Robolectric shadow of the WebView recorded last, so no page is
     * actually fetched.
     */
    private static String lastLoaded(CourseViewMoreActivity viewMore) {
        return shadowOf((WebView) viewMore.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
