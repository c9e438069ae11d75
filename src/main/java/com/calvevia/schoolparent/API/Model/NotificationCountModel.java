package com.calvevia.schoolparent.API.Model;

/**
 * The number of unread notifications.
 */
public class NotificationCountModel {
    private String count;

    public String getCount() {
        return count;
    }
}
