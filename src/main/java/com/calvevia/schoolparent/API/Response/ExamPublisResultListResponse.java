/*
 * Gson reads only the field names status and data, so the class name plays no part in parsing; an
 * absent data key gives null.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.ExamPublishResultModel;

import java.util.ArrayList;

public class ExamPublisResultListResponse {
    private boolean status;
    private ArrayList<ExamPublishResultModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<ExamPublishResultModel> getData() {
        return data;
    }
}
