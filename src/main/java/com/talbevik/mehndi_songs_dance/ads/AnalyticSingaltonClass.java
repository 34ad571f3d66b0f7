/*
 * Builds one Google Analytics tracker on first request and lets any screen report its name as a
 * screen view.
 */
package com.talbevik.mehndi_songs_dance.ads;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * One analytics tracker for the whole app, reporting the screens that open.
 */
public class AnalyticSingaltonClass {
    private static AnalyticSingaltonClass instance;
    private Tracker tracker;

    private AnalyticSingaltonClass(Context context) {
        tracker = GoogleAnalytics.getInstance(context).newTracker("YOUR_ANALYTICS_TRACKING_ID");
    }

    public static AnalyticSingaltonClass getInstance(Context context) {
        if (instance == null) {
            // The application context is kept because the instance is static and outlives any
            // activity that asked for it.
            instance = new AnalyticSingaltonClass(context.getApplicationContext());
        }
        return instance;
    }

    public void sendScreenAnalytics(String screenName) {
        // The name is set on the tracker first so the hit sent next carries it.
        tracker.setScreenName(screenName);
        tracker.send(new HashMap<String, String>());
    }
}
