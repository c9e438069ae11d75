/*
 * One employee position as Gson maps it from JSON; latitude and longitude are strings that need
 * parsing before use as numbers, and lastUpdateDt keeps the server's timestamp text.
 */
package com.calvevia.schoolparent.API.Model;

/**
 * An employee position from the payroll tracking service.
 */
public class LiveTrackingViewModel {
    private String latitude;
    private String longitude;
    private String name;
    private String location;
    private String lastUpdateDt;

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getLocation() {
        return location;
    }

    public String getLastUpdateDt() {
        return lastUpdateDt;
    }
}
