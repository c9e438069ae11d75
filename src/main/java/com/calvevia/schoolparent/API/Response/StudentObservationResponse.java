/*
 * Holds the answer of a student-observation request: a success flag and a list of
 * StudentObservationModel entries, read through getters only.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.StudentObservationModel;

import java.util.ArrayList;

public class StudentObservationResponse {
    private boolean status;
    private ArrayList<StudentObservationModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<StudentObservationModel> getData() {
        return data;
    }
}
