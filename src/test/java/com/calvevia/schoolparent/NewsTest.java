/*
 * Checks the news tab: two items with date tags, an attachment icon only on the first, and a click
 * that opens the PDF screen on top of home, which loads the file through a viewer URL ending in
 * the encoded address.
 */
package com.calvevia.schoolparent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.calvevia.schoolparent.Activity.PDFActivity;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class NewsTest extends AppTestCase {

    @Test
    public void newsTabListsTheNewsWithDateTagsAndOpensTheAttachment() {
        BottomNavigationActivity home = logIn();
        home.findViewById(R.id.navigation_news).performClick();
        // The news list exists only after the tab's fragment is shown, so its presence is checked
        // before its count.
        await(() -> home.findViewById(R.id.rvNews) != null
                && ((RecyclerView) home.findViewById(R.id.rvNews)).getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView news = home.findViewById(R.id.rvNews);
        // Row 0 is the sports item with an attachment; row 1, the meeting, has none, so its icon
        // is INVISIBLE, keeping its space.
        View sports = news.getChildAt(0), meeting = news.getChildAt(1);

        // The sports item is dated two days back. The tag shows the two-digit day and the US month
        // abbreviation on two lines, and the year appears in a separate view.
        LocalDate day = LocalDate.now().minusDays(2);
        assertEquals("Annual Sports Day", text(sports, R.id.tvSubject));
        assertEquals(day.format(DateTimeFormatter.ofPattern("dd'\n'MMM", Locale.US)), text(sports, R.id.tvDateTag));
        assertEquals(String.valueOf(day.getYear()), text(sports, R.id.tvDateYear));
        assertEquals(View.VISIBLE, sports.findViewById(R.id.ivWebview).getVisibility());
        assertEquals(View.INVISIBLE, meeting.findViewById(R.id.ivWebview).getVisibility());

        sports.findViewById(R.id.ivWebview).performClick();
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), viewer.getComponent().getClassName());
        // No CLEAR_TASK, so the viewer stacks on home instead of replacing it.
        assertEquals(0, viewer.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        String url = viewer.getStringExtra("URL");
        assertTrue(url, url.endsWith("/files/news/sports_day.pdf"));
        WebView page = start(viewer).findViewById(R.id.webView);
        // The URL is encoded and must be the final url parameter of the loaded page.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("&url=" + Uri.encode(url)));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
