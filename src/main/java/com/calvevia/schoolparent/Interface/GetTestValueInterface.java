/*
 * Callback contract passing a test's result status, total mark and percentage.
 */
package com.calvevia.schoolparent.Interface;

public interface GetTestValueInterface{
    void getTestValue(String result_status, String total_mark, String percentage);
}
