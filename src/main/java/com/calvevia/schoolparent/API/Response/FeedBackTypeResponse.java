/*
 * Feedback types under data plus a status flag; check both, since an omitted data key gives null,
 * not an empty list.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.FeedbackTypeModel;

import java.util.ArrayList;

public class FeedBackTypeResponse {
    private boolean status;
    private ArrayList<FeedbackTypeModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<FeedbackTypeModel> getData() {
        return data;
    }
}
