package com.calvevia.schoolparent.API.Model;

/**
 * A subject of the student's course list.
 */
public class SubjectlistModel {
    private String subjectId;
    private String subjectName;

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
