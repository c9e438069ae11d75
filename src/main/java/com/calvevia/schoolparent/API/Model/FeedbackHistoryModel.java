/*
 * One earlier feedback entry, read by Gson from JSON keys named after its four fields; the date
 * stays in whatever text form the server sends.
 */
package com.calvevia.schoolparent.API.Model;

/**
 * A feedback sent earlier.
 */
public class FeedbackHistoryModel {
    private String date;
    private String type;
    private String remarks;
    private String status;

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStatus() {
        return status;
    }
}
