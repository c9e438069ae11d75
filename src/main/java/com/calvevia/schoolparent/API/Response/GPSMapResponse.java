/*
 * No status key is read here; a null or empty data list means no positions arrived.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.GPSMapModel;

import java.util.ArrayList;

public class GPSMapResponse {
    private ArrayList<GPSMapModel> data;

    public ArrayList<GPSMapModel> getData() {
        return data;
    }
}
