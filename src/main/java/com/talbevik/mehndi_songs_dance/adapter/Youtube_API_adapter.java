/*
 * List adapter that shows each video's snippet title as one line of text, reading straight from
 * the shared naatData list.
 */
package com.talbevik.mehndi_songs_dance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talbevik.mehndi_songs_dance.activity.AppController;
import com.talbevik.mehndi_songs_dance.jsonParsing.JsonParser;

/**
 * Lists the titles of the videos loaded into AppController.naatData.
 */
public class Youtube_API_adapter extends ArrayAdapter<JsonParser.Item> {

    public Youtube_API_adapter(Context context) {
        // The adapter wraps the shared list itself, so items added to naatData show after
        // notifyDataSetChanged.
        super(context, android.R.layout.simple_list_item_1,
                ((AppController) context.getApplicationContext()).naatData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the TextView and fills it from toString; the title then
        // overwrites that text.
        TextView title = (TextView) super.getView(position, convertView, parent);
        title.setText(getItem(position).snippet.title);
        return title;
    }
}
