/*
 * Shows the school's contact details for the selected student, fetched from a contact-us service,
 * and places the school on an embedded Google Map. Building the view starts the contact request,
 * asks the nested map fragment for its map, wires five buttons and refreshes the notification
 * badge held by BottomNavigationActivity. The map location comes from a second request that needs
 * both the map and the contact list. onMapReady and the contact callback each check for the other,
 * so whichever finishes last starts that request. The buttons open other apps through intents,
 * using the mobile number and email that the contact response stored.
 */
package com.calvevia.schoolparent.Fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.ContactUsInterface;
import com.calvevia.schoolparent.API.Interface.MapInterface;
import com.calvevia.schoolparent.API.Interface.NotificationListInterface;
import com.calvevia.schoolparent.API.Model.ContactUsModel;
import com.calvevia.schoolparent.API.Response.ContactUsResponse;
import com.calvevia.schoolparent.API.Response.MapResponse;
import com.calvevia.schoolparent.API.Response.NotificationCountResponse;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactFragment extends Fragment implements OnMapReadyCallback, View.OnClickListener {

    TextView tvAddress, tvEmail, tvMobile, tvWeb;
    private ImageView btFB, btYoutube, btContactEmail, btContactCall, btContactSms;
    /**
     * Null until onMapReady runs. The contact callback tests it to decide whether the map is ready
     * for the location request.
     */
    private GoogleMap mMap;
    /**
     * Starts empty and is replaced by the response list. onMapReady tests it for emptiness to know
     * whether contact data has arrived, and only index 0 is ever read.
     */
    private ArrayList<ContactUsModel> contactUsModelList = new ArrayList<>();
    /**
     * email stays null until the contact response sets it.
     */
    String map, mobile = "", email;
    ProgressBar progressbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);

        intiUI(view);
        return view;
    }

    private void intiUI(View view) {
        tvAddress = view.findViewById(R.id.tvAddress);
        tvEmail = view.findViewById(R.id.tvEmail);
        tvMobile = view.findViewById(R.id.tvMobile);
        tvWeb = view.findViewById(R.id.tvWeb);
        btFB = view.findViewById(R.id.btFB);
        btYoutube = view.findViewById(R.id.btYoutube);
        btContactSms = view.findViewById(R.id.btContactSms);
        btContactCall = view.findViewById(R.id.btContactCall);
        btContactEmail = view.findViewById(R.id.btContactEmail);
        progressbar =   view.findViewById(R.id.progressbar);

        // enqueue returns at once and the callback runs later on the main thread, after the
        // buttons below are wired.
        CallContactUsAPI();

        // The map lives in a fragment nested in this layout, so it is found through the child
        // fragment manager. getMapAsync calls onMapReady later, once the map can be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        btContactSms.setOnClickListener(this);
        btContactCall.setOnClickListener(this);
        btContactEmail.setOnClickListener(this);
        btFB.setOnClickListener(this);
        btYoutube.setOnClickListener(this);

        // Refreshes the bottom-navigation badge from this screen as well.
        CallCountAPI();

    }

    @Override
    public void onClick(View v) {
        // Each case hands off to another app; none of them changes this fragment's state.
        switch (v.getId()) {
            case R.id.btFB:

                // ACTION_VIEW with a web address opens whichever installed browser or app handles
                // that address.
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.setData(Uri.parse("https://www.facebook.com/exampleschool/"));
                startActivity(viewIntent);
                break;
            case R.id.btYoutube:

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
                startActivity(intent);
                break;
            case R.id.btContactSms:


                // mobile stays empty until the contact-us response has set it.
                Uri uri = Uri.fromParts("sms", mobile, null);
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent2);
                break;
            case R.id.btContactCall:

                // ACTION_DIAL only opens the dialer with the number filled in. The user places the
                // call, so no call permission is needed.
                Uri call = Uri.fromParts("tel", mobile, null);
                Intent callIntent = new Intent(Intent.ACTION_DIAL, call);
                startActivity(callIntent);

                break;
            case R.id.btContactEmail:

                String subject = "hi i need your help";
                String to = email;
                // SENDTO with a bare mailto: URI limits the choices to email apps. The recipient
                // goes in EXTRA_EMAIL, which expects a String array.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:"));

                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

                startActivity(Intent.createChooser(emailIntent, "Email via..."));

                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;

        try {

            // Starts the location request only if contact data is already there. Otherwise the
            // contact callback starts it when it finds mMap set. The empty catch swallows any
            // error from starting the request.
            if (!contactUsModelList.isEmpty()) callMapAPI();
        } catch (Exception e) {

        }

    }

    private void callMapAPI() {
        MapInterface apiService =
                APIClient.getClient().create(MapInterface.class);

        // The same stored student value keys all three requests in this class.
        Call<MapResponse> call = apiService.callMapAPI(PreferenceManager.getStudentValue(getActivity()));
        call.enqueue(new Callback<MapResponse>() {
            @Override
            public void onResponse(Call<MapResponse> call, Response<MapResponse> response) {
                try {


                    // Only the first location entry is used. An empty list, a missing body or
                    // coordinates that Double.parseDouble rejects throw into the catch below and
                    // leave the map without a marker.
                    String lat = response.body().getData().get(0).getLatitude();
                    String lng = response.body().getData().get(0).getLongitude();


                    LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
                    // The marker title comes from the contact list, not this response: the map
                    // call starts only once both the map and the contact list are there.
                    mMap.addMarker(new MarkerOptions().position(latLng).title(contactUsModelList.get(0).getName()));

                    // Moves the camera to the marker with an animated zoom to level 14.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
                    System.out.println("---------" + contactUsModelList.get(0).getName());
                } catch (Exception e) {


                }
            }

            // A network failure leaves the map as it is, with no marker.
            @Override
            public void onFailure(Call<MapResponse> call, Throwable t) {

            }
        });
    }

    private void CallContactUsAPI() {
        // Shown before the request; every path through the callback hides it again.
        progressbar.setVisibility(View.VISIBLE);
        ContactUsInterface apiService =
                APIClient.getClient().create(ContactUsInterface.class);
        Call<ContactUsResponse> call = apiService.CallContactUsAPI(PreferenceManager.getStudentValue(getActivity()));
        call.enqueue(new Callback<ContactUsResponse>() {
            @Override
            public void onResponse(Call<ContactUsResponse> call, Response<ContactUsResponse> response) {

                try {
                    progressbar.setVisibility(View.GONE);
                    // A null body throws inside the try and lands in the catch, which also hides
                    // the bar.
                    if (response.body().isStatus()) {
                        progressbar.setVisibility(View.GONE);

                        contactUsModelList = response.body().getData();

                        // Builds the address from the first entry. Name and street share a line,
                        // then location and city each get their own line. For example, name A,
                        // street B, location C and city D give "A B ", "C " and "D".
                        tvAddress.setText(contactUsModelList.get(0).getName() + " "
                                + contactUsModelList.get(0).getStreet() + " \n"
                                + contactUsModelList.get(0).getLocation() + " \n"
                                + contactUsModelList.get(0).getCity());
                        tvEmail.setText(contactUsModelList.get(0).getEmail());
                        // Shows the mobile and phone numbers side by side, but only the mobile
                        // number is kept for the SMS and dial buttons.
                        tvMobile.setText(contactUsModelList.get(0).getMobile() + " " + contactUsModelList.get(0).getPhone());
                        tvWeb.setText(contactUsModelList.get(0).getWebsite());
                        map = contactUsModelList.get(0).getMap();
                        mobile = contactUsModelList.get(0).getMobile();
                        email = contactUsModelList.get(0).getEmail();
                        // If the map became ready first, onMapReady saw an empty list and skipped
                        // the location request, so it is started here instead.
                        if (mMap != null) callMapAPI();


                    } else {
                        progressbar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    progressbar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ContactUsResponse> call, Throwable t) {
                progressbar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sets the unread count on the badge that BottomNavigationActivity exposes through a static
     * field. The count arrives as a string: "3" shows the badge with 3, while "0", an empty list
     * or a false status hides it. A non-numeric count or a null body throws into the empty catch
     * and leaves the badge as it was.
     */
    private void CallCountAPI() {
        NotificationListInterface apiService =
                APIClient.getClient().create(NotificationListInterface.class);

        Call<NotificationCountResponse> call = apiService.CallNotificationCount(PreferenceManager.getStudentValue(getActivity()));
        call.enqueue(new Callback<NotificationCountResponse>() {
            @Override
            public void onResponse(Call<NotificationCountResponse> call, Response<NotificationCountResponse> response) {
                try {
                    if (response.body().isStatus()) {

                        if (response.body().getData().size() > 0) {

                            if (Integer.parseInt(response.body().getData().get(0).getCount()) != 0) {
                                BottomNavigationActivity.tvNotificationCount.setVisibility(View.VISIBLE);
                                BottomNavigationActivity.tvNotificationCount.setText(response.body().getData().get(0).getCount());
                            } else {
                                BottomNavigationActivity.tvNotificationCount.setVisibility(View.INVISIBLE);
                            }

                        } else {
                            BottomNavigationActivity.tvNotificationCount.setVisibility(View.INVISIBLE);

                        }
                    } else {
                        BottomNavigationActivity.tvNotificationCount.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {


                }

            }

            @Override
            public void onFailure(Call<NotificationCountResponse> call, Throwable t) {

            }
        });
    }
}
