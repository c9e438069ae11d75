package com.calvevia.schoolparent.API.Model;

/**
 * One absent day of the student.
 */
public class AbsentListModel {
    private String date;
    private String session;

    public String getDate() {
        return date;
    }

    public String getSession() {
        return session;
    }
}
