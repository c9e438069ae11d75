/*
 * Holidays under data; status stays false and data null whenever the server's JSON leaves either
 * key out.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.HolidayListModel;

import java.util.ArrayList;

public class HolidayListResponse {
    private boolean status;
    private ArrayList<HolidayListModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<HolidayListModel> getData() {
        return data;
    }
}
