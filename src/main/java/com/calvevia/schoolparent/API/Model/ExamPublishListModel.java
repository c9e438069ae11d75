/*
 * One published test row filled by Gson from matching JSON keys; fields the server omits stay
 * null.
 */
package com.calvevia.schoolparent.API.Model;

/**
 * A test whose result has been published.
 */
public class ExamPublishListModel {
    private String testId;
    private String testName;
    private String date;

    public String getTestId() {
        return testId;
    }

    public String getTestName() {
        return testName;
    }

    public String getDate() {
        return date;
    }
}
