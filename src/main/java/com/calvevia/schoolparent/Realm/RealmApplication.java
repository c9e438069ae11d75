/*
 * Application subclass that sets up Realm when the process starts, with a default configuration
 * using the database file "RealmDB". It also exposes itself through a static instance, together
 * with an in-memory list of GPS records.
 */
package com.calvevia.schoolparent.Realm;

import android.app.Application;

import com.calvevia.schoolparent.Realm.Model.GPSInsertModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;

public class RealmApplication extends Application {

    public static RealmApplication realmApplication;
    /**
     * Held only in memory: it is null until set and is not saved to Realm.
     */
    ArrayList<GPSInsertModel> masterGetListModels;

    public static RealmApplication getInstance(){
        return realmApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs.
        realmApplication = this;
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder().name("RealmDB").build());

    }

    public ArrayList<GPSInsertModel> getMasterGetListModels() {
        return masterGetListModels;
    }

    public void setMasterGetListModels(ArrayList<GPSInsertModel> masterGetListModels) {
        this.masterGetListModels = masterGetListModels;
    }
}
