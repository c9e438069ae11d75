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

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class LiveTrackingTest extends AppTestCase {

    @Test
    public void theBusMarkerShowsItsInfoAndTheTimerRedrawsItsPath() {
        LiveTrackingActivity tracking = openFromMenu("Live Tracking");
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) tracking.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        await(() -> map[0] != null && map[0].getMarkers().size() == 1);
        Marker bus = map[0].getMarkers().get(0);
        LatLng gate = new LatLng(10.7905, 78.7047);
        assertEquals(gate, bus.getPosition());
        assertEquals(gate, map[0].getCameraTarget());
        assertEquals("VEHICLE-0000", bus.getTitle());
        assertEquals("School gate,", bus.getSnippet().split("\n")[0]);
        assertEquals("12450", bus.getSnippet().split("\n")[2]);
        View info = map[0].getInfoWindowAdapter().getInfoContents(bus);
        assertEquals(bus.getTitle(), ((TextView) info.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(bus.getSnippet(), ((TextView) info.findViewById(R.id.tvSnippet)).getText().toString());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(100));
        await(() -> map[0].getPolylines().size() == 1 && map[0].getMarkers().size() == 1
                && !map[0].getMarkers().get(0).getPosition().equals(gate));
        assertEquals(1, map[0].getPolylines().get(0).getPoints().size());
        assertEquals(new HashSet<>(Arrays.asList(new LatLng(10.7942, 78.7011), new LatLng(10.7988, 78.6975))),
                new HashSet<>(Arrays.asList(map[0].getMarkers().get(0).getPosition(),
                        map[0].getPolylines().get(0).getPoints().get(0))));
    }

    @Test
    public void leavingTheScreenStopsItsTimer() {
        ActivityController<LiveTrackingActivity> tracking = Robolectric.buildActivity(LiveTrackingActivity.class,
                shadowOf(tapMenu("Live Tracking")).getNextStartedActivity()).setup();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) tracking.get().getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        await(() -> map[0] != null && map[0].getMarkers().size() == 1);
        tracking.pause().stop().destroy();

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(100));
        Dispatcher calls = ((OkHttpClient) APIClient.getMapClient().callFactory()).dispatcher();
        await(() -> calls.runningCallsCount() == 0);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, map[0].getMarkers().size());
        assertTrue(map[0].getPolylines().isEmpty());
    }
}
