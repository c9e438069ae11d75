/*
 * Realm-persisted record of one vehicle position reading: vehicle number, timestamp, coordinates,
 * location text, speed, odometer, ignition state, device id and direction. Realm stores each
 * private field as a column. The getters and setters do nothing beyond reading and writing their
 * field.
 */
package com.calvevia.schoolparent.Realm.Model;

import io.realm.RealmObject;

public class GPSInsertModel extends RealmObject {

    private String id;
    private String vehicle_no;
    /**
     * Every value, numeric ones included, is stored as text, so callers parse latitude, longitude,
     * speed and odometer themselves.
     */
    private String date_time;
    private String latitude;
    private String longitude;
    private String location_description;
    private String speed;
    private String odometer_reading;
    private String ignition_status;
    private String device_id;
    /**
     * The capitalised name is also the Realm column name. setDirection assigns it without "this."
     * because the parameter differs only in case.
     */
    private String Direction;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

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

    public String getLocation_description() {
        return location_description;
    }

    public void setLocation_description(String location_description) {
        this.location_description = location_description;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getOdometer_reading() {
        return odometer_reading;
    }

    public void setOdometer_reading(String odometer_reading) {
        this.odometer_reading = odometer_reading;
    }

    public String getIgnition_status() {
        return ignition_status;
    }

    public void setIgnition_status(String ignition_status) {
        this.ignition_status = ignition_status;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDirection() {
        return Direction;
    }

    public void setDirection(String direction) {
        Direction = direction;
    }
}
