/*
 * Three static fields cache the clients, one per base URL, and each getter checks only its own
 * field before handing its string resource to build. All three clients share one setup with a Gson
 * converter, so JSON replies are turned into plain classes by matching field names.
 */
package com.calvevia.schoolparent.API;

import com.calvevia.schoolparent.Common.AdminApplication;
import com.calvevia.schoolparent.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients of the school's servers. The base URLs are the settings base_url, map_base_url
 * and payroll_base_url (res/values/settings.xml); each client is built once, on first use.
 */
public class APIClient {

    private static Retrofit retrofit = null;
    private static Retrofit mapRetrofit = null;
    private static Retrofit payrollRetrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = build(R.string.base_url);
        }
        return retrofit;
    }

    public static Retrofit getMapClient() {
        if (mapRetrofit == null) {
            mapRetrofit = build(R.string.map_base_url);
        }
        return mapRetrofit;
    }

    public static Retrofit getPayrollClient() {
        if (payrollRetrofit == null) {
            payrollRetrofit = build(R.string.payroll_base_url);
        }
        return payrollRetrofit;
    }

    /**
     * Resolves the base URL through AdminApplication.getInstance(), so the application instance
     * must be available at that point; Retrofit's builder throws when the base URL's path does not
     * end in a slash.
     */
    private static Retrofit build(int baseUrlId) {
        return new Retrofit.Builder()
                .baseUrl(AdminApplication.getInstance().getString(baseUrlId))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
