/*
 * The flag is read from homeworkStatus rather than status, so the JSON must use that key or the
 * flag stays false.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.HomeworkModel;

import java.util.ArrayList;

public class HomeworkResponse {
    private boolean homeworkStatus;
    private ArrayList<HomeworkModel> data;

    public boolean isHomeworkStatus() {
        return homeworkStatus;
    }

    public ArrayList<HomeworkModel> getData() {
        return data;
    }
}
