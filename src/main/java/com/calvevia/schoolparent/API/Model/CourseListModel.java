package com.calvevia.schoolparent.API.Model;

/**
 * One course item of a subject, with its file.
 */
public class CourseListModel {
    private String id;
    private String title;
    private String description;
    private String filePath;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getFilePath() {
        return filePath;
    }
}
