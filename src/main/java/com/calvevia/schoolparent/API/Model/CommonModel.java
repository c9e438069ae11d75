package com.calvevia.schoolparent.API.Model;

/**
 * A holiday row: its date and name.
 */
public class CommonModel {
    private String date;
    private String name;

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }
}
