/*
 * Scheduled online classes under data; the list is null, not empty, when the JSON has no data key.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.OnlineClassModel;

import java.util.ArrayList;

public class OnlineClassResponse {
    private boolean status;
    private ArrayList<OnlineClassModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<OnlineClassModel> getData() {
        return data;
    }
}
