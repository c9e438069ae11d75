/*
 * data is a list, so one login may yield several UserModel rows; status reads false, and message
 * and data read null, when their keys are absent.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.UserModel;

import java.util.ArrayList;

public class LoginResponse {
    private boolean status;
    private String message;
    private ArrayList<UserModel> data;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<UserModel> getData() {
        return data;
    }
}
