/*
 * Exercises homework: the list for today, a given day or a picked day, the sync reload, how an
 * attached file is viewed, and the answer upload. Uploading starts a content picker when the
 * screen opens. The test answers the picker with a URI served by PickedFiles and a registered
 * input stream, the screen copies the file, and the upload button then sends it to the server.
 * Success is checked by downloading the stored file, while a stream that cannot be read must hide
 * the button and show a toast. open ties the steps together by clicking a view and starting
 * whatever screen that click recorded.
 */
package com.calvevia.schoolparent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.calvevia.schoolparent.Activity.HomeworkActivity;
import com.calvevia.schoolparent.Activity.HomeworkAttachmentNewctivity;
import com.calvevia.schoolparent.Activity.HomeworkViewMoreActivity;
import com.calvevia.schoolparent.Adapter.HomeWorkAdapter;
import com.calvevia.schoolparent.API.Model.HomeworkModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

public class HomeworkTest extends ScreenTestCase {

    /**
     * Subjects of today's list, in row order.
     */
    private static final String[] TODAY = {"Maths", "Science", "English"};

    @Test
    public void menuListsTodaysHomework() {
        HomeworkActivity homework = openFromMenu("Homework");
        // The initial label is zero-padded (dd/MM/yyyy), while a picked date shows unpadded
        // (d/M/yyyy), as the test for a picked date asserts.
        assertEquals(format(day(0), "dd/MM/yyyy"), text(homework, R.id.tvSelectDate));
        awaitRows(homework.findViewById(R.id.rvHomeWork), R.id.tvSubject, TODAY);
    }

    @Test
    public void refdateShowsThatDaysListInsteadOfTodays() {
        logIn();
        String yesterday = format(day(-1), "dd/MM/yyyy");
        // The refdate extra replaces today both in the label and in the list that loads.
        HomeworkActivity homework = start(new Intent(RuntimeEnvironment.getApplication(), HomeworkActivity.class)
                .putExtra("refdate", yesterday));
        assertEquals(yesterday, text(homework, R.id.tvSelectDate));
        awaitRows(homework.findViewById(R.id.rvHomeWork), R.id.tvHomework, "Learn the tables 12 to 15.");
    }

    @Test
    public void pickedDateLoadsItsListAndSyncReloadsIt() {
        HomeworkActivity homework = openFromMenu("Homework");
        RecyclerView list = homework.findViewById(R.id.rvHomeWork);
        awaitRows(list, R.id.tvSubject, TODAY);
        homework.findViewById(R.id.tvSelectDate).performClick();
        // The picker path formats the label without leading zeros, unlike the padded label the
        // screen opens with.
        pick(day(-1));
        assertEquals(format(day(-1), "d/M/yyyy"), text(homework, R.id.tvSelectDate));
        awaitRows(list, R.id.tvHomework, "Learn the tables 12 to 15.");

        HomeWorkAdapter adapter = (HomeWorkAdapter) list.getAdapter();
        // Keeps the current list object; sync must install a new one, so the identity check
        // detects the reload even when the rows are the same.
        ArrayList<HomeworkModel> shown = adapter.homeworkModels;
        homework.findViewById(R.id.ivSync).performClick();
        await(() -> adapter.homeworkModels != shown);
        awaitRows(list, R.id.tvHomework, "Learn the tables 12 to 15.");
    }

