package com.calvevia.schoolparent.Common;

import com.calvevia.schoolparent.API.Model.ProfileModel;
import com.calvevia.schoolparent.API.Model.TestDetailsModel;
import com.calvevia.schoolparent.Realm.RealmApplication;

import java.util.ArrayList;

/**
 * The app's Application. Realm is set up by RealmApplication; this keeps the lists the screens
 * share: the student profiles of the home call and the questions of the test being taken.
 */
public class AdminApplication extends RealmApplication {

    public static AdminApplication adminApplication;
    ArrayList<ProfileModel> profileModelArrayList = new ArrayList<>();
    ArrayList<TestDetailsModel> testDetailsModelArrayList = new ArrayList<>();

    public static AdminApplication getInstance() {
        return adminApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        adminApplication = this;
    }

    public ArrayList<ProfileModel> getProfileModelArrayList() {
        return profileModelArrayList;
    }

    public void setProfileModelArrayList(ArrayList<ProfileModel> profileModelArrayList) {
        this.profileModelArrayList = profileModelArrayList;
    }

    public ArrayList<TestDetailsModel> getTestDetailsModelArrayList() {
        return testDetailsModelArrayList;
    }

    public void setTestDetailsModelArrayList(ArrayList<TestDetailsModel> testDetailsModelArrayList) {
        this.testDetailsModelArrayList = testDetailsModelArrayList;
    }
}
