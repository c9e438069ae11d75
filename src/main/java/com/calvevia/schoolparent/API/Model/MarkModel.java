package com.calvevia.schoolparent.API.Model;

/**
 * A subject's mark in an exam.
 */
public class MarkModel {
    private String subjectName;
    private String mark;

    public String getSubjectName() {
        return subjectName;
    }

    public String getMark() {
        return mark;
    }
}
