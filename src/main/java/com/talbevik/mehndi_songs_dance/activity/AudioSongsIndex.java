/*
 * Shows the four audio categories as text labels in the shared typeface. Clicking one opens
 * AudioList with that category's index, and the click counts toward the shared interstitial
 * counter. The banner follows the activity lifecycle: created in onCreate, started in onResume,
 * stopped in onPause, destroyed in onDestroy.
 */
package com.talbevik.mehndi_songs_dance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.talbevik.mehndi_songs_dance.R;
import com.talbevik.mehndi_songs_dance.ads.AnalyticSingaltonClass;
import com.talbevik.mehndi_songs_dance.ads.GoogleAds;
import com.talbevik.mehndi_songs_dance.ads.InterstitialAdSingleton;

public class AudioSongsIndex extends AppCompatActivity {

    GoogleAds googleAds;
    AdView adview;

    TextView mehndi_songs;
    TextView barat_songs;
    TextView party_songs;
    TextView bhangra_songs;
    AppController controller;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_songs_index);
        init();
        initializeAds();
        sendAnalyticsData();
    }
    private void sendAnalyticsData() {
        AnalyticSingaltonClass analyticTracker=AnalyticSingaltonClass.getInstance(this);
        analyticTracker.sendScreenAnalytics("Audio Songs Index Screen");
    }
    private void initializeAds() {
        adview = (AdView) findViewById(R.id.adView);
        googleAds=new GoogleAds(this,adview);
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

    private void init(){
        // controller is kept so openAudioIndex can later read and update the shared adPos.
        controller=(AppController) getApplicationContext();

        mehndi_songs=(TextView)findViewById(R.id.tv_mehndi_songs);
        barat_songs=(TextView)findViewById(R.id.tv_barat_songs);
        party_songs=(TextView)findViewById(R.id.tv_party_songs);
        bhangra_songs=(TextView)findViewById(R.id.tv_bhangra_songs);

        mehndi_songs.setTypeface(controller.faceContent);
        barat_songs.setTypeface(controller.faceContent);
        party_songs.setTypeface(controller.faceContent);
        bhangra_songs.setTypeface(controller.faceContent);
    }


    /**
     * Bound to views whose tag is a number. The tag becomes AudioList's POSITION, so it must be 0
     * to 3 to match AudioList's titles. A non-numeric tag makes parseInt throw
     * NumberFormatException.
     */
    public void openAudioIndex(View v){

        int pos=Integer.parseInt(v.getTag().toString());
        Intent startAudioActivity=new Intent(this,AudioList.class);
        startAudioActivity.putExtra("POSITION", pos);
        startActivity(startAudioActivity);
        // Same counter rule as AudioList: a click at adPos 1 resets it to 0 and shows the
        // interstitial, any other click raises it, so every second click shows one.
        if (controller.adPos == 1)   {
            controller.adPos = 0;
            InterstitialAdSingleton mInterstitialAdSingleton = InterstitialAdSingleton.getInstance(this);
            mInterstitialAdSingleton.showInterstitial();
        } else
            controller.adPos++;

    }
}
