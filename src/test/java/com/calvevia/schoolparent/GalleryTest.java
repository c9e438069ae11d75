/*
 * Walks the gallery: the photo list loads three items and the first image gets a drawable, the
 * video tab starts the video screen, a video row hands its file to another app by a view intent,
 * and the photos tab goes back to the gallery. Each screen is started from the intent the previous
 * click recorded.
 */
package com.calvevia.schoolparent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevia.schoolparent.Activity.GalleryActivity;
import com.calvevia.schoolparent.Activity.VideoActivity;

import org.junit.Test;

import java.time.Duration;

public class GalleryTest extends AppTestCase {

    @Test
    public void photosShowTheImagesAndTheVideosTabOpensEachVideo() {
        GalleryActivity photos = openFromMenu("Gallery");
        RecyclerView images = photos.findViewById(R.id.rvGallery);
        await(() -> images.getAdapter().getItemCount() == 3);
        assertEquals("Annual Day", ((TextView) row(images, 0).findViewById(R.id.tvTitle)).getText().toString());
        ImageView image = row(images, 0).findViewById(R.id.ivGallery);
        // The image loads asynchronously; each poll moves the main looper 200 ms ahead so the
        // loader can deliver its drawable.
        await(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            return image.getDrawable() != null;
        });

        photos.findViewById(R.id.tvVideo).performClick();
        VideoActivity videos = start(shadowOf(photos).getNextStartedActivity());
        RecyclerView list = videos.findViewById(R.id.rvVideo);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Sports Day Relay", ((TextView) row(list, 1).findViewById(R.id.tvTitle)).getText().toString());
        row(list, 1).performClick();
        Intent video = shadowOf(videos).getNextStartedActivity();
        // The video is not played in the app; an ACTION_VIEW intent carries the file URL as its
        // data.
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        // The data string doubles as the failure message, so a wrong URL shows up in the report.
        assertTrue(video.getDataString(), video.getDataString().endsWith("/files/video/sports_day.mp4"));

        videos.findViewById(R.id.tvPhotos).performClick();
        Intent back = shadowOf(videos).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), back.getComponent().getClassName());
        // The flags must be exactly NEW_TASK and CLEAR_TASK, so going back to photos replaces the
        // task instead of stacking on the video screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags());
    }
}
