/*
 * Subject marks under data plus total, a string kept apart from the list; nothing here sums the
 * marks or checks total against them.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.MarkModel;

import java.util.ArrayList;

public class MarkResponse {
    private boolean status;
    private String total;
    private ArrayList<MarkModel> data;

    public boolean isStatus() {
        return status;
    }

    public String getTotal() {
        return total;
    }

    public ArrayList<MarkModel> getData() {
        return data;
    }
}
