/*
 * Holds one leave request as Gson fills it. Each private field takes the JSON key spelled exactly
 * like it, so renaming a field stops that value from loading, and a key the server omits leaves
 * its field null.
 */
package com.calvevia.schoolparent.API.Model;

/**
 * One leave request with its dates, sessions, type, reason and status.
 */
public class ApplyLeaveListModel {
    private String fromDate;
    private String tillDate;
    private String fromSession;
    private String toSession;
    private String leaveType;
    private String reason;
    private String status;

    public String getFromDate() {
        return fromDate;
    }

    public String getTillDate() {
        return tillDate;
    }

    public String getFromSession() {
        return fromSession;
    }

    public String getToSession() {
        return toSession;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }
}
