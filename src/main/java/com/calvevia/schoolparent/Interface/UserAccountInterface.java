/*
 * Callback contract passing a user id string to its implementer.
 */
package com.calvevia.schoolparent.Interface;

public interface UserAccountInterface {
    void getUserID(String userId);
}
