/*
 * Carries the attendance summary and the current day's two sessions, mapped by Gson from JSON keys
 * named like the fields. Every count is held as text, so a caller must parse it before doing
 * arithmetic; a key the server leaves out gives null.
 */
package com.calvevia.schoolparent.API.Model;

/**
 * The student's attendance summary and today's sessions.
 */
public class AttendanceModel {
    private String absentCount;
    private String holidayCount;
    private String workingdaysCount;
    private String presentTillCount;
    private String date;
    private String day;
    private String forenoon;
    private String afternoon;

    public String getAbsentCount() {
        return absentCount;
    }

    public String getHolidayCount() {
        return holidayCount;
    }

    public String getWorkingdaysCount() {
        return workingdaysCount;
    }

    public String getPresentTillCount() {
        return presentTillCount;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

    public String getForenoon() {
        return forenoon;
    }

    public String getAfternoon() {
        return afternoon;
    }
}
