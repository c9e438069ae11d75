/*
 * The unread count sits inside a NotificationCountModel list as text, so reading it takes a list
 * access, a null check and a parse.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.NotificationCountModel;

import java.util.ArrayList;

public class NotificationCountResponse {
    private boolean status;
    private ArrayList<NotificationCountModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<NotificationCountModel> getData() {
        return data;
    }
}
