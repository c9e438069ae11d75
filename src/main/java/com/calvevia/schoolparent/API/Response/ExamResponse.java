/*
 * Exams whose marks can be viewed, read from data with a status flag that defaults to false.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.ExamModel;

import java.util.ArrayList;

public class ExamResponse {
    private boolean status;
    private ArrayList<ExamModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<ExamModel> getData() {
        return data;
    }
}
