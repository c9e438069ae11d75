/*
 * List of tests with published results, read under data; a missing key leaves the list null and
 * status false.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.ExamPublishListModel;

import java.util.ArrayList;

public class ExamPublishListResponse {
    private boolean status;
    private ArrayList<ExamPublishListModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<ExamPublishListModel> getData() {
        return data;
    }
}
