/*
 * On any broadcast it receives, starts MyFirebaseMessagingService by explicit class. The intent's
 * action is never checked, so every broadcast delivered here triggers the start.
 */
package com.calvevia.schoolparent.Notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OnBootBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("------start service");
        Intent intentService = new Intent("com.calvevia.schoolparent.Notification.MyFirebaseMessagingService");
        intentService.setClass(context, MyFirebaseMessagingService.class);
        context.startService(intentService);
    }
}
