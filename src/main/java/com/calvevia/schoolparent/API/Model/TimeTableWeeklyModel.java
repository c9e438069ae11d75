package com.calvevia.schoolparent.API.Model;

/**
 * A weekday tab of the timetable (built by the app, not read from JSON).
 */
public class TimeTableWeeklyModel {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
