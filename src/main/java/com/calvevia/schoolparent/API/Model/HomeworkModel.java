/*
 * One homework entry as Gson reads it from JSON keys named like its fields, carrying both the
 * subject's id and its display name beside the homework text and file path; missing keys stay
 * null.
 */
package com.calvevia.schoolparent.API.Model;

/**
 * One homework of a subject, with its file (may be empty).
 */
public class HomeworkModel {
    private String homeworkId;
    private String subjectId;
    private String subjectName;
    private String homework;
    private String filePath;

    public String getHomeworkId() {
        return homeworkId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getHomework() {
        return homework;
    }

    public String getFilePath() {
        return filePath;
    }
}
