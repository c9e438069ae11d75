/*
 * Only a status flag is read; it stays false if absent.
 */
package com.calvevia.schoolparent.API.Response;

public class ChangePasswordResponse {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
