/*
 * Lists holidays as rows of date and name, read from generic CommonModel items. RecyclerView calls
 * onCreateViewHolder to inflate a row and create its ViewHolder, then onBindViewHolder to copy the
 * item at a position into its two text views. getItemCount tells it how many rows exist.
 */
package com.calvevia.schoolparent.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.schoolparent.API.Model.CommonModel;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

/**
 * Adapter for holidays: each row shows a holiday's date and name.
 */
public class HolidayListAdapter extends RecyclerView.Adapter<HolidayListAdapter.ViewHolder> {

    /**
     * Package-private and held by reference, so code in this package can change it; getItemCount
     * reports its size at the time of the call.
     */
    ArrayList<CommonModel> commonModels;
    private Activity activity;

    public HolidayListAdapter(ArrayList<CommonModel> commonModels, Activity activity) {
        this.commonModels = commonModels;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView places the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holiday_list_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvDate.setText(commonModels.get(position).getDate());
        holder.tvName.setText(commonModels.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return commonModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
        }
    }
}
