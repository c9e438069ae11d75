/*
 * Gson reads leaveStatus and error_msg from keys spelled exactly as these fields.
 */
package com.calvevia.schoolparent.API.Response;

public class ApplyLeaveResponse {
    private boolean leaveStatus;
    private String error_msg;

    public boolean isLeaveStatus() {
        return leaveStatus;
    }

    public String getError_msg() {
        return error_msg;
    }
}
