/*
 * Static helpers that persist login state and user data in two private SharedPreferences files.
 * "SETTINGS" holds the logged-in flag, the current user as Gson JSON, the selected student id and
 * the notification token. "shared preferences" holds a JSON list of users under "task list". Every
 * write uses apply(), which updates memory at once and writes to disk in the background.
 */
package com.calvevia.schoolparent.PreferenceManager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvevia.schoolparent.API.Model.UserModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PreferenceManager {

    /**
     * Cache of the last list decoded by loadData. Each load replaces it rather than adding to it.
     */
    public static ArrayList<UserModel> NewUserModelArrayList = new ArrayList<>();

    public static void setLoggedStatus(Activity activity, boolean loggedstatus) {
        SharedPreferences preferences = activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("IS_LOGGED_STATUS", loggedstatus).apply();
    }

    public static boolean isLogged(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        return preferences.getBoolean("IS_LOGGED_STATUS", false);
    }

    public static void setUserModelData(Activity activity, UserModel userModel) {
        Gson gson = new Gson();
        String stringUserModelData = gson.toJson(userModel);
        SharedPreferences preferences = activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        preferences.edit().putString("USER_DATA", stringUserModelData).apply();
    }

    public static UserModel getUserModelData(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // When no user has been saved, Gson returns null here rather than a UserModel, so callers
        // must handle null before the first setUserModelData.
        String stringUserModelData = preferences.getString("USER_DATA", "");
        return gson.fromJson(stringUserModelData, UserModel.class);
    }

    public static void saveData(Activity activity, ArrayList<UserModel> userModelArrayList) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("shared preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(userModelArrayList);
        editor.putString("task list", json);
        editor.apply();
    }

    public static ArrayList<UserModel> loadData(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("shared preferences", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // Without a saved list, json is null and Gson returns null, so the static cache also
        // becomes null rather than an empty list.
        String json = sharedPreferences.getString("task list", null);
        // The anonymous TypeToken subclass captures the generic ArrayList<UserModel> type, which a
        // plain class literal would lose to erasure.
        Type type = new TypeToken<ArrayList<UserModel>>() {
        }.getType();
        NewUserModelArrayList = gson.fromJson(json, type);
        return NewUserModelArrayList;
    }

    public static void setStudentValue(Activity activity, String studentvalue) {
        SharedPreferences preferences = activity.getSharedPreferences("SETTINGS",
                Context.MODE_PRIVATE);
        preferences.edit().putString("STUDENT_ID", studentvalue).apply();
    }

    public static String getStudentValue(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences("SETTINGS",
                Context.MODE_PRIVATE);
        // NewsFragment sends this value as the student parameter of both its network requests.
        return preferences.getString("STUDENT_ID", "");
    }

    /**
     * Takes a Context rather than an Activity, so it can also be called from a Service.
     */
    public static void setNotificationToken(Context context, String token) {
        SharedPreferences bookingpreferences = context.getSharedPreferences("SETTINGS",
                Context.MODE_PRIVATE);
        bookingpreferences.edit().putString("TokenId", token).apply();
    }

    public static String getNotificationToken(Context context) {
        SharedPreferences bookingprefe = context.getSharedPreferences("SETTINGS",
                Context.MODE_PRIVATE);
        return bookingprefe.getString("TokenId", "");
    }
}
