/*
 * Menu screen for design categories: a tapped entry starts ShadiDesignCatGrid with the entry's
 * view tag as the integer POSITION extra, and every second tap also shows the shared interstitial.
 * A banner is loaded on create and then resumed, paused and destroyed with the activity, and the
 * screen name is reported once per create.
 */
package com.talbevik.mehndi_songs_dance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.talbevik.mehndi_songs_dance.R;
import com.talbevik.mehndi_songs_dance.ads.AnalyticSingaltonClass;
import com.talbevik.mehndi_songs_dance.ads.GoogleAds;
import com.talbevik.mehndi_songs_dance.ads.InterstitialAdSingleton;

/**
 * Menu of design categories. Each entry's view tag, 0 to 5, is the POSITION passed on to
 * ShadiDesignCatGrid.
 */
public class ShadiDesignIndex extends AppCompatActivity {

    GoogleAds googleAds;
    AdView adview;
    AppController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shadi_design_index);
        // The application context is the AppController, so adPos here is the same counter other
        // screens change and the pacing spans them.
        controller = (AppController) getApplicationContext();
        initializeAds();
        sendAnalyticsData();
    }

    private void sendAnalyticsData() {
        AnalyticSingaltonClass.getInstance(this).sendScreenAnalytics("Shadi Design Index Screen");
    }

    private void initializeAds() {
        adview = (AdView) findViewById(R.id.adView);
        googleAds = new GoogleAds(this, adview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        googleAds.startAdsCall();
    }

    @Override
    protected void onPause() {
        super.onPause();
        googleAds.stopAdsCall();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        googleAds.destroyAds();
    }

    public void openDesigns(View v) {
        Intent designs = new Intent(this, ShadiDesignCatGrid.class);
        // The tag must be an integer string such as "3"; a non-numeric tag throws
        // NumberFormatException.
        designs.putExtra("POSITION", Integer.parseInt(v.getTag().toString()));
        startActivity(designs);
        // Trace from 0: the first tap makes adPos 1 and shows nothing; the second resets it to 0
        // and shows the ad after the next screen has been started.
        if (controller.adPos == 1) {
            controller.adPos = 0;
            InterstitialAdSingleton.getInstance(this).showInterstitial();
        } else
            controller.adPos++;
    }
}
