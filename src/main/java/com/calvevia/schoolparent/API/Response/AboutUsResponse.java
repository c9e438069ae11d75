/*
 * Wraps the JSON answer around AboutUsModel entries; status reads false and data null when the
 * server omits those keys.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.AboutUsModel;

import java.util.ArrayList;

public class AboutUsResponse {
    private boolean status;
    private ArrayList<AboutUsModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<AboutUsModel> getData() {
        return data;
    }
}
