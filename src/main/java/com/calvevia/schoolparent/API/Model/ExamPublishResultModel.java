/*
 * Result of one published test as Gson fills it; totalMark and percentage stay as received text,
 * with no parsing or formatting here.
 */
package com.calvevia.schoolparent.API.Model;

/**
 * A published test result.
 */
public class ExamPublishResultModel {
    private String resultStatus;
    private String totalMark;
    private String percentage;

    public String getResultStatus() {
        return resultStatus;
    }

    public String getTotalMark() {
        return totalMark;
    }

    public String getPercentage() {
        return percentage;
    }
}
