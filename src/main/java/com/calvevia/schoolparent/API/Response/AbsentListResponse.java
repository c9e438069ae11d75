/*
 * Gson target for the absent-day list: status is false when its key is missing, and data stays
 * null rather than empty.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.AbsentListModel;

import java.util.ArrayList;

public class AbsentListResponse {
    private boolean status;
    private ArrayList<AbsentListModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<AbsentListModel> getData() {
        return data;
    }
}
