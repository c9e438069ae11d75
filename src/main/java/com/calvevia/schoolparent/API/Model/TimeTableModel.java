/*
 * One timetable period as Gson maps it from matching JSON keys; period and time stay strings, so
 * ordering or comparing periods needs parsing first.
 */
package com.calvevia.schoolparent.API.Model;

/**
 * One period of a day's timetable.
 */
public class TimeTableModel {
    private String period;
    private String time;
    private String subjectName;
    private String teacherName;

    public String getPeriod() {
        return period;
    }

    public String getTime() {
        return time;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
