/*
 * Holds the answer of a subject-list request: a success flag plus the SubjectlistModel entries,
 * exposed through getters only.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.SubjectlistModel;

import java.util.ArrayList;

public class SubjectListResponse {
    private boolean status;
    private ArrayList<SubjectlistModel> data;

    public boolean isStatus() {
        return status;
    }

    public ArrayList<SubjectlistModel> getData() {
        return data;
    }
}
