/*
 * Shows a tracked vehicle on a Google map. When the map is ready, it moves to a fixed start point
 * and fetches the tracker's positions, dropping a bus marker for each. After that, a runnable runs
 * every 100 seconds: it clears the map and sends two more requests for the same tracker and
 * vehicle. One reply redraws the markers. The other appends its first position to gpsTempModels
 * and redraws a purple polyline through every position collected so far, so the trail grows by one
 * point per cycle. Both replies draw on mMap, which only onMapReady sets; onDestroy removes the
 * runnable and closes the Realm instance opened in onCreate.
 */
package com.calvevia.schoolparent.Activity;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.LiveTrackingInterface;
import com.calvevia.schoolparent.API.Model.GPSMapModel;
import com.calvevia.schoolparent.API.Model.GPSTempModel;
import com.calvevia.schoolparent.API.Model.LiveTrackingViewModel;
import com.calvevia.schoolparent.API.Response.GPSMapResponse;
import com.calvevia.schoolparent.API.Response.LiveTrackingViewResponse;
import com.calvevia.schoolparent.Adapter.PopupAdapter;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;
import com.calvevia.schoolparent.Realm.Model.GPSInsertModel;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveTrackingActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, GoogleMap.OnMapClickListener, View.OnClickListener {
    public ArrayList<LiveTrackingViewModel> liveTrackingViewModels = new ArrayList<>();
    public ArrayList<GPSMapModel> mapModels = new ArrayList<>();
    /**
     * Positions collected across polling cycles. Nothing here clears this list, so the polyline
     * covers every point fetched since the screen opened.
     */
    public ArrayList<GPSTempModel> gpsTempModels = new ArrayList<>();
    private static final int REQUEST_LOCATION_PERMISSION_CODE = 101;
    public GoogleApiClient mGoogleApiClient;
    private GoogleMap mMap;
    private ArrayList<LatLng> latlngs = new ArrayList<>();
    GPSMapModel model;
    int idDB = 1;
    Realm realm;
    String strlatitude,strlongitude;

    private MarkerOptions options = new MarkerOptions();
    /**
     * Rebuilt from gpsTempModels on each CallTrackingOne reply before the polyline is drawn.
     */
    ArrayList<LatLng> points = new ArrayList<LatLng>();
    RealmResults<GPSInsertModel> localGPSListModel;
    /**
     * handler is created in onMapReady and stays null if the map never becomes ready, which is why
     * onDestroy checks it.
     */
    Handler handler;
    int delay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_tracking);
        // Each Realm.getDefaultInstance must be paired with a close; onDestroy does that for this
        // instance.
        realm = Realm.getDefaultInstance();
        initUI();
    }

    private void initUI() {
        // The permission request is asynchronous, and the map loads without waiting for the user's
        // answer.
        CheckPermission();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The tracking callbacks draw on mMap, which is set only in onMapReady, so the first
        // tracking call starts there.
        mapFragment.getMapAsync(this);
    }

    /**
     * Adds one bus marker per returned position. The title is the vehicle number, and the snippet
     * joins location, time and odometer with line breaks. The camera animates to each marker in
     * turn and so ends on the last; for three positions that gives three markers and a camera on
     * the third at zoom 16.
     */
    private void CallMapTrackingAPI() {
        LiveTrackingInterface trackingInterface = APIClient.getMapClient().create(LiveTrackingInterface.class);
        Call<GPSMapResponse> call = trackingInterface.CallMapTracking("demotracker","VEHICLE-0000");
        call.enqueue(new Callback<GPSMapResponse>() {
            @Override
            public void onResponse(Call<GPSMapResponse> call, Response<GPSMapResponse> response) {
                try {
                    // An empty data list draws nothing; a null body or an unparsable latitude or
                    // longitude throws into the catch, which leaves the map as it was.
                    mapModels = response.body().getData();
                    for (int i = 0; i < mapModels.size(); i++) {
                        LatLng latLng = new LatLng(Double.parseDouble(mapModels.get(i).getLatitude()), Double.parseDouble(mapModels.get(i).getLongitude()));
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(latLng)
                                .title(mapModels.get(i).getVehicle_no())
                                .snippet(mapModels.get(i).getLocation_description() + ",\n" + mapModels.get(i).getDate_time() + ",\n"
                                        + mapModels.get(i).getOdometer_reading())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_schoolbus));
                        mMap.addMarker(markerOptions);
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                        // The info-window adapter and click listener apply to the whole map, so
                        // setting them inside the loop covers every marker.
                        mMap.setInfoWindowAdapter(new PopupAdapter(getLayoutInflater()));
                        mMap.setOnInfoWindowClickListener(LiveTrackingActivity.this);
                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(LiveTrackingActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GPSMapResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // Starts at a fixed point at zoom 14 so the map shows something before any reply
            // arrives; the first reply then animates to the vehicle at zoom 16.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(10.7905, 78.7047), 14));
            // mMap must be assigned before CallMapTrackingAPI, because its reply draws on mMap.
            mMap = googleMap;
            CallMapTrackingAPI();
            googleMap.setTrafficEnabled(true);
            googleMap.setBuildingsEnabled(true);
            googleMap.setIndoorEnabled(true);
            googleMap.setMinZoomPreference(1);

            try {
                handler = new Handler();
                // 100000 ms is 100 seconds. The first polling cycle runs that long after the map
                // is ready, not immediately.
                delay = 100000; //milliseconds
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // clear() removes every marker and polyline, so each cycle redraws from
                        // the two new replies; the runnable reposts itself until onDestroy
                        // removes it.
                        googleMap.clear();
                        // The two requests run at the same time, so after the clear the markers
                        // and the polyline can arrive in either order.
                        CallOneMinTrackingAPI();
                        CallTrackingOne();
                        // Reposting this same runnable keeps the polling going until onDestroy
                        // removes it.
                        handler.postDelayed(this, delay);
                    }
                }, delay);
            } catch (Exception e) {
            }

            googleMap.setOnMapClickListener(this);

        } catch (Exception e) {
        }

    }

    /**
     * Uses only the first returned position: it appends that position to gpsTempModels and redraws
     * the whole trail. An empty data list throws at get(0) and shows the toast without adding a
     * point.
     */
    private void CallTrackingOne() {
        LiveTrackingInterface trackingInterface = APIClient.getMapClient().create(LiveTrackingInterface.class);
        Call<GPSMapResponse> call = trackingInterface.CallMapTracking("demotracker","VEHICLE-0000");
        call.enqueue(new Callback<GPSMapResponse>() {
            @Override
            public void onResponse(Call<GPSMapResponse> call, Response<GPSMapResponse> response) {
                try {

                    mapModels = response.body().getData();

                    strlatitude = response.body().getData().get(0).getLatitude();
                    strlongitude = response.body().getData().get(0).getLongitude();
                    GPSTempModel model = new GPSTempModel();
                    model.setLatitude(strlatitude);
                    model.setLongitude(strlongitude);
                    gpsTempModels.add(model);
                    System.out.println("--get data" + gpsTempModels.size() + "----------data" + gpsTempModels.get(0).getLatitude() + "longitude" + gpsTempModels.get(0).getLongitude());
                    // The line is 10 pixels wide and drawn in the parsed hex colour.
                    PolylineOptions rectOptions = new PolylineOptions()
                            .width(10)
                            .color(Color.parseColor("#7d1be8"));
                    // Clearing first means the new line is rebuilt from the full history and never
                    // holds duplicate points from an earlier reply.
                    points.clear();
                    latlngs.clear();
                    // After three cycles gpsTempModels holds three positions, so the polyline runs
                    // through all three in the order they were fetched.
                    for (int k = 0; k < gpsTempModels.size(); k++) {
                        double lati = Double.parseDouble(gpsTempModels.get(k).getLatitude());
                        double longi = Double.parseDouble(gpsTempModels.get(k).getLongitude());
                        latlngs.add(new LatLng(lati, longi));
                        points.add(new LatLng(lati, longi));
                    }

                    rectOptions.addAll(points);
                    // The polling runnable's clear removes the previous polyline, so only this
                    // single line is on the map, carrying the whole trail.
                    mMap.addPolyline(rectOptions);

                } catch (Exception e) {
                    Toast.makeText(LiveTrackingActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GPSMapResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Sends the same request and draws the same markers as CallMapTrackingAPI; each polling cycle
     * calls it after clearing the map, so the markers reflect only the latest reply.
     */
    private void CallOneMinTrackingAPI() {
        LiveTrackingInterface trackingInterface = APIClient.getMapClient().create(LiveTrackingInterface.class);
        Call<GPSMapResponse> call = trackingInterface.CallMapTracking("demotracker","VEHICLE-0000");
        call.enqueue(new Callback<GPSMapResponse>() {
            @Override
            public void onResponse(Call<GPSMapResponse> call, Response<GPSMapResponse> response) {
                try {
                    mapModels = response.body().getData();
                    for (int i = 0; i < mapModels.size(); i++) {
                        LatLng latLng = new LatLng(Double.parseDouble(mapModels.get(i).getLatitude()), Double.parseDouble(mapModels.get(i).getLongitude()));
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(latLng)
                                .title(mapModels.get(i).getVehicle_no())
                                .snippet(mapModels.get(i).getLocation_description() + ",\n" + mapModels.get(i).getDate_time() + ",\n"
                                        + mapModels.get(i).getOdometer_reading())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_schoolbus));
                        mMap.addMarker(markerOptions);
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                        mMap.setInfoWindowAdapter(new PopupAdapter(getLayoutInflater()));
                        mMap.setOnInfoWindowClickListener(LiveTrackingActivity.this);
                    }
                }
                catch (Exception e)
                {
                    Toast.makeText(LiveTrackingActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GPSMapResponse> call, Throwable t) {

            }
        });
    }

    private void CallLiveTrackingAPI() {
        LiveTrackingInterface trackingInterface = APIClient.getPayrollClient().create(LiveTrackingInterface.class);
        Call<LiveTrackingViewResponse> call = trackingInterface.CallLiveTracking(PreferenceManager.getStudentValue(this), "2", PreferenceManager.getStudentValue(LiveTrackingActivity.this), "0");
        call.enqueue(new Callback<LiveTrackingViewResponse>() {
            @Override
            public void onResponse(Call<LiveTrackingViewResponse> call, Response<LiveTrackingViewResponse> response) {
                try {
                    liveTrackingViewModels = response.body().getData();
                    for (int i = 0; i < liveTrackingViewModels.size(); i++) {
                        LatLng latLng = new LatLng(Double.parseDouble(liveTrackingViewModels.get(i).getLatitude()), Double.parseDouble(liveTrackingViewModels.get(i).getLongitude()));
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(latLng)
                                .title(liveTrackingViewModels.get(i).getName())
                                .snippet(liveTrackingViewModels.get(i).getLocation() + ",\n" + liveTrackingViewModels.get(i).getLastUpdateDt())
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_schoolbus));
                        mMap.addMarker(markerOptions);
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                        mMap.setInfoWindowAdapter(new PopupAdapter(getLayoutInflater()));
                        mMap.setOnInfoWindowClickListener(LiveTrackingActivity.this);
                    }
                }
                catch (Exception e)
                {
                }
            }

            @Override
            public void onFailure(Call<LiveTrackingViewResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Asks for both location permissions only when neither one is granted. Holding either one
     * skips the request, and the answer comes back with REQUEST_LOCATION_PERMISSION_CODE.
     */
    private void CheckPermission() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission has not been granted and must be requested.
            // Request the permission
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION_CODE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all pending callbacks stops the runnable that reposts itself; without this it
        // would keep clearing the map and polling after the screen is gone.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        // Closes the Realm instance that onCreate opened.
        realm.close();
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }
}
