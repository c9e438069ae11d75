/*
 * Online tests listed under data with a status flag; both come from JSON keys matching these field
 * names.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.ExamListModel;

import java.util.ArrayList;

public class ExamListResponse {
    private boolean status;
    private ArrayList<ExamListModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<ExamListModel> getData() {
        return data;
    }
}
