/*
 * Keeps a single interstitial for the app, loading one when the instance is built and again after
 * every show request.
 */
package com.talbevik.mehndi_songs_dance.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One interstitial for the whole app. Each show loads the next one.
 */
public class InterstitialAdSingleton {
    private static InterstitialAdSingleton instance;
    private InterstitialAd interstitialAd;

    private InterstitialAdSingleton(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static InterstitialAdSingleton getInstance(Context context) {
        if (instance == null) {
            // The application context is used because the static instance outlives the activity
            // that asked for it.
            instance = new InterstitialAdSingleton(context.getApplicationContext());
        }
        return instance;
    }

    public void showInterstitial() {
        // If no ad has finished loading, nothing is shown this time; either way a new load starts
        // so a later call may find one ready.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
