/*
 * Notification entries under data with a status flag; Gson keeps the JSON array's order in the
 * list and leaves it null if missing.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.NotificationListModel;

import java.util.ArrayList;

public class NotificationListResponse {
    private boolean status;
    private ArrayList<NotificationListModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<NotificationListModel> getData() {
        return data;
    }
}
