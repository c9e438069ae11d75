/*
 * Holds a test-details answer: a success flag and the TestDetailsModel question entries, exposed
 * through read-only getters.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.TestDetailsModel;

import java.util.ArrayList;

public class TestDetailsResponse {
    private boolean status;
    private ArrayList<TestDetailsModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<TestDetailsModel> getData() {
        return data;
    }
}
