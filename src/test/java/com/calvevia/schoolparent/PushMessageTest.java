/*
 * Checks the push path. A received Firebase message is posted as a notification whose tap intent
 * opens the splash screen, with the message title as the KeyValue extra. The splash sends that
 * intent to login, or to the notification list once logged in. A second test checks that the
 * boot-completed broadcast starts the messaging service.
 */
package com.calvevia.schoolparent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.calvevia.schoolparent.Activity.NotificationActivity;
import com.calvevia.schoolparent.Connection.LoginActivity;
import com.calvevia.schoolparent.Notification.MyFirebaseMessagingService;
import com.calvevia.schoolparent.Splash.SplashActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class PushMessageTest extends AppTestCase {

    /**
     * Starts the splash, runs its two-second delay on the main looper, and returns the class name
     * of the screen it launched.
     */
    private static String splashOpens(Intent intent) {
        Activity splash = start(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aMessageBecomesANotificationThatOpensTheNotificationsOnceLoggedIn() {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("Homework", "New homework in Maths"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Homework", shadowOf(notification).getContentTitle().toString());
        assertEquals("New homework in Maths", shadowOf(notification).getContentText().toString());
        // The saved intent is the one the notification's PendingIntent would send when tapped.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Homework", opens.getStringExtra("KeyValue"));

        // The same intent is used both times, so only the login state decides where the splash
        // goes.
        assertEquals(LoginActivity.class.getName(), splashOpens(opens));
        logIn();
        assertEquals(NotificationActivity.class.getName(), splashOpens(opens));
    }

    @Test
    public void theBootBroadcastStartsTheMessagingService() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling the main looper delivers the broadcast to its receiver, which starts the service.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MyFirebaseMessagingService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
