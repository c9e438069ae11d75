/*
 * The flag is read from profileStatus, not status; the profile itself arrives as a list element
 * under data.
 */
package com.calvevia.schoolparent.API.Response;

import com.calvevia.schoolparent.API.Model.ProfileModel;

import java.util.ArrayList;

public class ProfileResponse {
    private boolean profileStatus;
    private ArrayList<ProfileModel> data;

    public boolean isProfileStatus() {
        return profileStatus;
    }

    public ArrayList<ProfileModel> getData() {
        return data;
    }
}
