/*
 * Callback contract passing a selected day name as a string to implementers.
 */
package com.calvevia.schoolparent.Interface;

public interface TimetableWeeklydayInterface{
    void getDay(String day);
}
