/*
 * Sends Volley requests on the shared queue and answers one listener: a GET whose body Gson reads
 * as a search page, or a HEAD that only reports whether the server answered 429. The listener must
 * be set before a response arrives, since both success paths call it directly.
 */
package com.talbevik.mehndi_songs_dance.interfaces;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.talbevik.mehndi_songs_dance.activity.AppController;
import com.talbevik.mehndi_songs_dance.jsonParsing.JsonParser;

/**
 * Fetches a YouTube search page, or checks a SoundCloud stream URL for the rate limit.
 */
public class OnlineVolleyCallRequest {
    /**
     * HTTP status a server returns when a client has sent too many requests.
     */
    private static final int TOO_MANY_REQUESTS = 429;
    private YoutubeAPIInterface listener;

    public void setListener(YoutubeAPIInterface listener) {
        this.listener = listener;
    }

    public void makeStringRequest(Context context, String url) {
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Errors go only to the log below, so the listener hears nothing when the search
                // request fails.
                listener.downloaded(new Gson().fromJson(response, JsonParser.class));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("OnlineVolleyCallRequest", "Error: " + error);
            }
        });
        ((AppController) context.getApplicationContext()).getRequestQueue().add(request);
    }

    /**
     * Asks for the headers of the stream URL only. HTTP 429 means its client id is limited.
     */
    public void makeStringRequest(Context context, String url, boolean checkRateLimit) {
        // HEAD fetches only the status and headers; any successful answer means the client id is
        // not limited, so false is reported.
        StringRequest request = new StringRequest(Request.Method.HEAD, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.downloaded(false);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // networkResponse is null for timeouts and connection errors, which therefore
                // count as not limited; status 429 gives true, 404 gives false.
                listener.downloaded(error.networkResponse != null
                        && error.networkResponse.statusCode == TOO_MANY_REQUESTS);
            }
        });
        ((AppController) context.getApplicationContext()).getRequestQueue().add(request);
    }
}
