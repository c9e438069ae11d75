/*
 * Wraps the list of leave requests; getData can be null when the JSON lacks data, so check it
 * along with isStatus before iterating.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.ApplyLeaveListModel;

import java.util.ArrayList;

public class ApplyLeaveListResponse {
    private boolean status;
    private ArrayList<ApplyLeaveListModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<ApplyLeaveListModel> getData() {
        return data;
    }
}
