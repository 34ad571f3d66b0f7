/*
 * Retrofit interface listing SoundCloud tracks created up to a given date, always with the first
 * client id.
 */
package com.talbevik.mehndi_songs_dance.interfaces;

import com.talbevik.mehndi_songs_dance.model.Tracks;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface SCService {

    @GET("/tracks?client_id=" + Config.CLIENT_ID)
    void getRecentTracks(@Query("created_at[to]") String date, Callback<List<Tracks>> callback);
}
