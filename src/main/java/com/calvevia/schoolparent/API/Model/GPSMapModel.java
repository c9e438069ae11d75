/*
 * Gson maps the snake_case JSON keys straight onto the identically named fields, so those names
 * must not be changed to camelCase. Coordinates and the odometer reading stay strings and must be
 * parsed, for example with Double.parseDouble, before being used as numbers.
 */
package com.calvevia.schoolparent.API.Model;

/**
 * The bus position from the tracking service.
 */
public class GPSMapModel {
    private String latitude;
    private String longitude;
    private String vehicle_no;
    private String location_description;
    private String date_time;
    private String odometer_reading;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public String getLocation_description() {
        return location_description;
    }

    public String getDate_time() {
        return date_time;
    }

    public String getOdometer_reading() {
        return odometer_reading;
    }
}
