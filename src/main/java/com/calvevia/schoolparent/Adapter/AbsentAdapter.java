/*
 * Turns a list of AbsentListModel entries into RecyclerView rows, one per entry, in list order.
 * RecyclerView calls onCreateViewHolder to inflate a row and cache its two text views in a
 * ViewHolder, then onBindViewHolder to fill them for a position, and getItemCount sets how many
 * positions exist.
 */
package com.calvevia.schoolparent.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.schoolparent.API.Model.AbsentListModel;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

/**
 * Adapter for the absent list: each row shows an absent date and its session.
 */
public class AbsentAdapter extends RecyclerView.Adapter<AbsentAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Held by reference and public, and getItemCount reads its current size, so after the list
     * changes the adapter must be notified before the rows redraw.
     */
    public ArrayList<AbsentListModel> absentListModels;

    public AbsentAdapter(Activity activity, ArrayList<AbsentListModel> absentListModels) {
        this.activity = activity;
        this.absentListModels = absentListModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout's params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.absent_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvDate.setText(absentListModels.get(position).getDate());
        holder.tvSession.setText(absentListModels.get(position).getSession());
    }

    @Override
    public int getItemCount() {
        return absentListModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate, tvSession;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvSession = (TextView) itemView.findViewById(R.id.tvSession);
        }
    }
}
