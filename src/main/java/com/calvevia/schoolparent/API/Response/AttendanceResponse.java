/*
 * Even one attendance summary is read as a list element; a missing status key leaves the flag
 * false, and a missing data key leaves the list null.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.AttendanceModel;

import java.util.ArrayList;

public class AttendanceResponse {
    private boolean status;
    private ArrayList<AttendanceModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<AttendanceModel> getData() {
        return data;
    }
}
