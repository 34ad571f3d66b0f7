/*
 * Wraps one screen's banner: construction starts an ad load, and the other methods pass the
 * screen's resume, pause and destroy to the AdView.
 */
package com.talbevik.mehndi_songs_dance.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads the banner of one screen and follows that screen's lifecycle.
 */
public class GoogleAds {
    private AdView adView;

    public GoogleAds(Context context, AdView adView) {
        this.adView = adView;
        // Loading starts here, so the AdView must already be found in the laid-out screen.
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void startAdsCall() {
        adView.resume();
    }

    public void stopAdsCall() {
        adView.pause();
    }

    public void destroyAds() {
        adView.destroy();
    }
}
