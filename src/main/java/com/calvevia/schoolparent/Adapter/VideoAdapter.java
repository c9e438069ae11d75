/*
 * Lists gallery videos by title. A tap anywhere in a row hands that video's URL to the system as
 * an ACTION_VIEW intent, so whichever app claims the URL opens it. Titles and URLs are read from
 * the caller's list on each bind, and the adapter keeps no other state.
 */
package com.calvevia.schoolparent.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvevia.schoolparent.API.Model.VideoModel;
import com.calvevia.schoolparent.R;

import java.util.ArrayList;

/**
 * Adapter for the gallery videos. Tapping a title opens the video's URL with ACTION_VIEW.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {

    private Activity activity;
    public ArrayList<VideoModel> videoModels;

    public VideoAdapter(Activity activity, ArrayList<VideoModel> videoModels) {
        this.activity = activity;
        this.videoModels = videoModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvTitle.setText(videoModels.get(position).getTitle());
        // Reset on every bind, so a recycled row opens the video it now shows; the URL is parsed
        // only when tapped, not when bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoModels.get(position).getVideoUrl())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        /**
         * Looks up the title view once per holder, so binding only sets text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        }
    }
}
