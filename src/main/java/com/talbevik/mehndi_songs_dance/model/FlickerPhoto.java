package com.talbevik.mehndi_songs_dance.model;

/**
 * A photo of a Flickr group pool, filled by Gson.
 */
public class FlickerPhoto {
    private String id;
    private String secret;
    private String server;

    public String getUrl() {
        return "https://live.staticflickr.com/" + server + "/" + id + "_" + secret + ".jpg";
    }
}
