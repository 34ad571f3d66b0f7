/*
 * Plays one video from the shared list in a full-screen WebView that loads its YouTube embed page,
 * with the video's title as the screen title.
 */
package com.talbevik.mehndi_songs_dance.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.talbevik.mehndi_songs_dance.jsonParsing.JsonParser;

/**
 * Plays the video at the POSITION extra of AppController.naatData in its YouTube embed page.
 */
public class VideoViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // POSITION defaults to 0; naatData must already hold that index, or get throws
        // IndexOutOfBoundsException.
        JsonParser.Item video = ((AppController) getApplicationContext()).naatData
                .get(getIntent().getIntExtra("POSITION", 0));
        setTitle(video.snippet.title);
        WebView player = new WebView(this);
        // The embed player page needs JavaScript to run.
        player.getSettings().setJavaScriptEnabled(true);
        setContentView(player);
        player.loadUrl("https://www.youtube.com/embed/" + video.id.videoId);
    }
}
