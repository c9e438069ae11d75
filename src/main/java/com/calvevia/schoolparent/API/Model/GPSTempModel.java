package com.calvevia.schoolparent.API.Model;

/**
 * A bus position kept by the app to draw the path.
 */
public class GPSTempModel {
    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
