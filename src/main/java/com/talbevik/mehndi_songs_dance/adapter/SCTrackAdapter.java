package com.talbevik.mehndi_songs_dance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talbevik.mehndi_songs_dance.model.Tracks;

import java.util.List;

/**
 * Lists track titles. It keeps the list it is given, so refilling that list and calling
 * notifyDataSetChanged shows the new tracks.
 */
public class SCTrackAdapter extends ArrayAdapter<Tracks> {

    public SCTrackAdapter(Context context, List<Tracks> tracks) {
        super(context, android.R.layout.simple_list_item_1, tracks);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView title = (TextView) super.getView(position, convertView, parent);
        title.setText(getItem(position).getTitle());
        return title;
    }
}
