/*
 * Generic reply with a success flag and a message string, both read by Gson by field name.
 */
package com.calvevia.schoolparent.API.Response;

public class CommonResponse {
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
