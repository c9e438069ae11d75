/*
 * Gallery images under data with a status flag, both mapped by Gson from keys named like the
 * fields.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.GalleryModel;

import java.util.ArrayList;

public class GalleryResponse {
    private boolean status;
    private ArrayList<GalleryModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<GalleryModel> getData() {
        return data;
    }
}
