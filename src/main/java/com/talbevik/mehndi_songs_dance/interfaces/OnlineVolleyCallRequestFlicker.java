/*
 * Sends a GET for a Flickr group pool on the shared Volley queue, reads the array at photos.photo
 * in the JSON answer into FlickerPhoto objects with Gson, and hands the list to the listener.
 * Failures are only logged, so the listener is called only for successful responses.
 */
package com.talbevik.mehndi_songs_dance.interfaces;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.talbevik.mehndi_songs_dance.activity.AppController;
import com.talbevik.mehndi_songs_dance.model.FlickerPhoto;

import java.util.List;

/**
 * Fetches a Flickr group pool and hands on its photos.
 */
public class OnlineVolleyCallRequestFlicker {
    private FlickrPhotoInterface listener;

    public void setListener(FlickrPhotoInterface listener) {
        this.listener = listener;
    }

    public void makeStringRequest(Context context, String url) {
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Parsing to a tree first lets only the nested photo array be mapped; the
                // TypeToken subclass keeps the generic List<FlickerPhoto> type at runtime, which a
                // plain class literal would lose. Without a photos object, getAsJsonObject returns
                // null and the next call throws.
                List<FlickerPhoto> photos = new Gson().fromJson(
                        JsonParser.parseString(response).getAsJsonObject().getAsJsonObject("photos").get("photo"),
                        new TypeToken<List<FlickerPhoto>>() {
                        }.getType());
                listener.downloadedPhotos(photos);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("OnlineVolleyCallRequestFlicker", "Error: " + error);
            }
        });
        ((AppController) context.getApplicationContext()).getRequestQueue().add(request);
    }
}
