/*
 * One notification as Gson reads it; status is held as a string, not a boolean, so a read check
 * must compare text, and a missing status key leaves it null.
 */
package com.calvevia.schoolparent.API.Model;

/**
 * A notification; status is "true" once it has been read.
 */
public class NotificationListModel {
    private String id;
    private String title;
    private String description;
    private String date;
    private String status;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }
}
