/*
 * ArrayAdapter over the given photo list that draws each item as a NetworkImageView 300 pixels
 * tall, cropped to fill the cell, with the image fetched through the app-wide ImageLoader.
 */
package com.talbevik.mehndi_songs_dance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.NetworkImageView;
import com.talbevik.mehndi_songs_dance.activity.AppController;
import com.talbevik.mehndi_songs_dance.model.FlickerPhoto;

import java.util.List;

/**
 * Shows each photo of a group pool in a grid cell, loaded through Volley.
 */
public class Flicker_Category_image_adapter extends ArrayAdapter<FlickerPhoto> {

    public Flicker_Category_image_adapter(Context context, List<FlickerPhoto> photos) {
        // Resource 0 because getView builds its own views and never asks the superclass to inflate
        // one.
        super(context, 0, photos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell from this adapter is always a NetworkImageView, so the cast holds; only
        // a new cell needs its size and scale set, and each call points the cell at the current
        // photo's URL.
        NetworkImageView image = (NetworkImageView) convertView;
        if (image == null) {
            image = new NetworkImageView(getContext());
            image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        image.setImageUrl(getItem(position).getUrl(),
                ((AppController) getContext().getApplicationContext()).getImageLoader());
        return image;
    }
}
