/*
 * Opens the home's contact tab after logging in and checks it against the seeded school contact.
 * The first test reads the address, email, phones and web fields and finds a school marker on the
 * map with the camera on it. The second test checks that each button starts the expected intent
 * built from those values. The third shows that SMS and call open with an empty number when tapped
 * before the contact reply arrives.
 */
package com.calvevia.schoolparent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;

public class ContactTest extends AppTestCase {

    private static final String SCHOOL = "Green Valley Public School", MOBILE = "9443012345";
    private BottomNavigationActivity home;

    private void openContact() {
        home = logIn();
        home.findViewById(R.id.navigation_contact).performClick();
        // The field is null until the tab's fragment view exists, and empty until the reply fills
        // it, so both are awaited.
        await(() -> home.findViewById(R.id.tvWeb) != null && text(R.id.tvWeb).length() > 0);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void contactTabShowsTheSchoolAndMarksItOnTheMap() {
        openContact();
        // Address parts are joined as the screen shows them, with " \n" between the lines.
        assertEquals(SCHOOL + " 1 School Road \nCantonment \nTiruchirappalli", text(R.id.tvAddress));
        assertEquals("office@greenvalley.example.com", text(R.id.tvEmail));
        assertEquals(MOBILE + " 0431-2412345", text(R.id.tvMobile));
        assertEquals("https://www.greenvalley.example.com", text(R.id.tvWeb));

        Fragment contact = home.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        // A one-element array lets the lambda store the map, since the lambda can only use an
        // effectively final local.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) contact.getChildFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(m -> map[0] = m);
        // The map callback and the marker both arrive on the main looper, which await idles.
        await(() -> map[0] != null && !map[0].getMarkers().isEmpty());
        Marker school = map[0].getMarkers().get(0);
        assertEquals(SCHOOL, school.getTitle());
        assertEquals(new LatLng(10.7905, 78.7047), school.getPosition());
        // The camera is centred on the marker.
        assertEquals(school.getPosition(), map[0].getCameraTarget());
    }

    @Test
    public void contactButtonsStartTheirIntents() {
        openContact();
        assertStarts(R.id.btContactSms, Intent.ACTION_VIEW, "sms:" + MOBILE);
        assertStarts(R.id.btContactCall, Intent.ACTION_DIAL, "tel:" + MOBILE);
        assertStarts(R.id.btFB, Intent.ACTION_VIEW, "https://www.facebook.com/exampleschool/");
        assertStarts(R.id.btYoutube, Intent.ACTION_VIEW, "https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID");
        // Email goes through a chooser, which carries no data of its own; the real intent travels
        // in its EXTRA_INTENT.
        Intent email = assertStarts(R.id.btContactEmail, Intent.ACTION_CHOOSER, null)
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertArrayEquals(new String[]{"office@greenvalley.example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void smsAndCallBeforeTheContactArrivesOpenWithNoNumber() {
        home = logIn();
        home.findViewById(R.id.navigation_contact).performClick();
        // Runs after the tab's fragment is made and before the contact reply, which comes later.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Before the reply, the web field is still empty and the number is empty, so only the
            // scheme remains.
            assertEquals("", text(R.id.tvWeb));
            assertStarts(R.id.btContactSms, Intent.ACTION_VIEW, "sms:");
            assertStarts(R.id.btContactCall, Intent.ACTION_DIAL, "tel:");
        });
        // Runs the queued work in order, including the posted checks; a failure inside them
        // surfaces from this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the button, takes the one intent it started, and checks its action and data. The
     * intent is returned for further checks.
     */
    private Intent assertStarts(int button, String action, String data) {
        home.findViewById(button).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(action, started.getAction());
        assertEquals(data, started.getDataString());
        return started;
    }
}
