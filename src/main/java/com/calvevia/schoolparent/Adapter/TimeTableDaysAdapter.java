/*
 * Draws the timetable's days as a row of tabs and reports which day the user picks. A single int,
 * selectedPosition, is the only selection state. Binding compares each position against it to
 * choose the highlighted or the plain style. A tap moves it, rebinds every tab, then passes the
 * tapped day's name to the TimetableWeeklydayInterface given at construction.
 */
package com.calvevia.schoolparent.Adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.schoolparent.API.Model.TimeTableWeeklyModel;
import com.calvevia.schoolparent.Interface.TimetableWeeklydayInterface;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

/**
 * Adapter for the timetable's day tabs. The selected tab (the first one at start) is drawn with
 * the toggle background and white text; tapping a tab selects it and hands its name to getDay.
 */
public class TimeTableDaysAdapter extends RecyclerView.Adapter<TimeTableDaysAdapter.ViewHolder> {

    ArrayList<TimeTableWeeklyModel> timeTableWeeklyModels;
    private Activity activity;
    TimetableWeeklydayInterface timetableWeeklydayInterface;
    /**
     * Starts at 0, so the first tab is highlighted before any tap.
     */
    int selectedPosition = 0;

    public TimeTableDaysAdapter(ArrayList<TimeTableWeeklyModel> timeTableWeeklyModels, Activity activity, TimetableWeeklydayInterface timetableWeeklydayInterface) {
        this.timeTableWeeklyModels = timeTableWeeklyModels;
        this.activity = activity;
        this.timetableWeeklydayInterface = timetableWeeklydayInterface;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_table_days_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvDay.setText(timeTableWeeklyModels.get(position).getName());
        // Both branches set background and text colour because holders are reused: without this, a
        // recycled holder that was once selected would keep the highlight. Example: with three
        // tabs and selectedPosition 2, position 2 gets togglebutton_bg and white text, while
        // positions 0 and 1 get the layout background and black text.
        if (position == selectedPosition) {
            holder.tvDay.setBackground(activity.getResources().getDrawable(R.drawable.togglebutton_bg));
            holder.tvDay.setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.tvDay.setBackground(activity.getResources().getDrawable(R.drawable.togglebutton_layout_bg));
            holder.tvDay.setTextColor(Color.parseColor("#000000"));
        }

        holder.tvDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // notifyDataSetChanged rebinds every tab, and that is what clears the old
                // highlight; notifying only the tapped item would leave two tabs highlighted.
                notifyDataSetChanged();
                // Runs after the selection has moved; tapping the tab that is already selected
                // still calls getDay again with the same name.
                timetableWeeklydayInterface.getDay(timeTableWeeklyModels.get(position).getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return timeTableWeeklyModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDay;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDay = (TextView) itemView.findViewById(R.id.tvDay);
        }
    }
}
