// Stand-in for the Google Analytics tracker, which is not served here. A sent hit only writes a
// log line (tag "Analytics") with the screen name, since no analytics server answers.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Analytics", "Screen " + screenName);
    }
}
