/*
 * Answer to registering a test candidate: a status flag, a message, and duration text that
 * TestActivity parses as minutes.
 */
package com.calvevia.schoolparent.API.Response;

public class StartTestResponse {
    private boolean status;
    private String message;
    private String duration;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getDuration() {
        return duration;
    }
}
