/*
 * Menu screen for video categories: a tapped entry puts a new Video_fragment, with the entry's tag
 * as its IDENTIFIER argument, into video_container, and every second tap also shows the shared
 * interstitial. The banner follows the activity's resume, pause and destroy, and the screen name
 * is reported on create.
 */
package com.talbevik.mehndi_songs_dance.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.talbevik.mehndi_songs_dance.R;
import com.talbevik.mehndi_songs_dance.ads.AnalyticSingaltonClass;
import com.talbevik.mehndi_songs_dance.ads.GoogleAds;
import com.talbevik.mehndi_songs_dance.ads.InterstitialAdSingleton;
import com.talbevik.mehndi_songs_dance.fragments.Video_fragment;

/**
 * Menu of video categories. Each entry's view tag is the IDENTIFIER of the Video_fragment shown
 * below the entries.
 */
public class VideoSongsIndex extends AppCompatActivity {

    GoogleAds googleAds;
    AdView adview;
    AppController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_songs_index);
        // The cast gives the AppController whose adPos counter is shared with the other menu
        // screens.
        controller = (AppController) getApplicationContext();
        initializeAds();
        sendAnalyticsData();
    }

    private void sendAnalyticsData() {
        AnalyticSingaltonClass.getInstance(this).sendScreenAnalytics("Video Songs Index Screen");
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

    /**
     * Layout click handler; the tag is "songs" or "dance".
     */
    public void openVideos(View v) {
        Bundle args = new Bundle();
        args.putString("IDENTIFIER", v.getTag().toString());
        Video_fragment fragment = new Video_fragment();
        fragment.setArguments(args);
        // replace drops any fragment already in the container, so only one category list shows at
        // a time; the transaction is not added to the back stack, so Back leaves the screen
        // instead of restoring the earlier fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.video_container, fragment).commit();
        // Same counter as the other menus: from adPos 0 a tap only increments it; from 1 it resets
        // to 0 and shows the ad.
        if (controller.adPos == 1) {
            controller.adPos = 0;
            InterstitialAdSingleton.getInstance(this).showInterstitial();
        } else
            controller.adPos++;
    }
}
