/*
 * Earlier feedback entries under data; Gson fills status and data by name and leaves any absent
 * key at its default.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.FeedbackHistoryModel;

import java.util.ArrayList;

public class FeedbackHistoryResponse {
    private boolean status;
    private ArrayList<FeedbackHistoryModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<FeedbackHistoryModel> getData() {
        return data;
    }
}
