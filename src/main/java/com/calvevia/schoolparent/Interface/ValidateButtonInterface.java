/*
 * Callback contract passing success and failed strings to its implementer.
 */
package com.calvevia.schoolparent.Interface;

public interface ValidateButtonInterface{
    void getButtonValues(String success, String failed);
}
