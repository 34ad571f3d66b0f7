/*
 * Shows a static help screen whose header and instructions use the shared typeface, with a banner
 * ad, and logs one screen view. It extends plain Activity, unlike the other screens, so it has no
 * support action bar. The banner is started in onResume, stopped in onPause and destroyed in
 * onDestroy.
 */
package com.talbevik.mehndi_songs_dance.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.talbevik.mehndi_songs_dance.R;
import com.talbevik.mehndi_songs_dance.ads.AnalyticSingaltonClass;
import com.talbevik.mehndi_songs_dance.ads.GoogleAds;

public class Help extends Activity {
    TextView header,intrctions;
    GoogleAds googleAds;
    AdView adview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        header=(TextView) findViewById(R.id.header);
        intrctions=(TextView) findViewById(R.id.instructions);
        // The cast only works because the Application object is an AppController; the same
        // typeface goes on both labels.
        header.setTypeface(((AppController) getApplicationContext()).faceContent);
        intrctions.setTypeface(((AppController) getApplicationContext()).faceContent);
        initializeAds();
        sendAnalyticsData();
    }
    private void sendAnalyticsData() {
        AnalyticSingaltonClass analyticTracker=AnalyticSingaltonClass.getInstance(this);
        analyticTracker.sendScreenAnalytics("Shadi Help Screen");
    }
    private void initializeAds() {
        adview = (AdView) findViewById(R.id.adView);
        googleAds=new GoogleAds(this,adview);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        googleAds.destroyAds();
    }


    @Override
    protected void onPause() {
        super.onPause();
        googleAds.stopAdsCall();
    }
    @Override
    protected void onResume() {
        super.onResume();
        googleAds.startAdsCall();
    }

}