    @Test
    public void anImageFileIsShownAndAnyOtherGoesToAViewer() {
        HomeworkActivity homework = openFromMenu("Homework");
        RecyclerView list = homework.findViewById(R.id.rvHomeWork);
        // Row 2 has no file, so its file icon is gone.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.ivFile).getVisibility());

        // Row 0's file is an image: it is shown in the ImageView, the web view is hidden and no
        // outside app is started.
        HomeworkViewMoreActivity image = open(homework, row(list, 0).findViewById(R.id.ivFile));
        ImageView shown = image.findViewById(R.id.ivImageView);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.webView).getVisibility());
        // Each poll moves the looper 250 ms ahead so the image loader can set the drawable.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return shown.getDrawable() != null;
        });
        assertNull(shadowOf(image).getNextStartedActivity());

        // Row 1's file is not an image, so the screen passes its URL unchanged to an ACTION_VIEW
        // intent.
        HomeworkViewMoreActivity other = open(homework, row(list, 1).findViewById(R.id.ivFile));
        Intent viewer = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(other.getIntent().getStringExtra("Filename"), viewer.getDataString());
        assertEquals(View.GONE, other.findViewById(R.id.ivImageView).getVisibility());
    }

    @Test
    public void anUploadedFileIsStoredByTheServerAndTheListComesBack() throws Exception {
        HomeworkAttachmentNewctivity upload = openUpload();
        assertEquals("1", upload.getIntent().getStringExtra("SubjectId"));
        assertEquals("1", upload.getIntent().getStringExtra("HomeWorkId"));
        // The screen starts the picker as it opens; this consumes that intent so it can be
        // answered below.
        Intent picker = shadowOf(upload).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());

        Uri picked = Uri.parse("content://picker/answer.pdf");
        byte[] content = "my answer".getBytes(StandardCharsets.UTF_8);
        // Opening the picked URI will return these bytes.
        shadowOf(upload.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(content));
        // Simulates the picker returning the URI; the screen should copy the file, then show the
        // upload button and a .pdf name.
        shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(View.VISIBLE, upload.findViewById(R.id.btUploadPhoto).getVisibility());
        assertTrue(text(upload, R.id.tvFileName).endsWith(".pdf"));

        upload.findViewById(R.id.btUploadPhoto).performClick();
        // The upload runs asynchronously; the return to the homework list is the sign it has
        // finished.
        await(() -> shadowOf(upload).peekNextStartedActivity() != null);
        assertEquals(HomeworkActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        // Derives the stored file's address from base_url: a base ending in "api/" becomes one
        // ending in "files/upload/101_1_answer.pdf".
        String stored = upload.getString(R.string.base_url).replace("api/", "files/upload/101_1_answer.pdf");
        try (InputStream in = new URL(stored).openStream()) {
            // Compares byte for byte with what the picker served, so any change in transit fails.
            assertArrayEquals(content, in.readAllBytes());
        }
    }

    @Test
    public void aPickedFileThatCannotBeCopiedIsNotOfferedForUpload() {
        HomeworkAttachmentNewctivity upload = openUpload();
        Uri picked = Uri.parse("content://picker/lost.pdf");
        // The first read throws, so the copy fails before any byte is taken.
        shadowOf(upload.getContentResolver()).registerInputStream(picked, new InputStream() {
            @Override public int read() throws IOException { throw new IOException("read failed"); }
        });
        // Answers the picker intent that opening the screen started.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(View.GONE, upload.findViewById(R.id.btUploadPhoto).getVisibility());
        assertEquals("Failed,Please Try Again", ShadowToast.getTextOfLatestToast());
    }

    /** The first row's upload screen, with the picker's files in place. */
    private static HomeworkAttachmentNewctivity openUpload() {
        HomeworkActivity homework = openFromMenu("Homework");
        ShadowContentResolver.registerProviderInternal("picker", new PickedFiles());
        return open(homework, row(homework.findViewById(R.id.rvHomeWork), 0).findViewById(R.id.btUpload));
    }

    /** Clicks the row's view and starts the screen it opens. */
    private static <T extends Activity> T open(Activity screen, View view) {
        view.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Fails with a clear assertion if the click started nothing, instead of failing later
        // inside start.
        assertNotNull(next);
        return start(next);
    }

    /** The picker's files: a PDF. */
    private static class PickedFiles extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every URI reports the PDF type; query returns no cursor and the write methods change
         * nothing.
         */
        @Override public String getType(Uri uri) { return "application/pdf"; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
