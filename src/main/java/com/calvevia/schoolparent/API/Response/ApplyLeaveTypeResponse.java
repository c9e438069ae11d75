/*
 * Holds the leave types with a status flag; an omitted data key leaves the list null, not empty.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.ApplyLeaveTypeModel;

import java.util.ArrayList;

public class ApplyLeaveTypeResponse {
    private boolean status;
    private ArrayList<ApplyLeaveTypeModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<ApplyLeaveTypeModel> getData() {
        return data;
    }
}
