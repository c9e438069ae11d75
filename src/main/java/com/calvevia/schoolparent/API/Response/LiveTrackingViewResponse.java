/*
 * Only a data list of positions is read, with no status flag; the list is null when absent.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.LiveTrackingViewModel;

import java.util.ArrayList;

public class LiveTrackingViewResponse {
    private ArrayList<LiveTrackingViewModel> data;

    public ArrayList<LiveTrackingViewModel> getData() {
        return data;
    }
}
