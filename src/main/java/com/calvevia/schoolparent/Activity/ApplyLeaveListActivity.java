/*
 * Shows the leave requests of the student stored in preferences as a vertical list. initUI starts
 * one list request and binds an adapter over an empty list. The callback then swaps in the
 * response data, or shows the empty-results text and toasts depending on the outcome.
 */
package com.calvevia.schoolparent.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calvevia.schoolparent.API.APIClient;
import com.calvevia.schoolparent.API.Interface.ApplyLeaveListInterface;
import com.calvevia.schoolparent.API.Model.ApplyLeaveListModel;
import com.calvevia.schoolparent.API.Response.ApplyLeaveListResponse;
import com.calvevia.schoolparent.Adapter.ApplyLeaveListAdapter;
import com.calvevia.schoolparent.PreferenceManager.PreferenceManager;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApplyLeaveListActivity extends AppCompatActivity {

    private RecyclerView rvApplyLeaveList;
    /**
     * This is the adapter's starting list. A response assigns a new list to the adapter's field
     * rather than filling this one.
     */
    private ArrayList<ApplyLeaveListModel> applyLeaveListModels = new ArrayList<>();
    private ApplyLeaveListAdapter applyLeaveListAdapter;
    private TextView tvNoResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_leave_list);

        initUI();
    }

    private void initUI() {

        // The request is sent before the views are bound. The callback is delivered on the main
        // thread after onCreate returns, so tvNoResults and the adapter exist when it runs.
        callApplyLeaveListAPI();

        rvApplyLeaveList = findViewById(R.id.rvApplyLeaveList);
        tvNoResults = findViewById(R.id.tvNoResults);
        applyLeaveListAdapter = new ApplyLeaveListAdapter(ApplyLeaveListActivity.this, applyLeaveListModels);
        LinearLayoutManager llm = new LinearLayoutManager(ApplyLeaveListActivity.this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvApplyLeaveList.setLayoutManager(llm);
        rvApplyLeaveList.setAdapter(applyLeaveListAdapter);

    }


    private void callApplyLeaveListAPI() {

        ApplyLeaveListInterface applyLeaveListInterface = APIClient.getClient().create(ApplyLeaveListInterface.class);
        Call<ApplyLeaveListResponse> call = applyLeaveListInterface.callApplyLeaveListAPI(PreferenceManager.getStudentValue(ApplyLeaveListActivity.this));
        call.enqueue(new Callback<ApplyLeaveListResponse>() {
            @Override
            public void onResponse(Call<ApplyLeaveListResponse> call, Response<ApplyLeaveListResponse> response) {
                try {
                    if (response.body().isStatus()) {
                        // Status true with data hides the empty message and shows the rows.
                        tvNoResults.setVisibility(View.GONE);
                        if (response.body().getData().size() > 0) {
                            applyLeaveListAdapter.applyLeaveListModels = response.body().getData();
                            applyLeaveListAdapter.notifyDataSetChanged();
                            tvNoResults.setVisibility(View.GONE);
                        } else {
                            // Status true with no data clears whatever the adapter currently holds
                            // and shows the empty message.
                            applyLeaveListAdapter.applyLeaveListModels.clear();
                            applyLeaveListAdapter.notifyDataSetChanged();
                            tvNoResults.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A false status shows the empty message and a toast. Exceptions, such as
                        // a null body on an HTTP error, and network failures show a generic toast.
                        tvNoResults.setVisibility(View.VISIBLE);
                        Toast.makeText(ApplyLeaveListActivity.this, "No Results Found", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // The stack trace goes to the log and the user sees only a generic toast.
                    e.printStackTrace();
                    Toast.makeText(ApplyLeaveListActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ApplyLeaveListResponse> call, Throwable t) {
                Toast.makeText(ApplyLeaveListActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
