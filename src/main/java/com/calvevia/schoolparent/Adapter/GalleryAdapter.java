/*
 * Shows gallery items as rows with a title and an image fetched from a URL. onCreateViewHolder
 * inflates a row whose ViewHolder holds the text and image views. onBindViewHolder sets the title
 * and hands the image URL to Picasso, which loads it in the background and puts it into the row's
 * ImageView.
 */
package com.calvevia.schoolparent.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevia.schoolparent.API.Model.GalleryModel;
import com.calvevia.schoolparent.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Rows of GalleryActivity: an image, loaded by Picasso from its URL, and its title.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private Activity activity;
    /**
     * Each item must supply a title and an image URL for the bind below.
     */
    public ArrayList<GalleryModel> galleryModels;

    public GalleryAdapter(Activity activity, ArrayList<GalleryModel> galleryModels) {
        this.activity = activity;
        this.galleryModels = galleryModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvTitle.setText(galleryModels.get(position).getTitle());
        // Picasso ties the request to its target view, so when a recycled row is bound to another
        // item, the earlier request for that ImageView is replaced rather than finishing into the
        // wrong row.
        Picasso.get().load(galleryModels.get(position).getImageUrl()).into(holder.ivGallery);
    }

    @Override
    public int getItemCount() {
        return galleryModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView ivGallery;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            ivGallery = (ImageView) itemView.findViewById(R.id.ivGallery);
        }
    }
}
