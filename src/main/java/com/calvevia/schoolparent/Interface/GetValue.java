/*
 * Callback contract that hands one booking date string to its implementer.
 */
package com.calvevia.schoolparent.Interface;

public interface GetValue{
    void getValues(String bookingdate);
}
