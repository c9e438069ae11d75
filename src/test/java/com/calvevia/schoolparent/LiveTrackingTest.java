/*
 * Checks the live bus map: the first load places one marker at the gate with the camera centred
 * there, and an info window repeats its title and snippet. After the clock moves on, the refresh
 * timer should replace the marker and draw a one-point path. busMap gets the map through the
 * fragment's async callback and waits for the marker. The second test destroys the screen first
 * and expects no redraw afterwards.
 */
package com.calvevia.schoolparent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.Activity.LiveTrackingActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

public class LiveTrackingTest extends AppTestCase {

    /** The screen's map, once the bus marker is on it. */
    private static GoogleMap busMap(LiveTrackingActivity tracking) {
        // A one-element array lets the callback lambda hand the map out; the wait covers both the
        // callback and the first marker.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) tracking.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        await(() -> map[0] != null && map[0].getMarkers().size() == 1);
        return map[0];
    }

    @Test
    public void theBusMarkerShowsItsInfoAndTheTimerRedrawsItsPath() {
        GoogleMap map = busMap(openFromMenu("Live Tracking"));
        Marker bus = map.getMarkers().get(0);
        LatLng gate = new LatLng(10.7905, 78.7047);
        assertEquals(gate, bus.getPosition());
        assertEquals(gate, map.getCameraTarget());
        assertEquals("VEHICLE-0000", bus.getTitle());
        assertEquals("School gate,", bus.getSnippet().split("\n")[0]);
        assertEquals("12450", bus.getSnippet().split("\n")[2]);
        // The info window adapter must copy the marker's title and snippet into its layout.
        View info = map.getInfoWindowAdapter().getInfoContents(bus);
        assertEquals(bus.getTitle(), ((TextView) info.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(bus.getSnippet(), ((TextView) info.findViewById(R.id.tvSnippet)).getText().toString());

        // Moves the clock 100 seconds so the refresh timer can run, then waits for one moved
        // marker and one polyline.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(100));
        await(() -> map.getPolylines().size() == 1 && map.getMarkers().size() == 1
                && !map.getMarkers().get(0).getPosition().equals(gate));
        assertEquals(1, map.getPolylines().get(0).getPoints().size());
        // Compared as sets, so the marker and the path's single point may hold the two new
        // positions either way round.
        assertEquals(new HashSet<>(Arrays.asList(new LatLng(10.7942, 78.7011), new LatLng(10.7988, 78.6975))),
                new HashSet<>(Arrays.asList(map.getMarkers().get(0).getPosition(),
                        map.getPolylines().get(0).getPoints().get(0))));
    }

    @Test
    public void leavingTheScreenStopsItsTimer() {
        // Built through a controller so the test can drive pause, stop and destroy itself.
        ActivityController<LiveTrackingActivity> tracking = Robolectric.buildActivity(LiveTrackingActivity.class,
                shadowOf(tapMenu("Live Tracking")).getNextStartedActivity()).setup();
        GoogleMap map = busMap(tracking.get());
        tracking.pause().stop().destroy();

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(100));
        // Lets any calls on the map client finish, then idles so their callbacks would have run.
        awaitCalls(APIClient.getMapClient());
        shadowOf(getMainLooper()).idle();
        // A single marker and no path after 100 seconds show that nothing was redrawn once the
        // screen was destroyed.
        assertEquals(1, map.getMarkers().size());
        assertTrue(map.getPolylines().isEmpty());
    }
}
