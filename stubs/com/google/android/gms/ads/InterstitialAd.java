// Stand-in for the AdMob interstitial, which is not served here. A loaded ad can be shown once;
// showing it only writes a log line (tag "Ads"), since no ad server answers.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i("Ads", "Interstitial shown");
    }
}
