/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification that opens
 * SplashActivity when tapped. onMessageReceived reads the title and body from the message's
 * notification payload, puts the title into the launch intent under "KeyValue", and posts the
 * notification under a time-derived id.
 */
package com.calvevia.schoolparent.Notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calvevia.schoolparent.R;
import com.calvevia.schoolparent.Splash.SplashActivity;

import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";
    String strDashboardName;
    private String CHANNEL_ID = "MyApp";
    Intent intent;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        String Titlemsg, NotificationMsg;
        Titlemsg = remoteMessage.getNotification().getTitle();
        NotificationMsg = remoteMessage.getNotification().getBody();
        long when = System.currentTimeMillis();
        // Casting the millisecond clock to int keeps only its low 32 bits. Because the id differs
        // per message, each message adds its own notification rather than replacing the previous
        // one.
        int notificationId = (int) when;
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("KeyValue", remoteMessage.getNotification().getTitle());
        intent.putExtras(bundle);
        // If SplashActivity is already on top it is reused rather than stacked again.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A random request code keeps PendingIntents for different messages distinct, so
        // FLAG_UPDATE_CURRENT does not overwrite an earlier notification's title extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), new Random().nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager.notify(notificationId, new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.logo)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentText(NotificationMsg)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(Titlemsg)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .build());
    }
}
