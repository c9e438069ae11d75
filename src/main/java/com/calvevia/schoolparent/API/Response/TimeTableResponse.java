/*
 * Holds a timetable answer: a success flag and the list of TimeTableModel rows, exposed through
 * read-only getters.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.TimeTableModel;

import java.util.ArrayList;

public class TimeTableResponse {
    private boolean status;
    private ArrayList<TimeTableModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<TimeTableModel> getData() {
        return data;
    }
}
