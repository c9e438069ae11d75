// Stand-in for Firebase's RemoteMessage: the real transport is Play services on a device. This
// one holds a notification's title and body, built with the public constructor (e.g. by a test).
package com.google.firebase.messaging;

public class RemoteMessage {

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    private final Notification notification;

    public RemoteMessage(String title, String body) {
        notification = new Notification(title, body);
    }

    public Notification getNotification() {
        return notification;
    }
}
