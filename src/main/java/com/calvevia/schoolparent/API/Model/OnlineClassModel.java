/*
 * A scheduled online class as Gson maps it from JSON keys named like the fields; time and link are
 * kept as raw strings without parsing or checks.
 */
package com.calvevia.schoolparent.API.Model;

/**
 * A scheduled online class and its link.
 */
public class OnlineClassModel {
    private String subjectName;
    private String teacherName;
    private String time;
    private String link;

    public String getSubjectName() {
        return subjectName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTime() {
        return time;
    }

    public String getLink() {
        return link;
    }
}
