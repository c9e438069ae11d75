/*
 * Course items under data; Gson leaves the list null, not empty, when the server omits it, and
 * status then reads false.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.CourseListModel;

import java.util.ArrayList;

public class CourseListResponse {
    private boolean status;
    private ArrayList<CourseListModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<CourseListModel> getData() {
        return data;
    }
}
