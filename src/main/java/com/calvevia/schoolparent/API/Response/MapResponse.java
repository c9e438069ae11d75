/*
 * Carries the school's location list under data only, with no status flag.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.MapModel;

import java.util.ArrayList;

public class MapResponse {
    private ArrayList<MapModel> data;

    public ArrayList<MapModel> getData() {
        return data;
    }
}
