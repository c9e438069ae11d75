/*
 * Reads just a status flag, which is false if the key is absent.
 */
package com.calvevia.schoolparent.API.Response;

public class NotificationReadCountResponse {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
