// Stand-in for Firebase's FirebaseMessagingService: the served builds are AndroidX-era and
// receiving needs Play services on a device. Nothing delivers messages; a test calls onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
