/*
 * The location arrives as two unparsed strings that Gson reads from matching JSON keys.
 */
package com.calvevia.schoolparent.API.Model;

/**
 * The school's location.
 */
public class MapModel {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
