package com.calvevia.schoolparent.API.Model;

/**
 * An exam whose marks can be viewed.
 */
public class ExamModel {
    private String examId;
    private String examName;

    public String getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }
}
