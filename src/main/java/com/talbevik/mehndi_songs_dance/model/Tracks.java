/*
 * Holds one SoundCloud track's title and stream URL, read by Gson from the JSON keys title and
 * stream_url.
 */
package com.talbevik.mehndi_songs_dance.model;

import com.google.gson.annotations.SerializedName;

/**
 * A SoundCloud track, filled by Gson.
 */
public class Tracks {
    @SerializedName("title")
    private String title;
    @SerializedName("stream_url")
    private String streamURL;

    public String getTitle() {
        return title;
    }

    public String getStreamURL() {
        return streamURL;
    }
}
