/*
 * Shows story titles from a string array in a grid; tapping one opens a dialog with the text at
 * the same index of a second array.
 */
package com.talbevik.mehndi_songs_dance.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.talbevik.mehndi_songs_dance.R;

/**
 * The wedding guide: a grid of story titles; a tap shows that story's text.
 */
public class StoriesGrid extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private String[] titles;
    private String[] texts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stories_grid);
        // The two arrays pair by index, so texts needs at least as many entries as titles, or a
        // tap past its end throws ArrayIndexOutOfBoundsException.
        titles = getResources().getStringArray(R.array.story_titles);
        texts = getResources().getStringArray(R.array.story_texts);
        GridView grid = (GridView) findViewById(R.id.stories_grid);
        // simple_list_item_1 is a single TextView, which ArrayAdapter fills with each title
        // string.
        grid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        grid.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null listener on the OK button means the tap just dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(titles[position])
                .setMessage(texts[position])
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
