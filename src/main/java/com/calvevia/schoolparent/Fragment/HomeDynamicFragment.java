/*
 * Builds the home screen for the selected student: a header with name, class, section and photo,
 * and a vertical list of menu entries fetched from the server. initUI starts three asynchronous
 * requests, for profile, notification count and menu, each keyed by the same stored student value.
 * The profile result is also stored on the AdminApplication instance. The menu result feeds the
 * NavigatoinAdapter that initUI attaches to the RecyclerView. The profile and menu requests share
 * one progress bar: each shows it when it starts and hides it when its callback finishes.
 */
package com.calvevia.schoolparent.Fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.MenuInterface;
import com.calvevia.schoolparent.API.Interface.NotificationListInterface;
import com.calvevia.schoolparent.API.Interface.ProfileInterface;
import com.calvevia.schoolparent.API.Model.MenuModel;
import com.calvevia.schoolparent.API.Model.ProfileModel;
import com.calvevia.schoolparent.API.Response.MenuResponse;
import com.calvevia.schoolparent.API.Response.NotificationCountResponse;
import com.calvevia.schoolparent.API.Response.ProfileResponse;
import com.calvevia.schoolparent.Adapter.NavigatoinAdapter;
import com.calvevia.schoolparent.BottomNavigation.BottomNavigationActivity;
import com.calvevia.schoolparent.Common.AdminApplication;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeDynamicFragment extends Fragment {
    LinearLayout llAttendance, llHomework, llExamModule, llTimeTable, llGallery, llProfile, llAboutus,
            llApplyLeave, llFeedback, llFee, llLiveTracking, llStudentObservation, llCalendar, llChangePassword, llExamList, llCourse;
    ImageView ivProfileImage;
    TextView tvTitle, tvSubTitle;
    ProgressBar progressBar;
    private ArrayList<ProfileModel> tempArrayList = new ArrayList<>();
    LinearLayout llFoodRequest, llOnlineClasses;
    RecyclerView rvMenuList;
    NavigatoinAdapter navigatoinAdapter;
    /**
     * This is the list first handed to the adapter. The menu callback replaces the adapter's own
     * reference, so after a non-empty response this field and the adapter no longer share a list.
     */
    ArrayList<MenuModel> menuModels = new ArrayList<>();

    /**
     * Set from the last profile entry that the profile callback processes.
     */
    String strStudentName, strAdminNo, strStudentProfile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_home_dynamic, container, false);
        initUI(view);
        return view;
    }

    private void initUI(View view) {


        // The progress bar must be found before the requests below, because CallProfileAPI shows
        // it synchronously.
        progressBar = view.findViewById(R.id.progressBarfg);
        // These calls return at once. Their callbacks run later on the main thread, after initUI
        // has found the views they touch.
        CallProfileAPI();
        CallCountAPI();
        ivProfileImage = view.findViewById(R.id.ivProfileImage);
        tvTitle = view.findViewById(R.id.tvTitle);
        llHomework = view.findViewById(R.id.llHomework);
        llTimeTable = view.findViewById(R.id.llTimeTable);
        llAttendance = view.findViewById(R.id.llAttendance);
        llExamModule = view.findViewById(R.id.llExamModule);
        llGallery = view.findViewById(R.id.llGallery);
        llProfile = view.findViewById(R.id.llProfile);
        llAboutus = view.findViewById(R.id.llAboutus);
        llLiveTracking = view.findViewById(R.id.llLiveTracking);
        llStudentObservation = view.findViewById(R.id.llStudentObservation);
        llApplyLeave = view.findViewById(R.id.llApplyLeave);
        llFeedback = view.findViewById(R.id.llFeedback);
        llFee = view.findViewById(R.id.llFee);
        tvSubTitle = view.findViewById(R.id.tvSubTitle);
        llCalendar = view.findViewById(R.id.llCalendar);
        llChangePassword = view.findViewById(R.id.llChangePassword);
        llFoodRequest = view.findViewById(R.id.llFoodRequest);
        llOnlineClasses = view.findViewById(R.id.llOnlineClasses);
        llCourse = view.findViewById(R.id.llCourse);
        llExamList = view.findViewById(R.id.llExamList);
        rvMenuList = view.findViewById(R.id.rvMenuList);

        // navigatoinAdapter is created only below, but the menu callback cannot run until initUI
        // has returned, so the adapter exists by then.
        CallMenuList();

        navigatoinAdapter = new NavigatoinAdapter(getActivity(), menuModels);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMenuList.setLayoutManager(linearLayoutManager);
        rvMenuList.setAdapter(navigatoinAdapter);
        // setHasFixedSize tells the RecyclerView that changes to its content do not change its own
        // size, so it can skip re-measuring itself.
        rvMenuList.setHasFixedSize(true);
    }

    /**
     * Does the same badge update as ContactFragment. A non-zero numeric count shows the static
     * badge with that text; zero, an empty list or a false status hide it. Any exception leaves
     * the badge untouched.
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


    /**
     * Fills the header from the profile response and stores the list on the application instance.
     */
    private void CallProfileAPI() {
        progressBar.setVisibility(View.VISIBLE);
        ProfileInterface apiService =
                APIClient.getClient().create(ProfileInterface.class);

        Call<ProfileResponse> call = apiService.callProfileAPI(PreferenceManager.getStudentValue(getActivity()));
        call.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(Call<ProfileResponse> call, Response<ProfileResponse> response) {

                try {
                    // This response's status is read through isProfileStatus. A null body throws
                    // into the catch, which hides the bar.
                    if (response.body().isProfileStatus()) {
                        progressBar.setVisibility(View.GONE);
                        tempArrayList = response.body().getData();

                        AdminApplication.getInstance().setProfileModelArrayList(tempArrayList);
                        // Every entry overwrites the same header views and fields, so with two
                        // entries the second entry's name, class line and photo are what remain.
                        for (int i = 0; i < tempArrayList.size(); i++) {

                            tvTitle.setText(tempArrayList.get(i).getStudentName());

                            // The subtitle is class, a dash, section, then a bar and the
                            // getAdminNo value. For example, class 5, section A and 123 give "5-A
                            // | 123".
                            tvSubTitle.setText(tempArrayList.get(i).getClassName() + "-"
                                    + tempArrayList.get(i).getSecName() + " | " +
                                    tempArrayList.get(i).getAdminNo());

                            strStudentName = tempArrayList.get(i).getStudentName();
                            strAdminNo = tempArrayList.get(i).getAdminNo();
                            strStudentProfile = tempArrayList.get(i).getStudentImagePath();

                            // An empty image path shows the bundled placeholder drawable instead
                            // of decoding. A null path throws here into the catch.
                            if (tempArrayList.get(i).getStudentImagePath().equalsIgnoreCase("")) {
                                ivProfileImage.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_schlprofile));
                            } else {
                                String data64 = tempArrayList.get(i).getStudentImagePath();
                                // The string is treated as Base64 image data. Invalid Base64
                                // throws IllegalArgumentException into the catch. Bytes that are
                                // not a decodable image make decodeByteArray return null, which
                                // clears the view.
                                byte[] decodedString = Base64.decode(data64, Base64.DEFAULT);
                                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                ivProfileImage.setImageBitmap(decodedByte);
                            }


                        }
                    } else {
                        // A false status shows a toast and hides the bar, leaving the header as
                        // laid out.
                        Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                }

            }

            // A network failure only hides the bar; the header keeps its layout defaults.
            @Override
            public void onFailure(Call<ProfileResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Loads the menu entries into the adapter created in initUI.
     */
    private void CallMenuList() {
        progressBar.setVisibility(View.VISIBLE);
        MenuInterface apiService =
                APIClient.getClient().create(MenuInterface.class);

        Call<MenuResponse> call = apiService.CallMenuList(PreferenceManager.getStudentValue(getActivity()), "30");
        call.enqueue(new Callback<MenuResponse>() {
            @Override
            public void onResponse(Call<MenuResponse> call, Response<MenuResponse> response) {

                try {
                    if (response.body().isStatus()) {

                        progressBar.setVisibility(View.GONE);


                        if (response.body().getData().size() > 0) {
                            progressBar.setVisibility(View.GONE);

                            // Swaps in the response list by assigning the adapter's field
                            // directly. notifyDataSetChanged then redraws every row.
                            navigatoinAdapter.menuModels = response.body().getData();
                            navigatoinAdapter.notifyDataSetChanged();

                        } else {
                            progressBar.setVisibility(View.GONE);
                            // An empty list or a false status clears whatever the adapter
                            // currently holds rather than keeping an earlier menu.
                            navigatoinAdapter.menuModels.clear();
                            navigatoinAdapter.notifyDataSetChanged();
                        }

                    } else {
                        progressBar.setVisibility(View.GONE);
                        navigatoinAdapter.menuModels.clear();
                        navigatoinAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Reached on a null body or any error while updating the list. The menu keeps
                    // its previous content, and a toast is shown.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<MenuResponse> call, Throwable t) {
                // A network failure only hides the bar; no message is shown and the menu stays as
                // it was.
                progressBar.setVisibility(View.GONE);

            }
        });

    }
}
