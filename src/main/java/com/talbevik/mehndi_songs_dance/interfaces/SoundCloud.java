/*
 * Builds the Retrofit SoundCloud service once, when the class loads, and hands every caller that
 * same instance.
 */
package com.talbevik.mehndi_songs_dance.interfaces;

import retrofit.RestAdapter;

public class SoundCloud {
    private static final SCService SERVICE = new RestAdapter.Builder()
            .setEndpoint(Config.API_URL)
            .build()
            .create(SCService.class);

    public static SCService getService() {
        return SERVICE;
    }
}
