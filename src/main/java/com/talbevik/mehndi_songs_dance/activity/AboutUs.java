/*
 * Shows an about screen whose labels use the app-wide typeface from AppController, with a banner
 * ad and a privacy-policy page in a hidden WebView overlay. onCreate finds the views, builds the
 * banner helper and logs a screen view. The banner is started in onResume, stopped in onPause and
 * destroyed in onDestroy. openWebView shows the overlay and an interstitial, and the back key
 * closes that overlay before it closes the screen.
 */
package com.talbevik.mehndi_songs_dance.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.talbevik.mehndi_songs_dance.R;
import com.talbevik.mehndi_songs_dance.ads.AnalyticSingaltonClass;
import com.talbevik.mehndi_songs_dance.ads.GoogleAds;
import com.talbevik.mehndi_songs_dance.ads.InterstitialAdSingleton;

public class AboutUs extends AppCompatActivity {

    AppController controller;
    WebView browser;
    RelativeLayout webLayout;
    /**
     * True while the privacy overlay is shown; onBackPressed reads it to choose between hiding the
     * overlay and leaving the screen.
     */
    boolean webViewVisibility = false;
    GoogleAds googleAds;
    AdView adview;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        init();
        // googleAds must exist before onResume calls startAdsCall; onCreate always runs first, so
        // building it here is enough.
        initializeAds();
        sendAnalyticsData();
    }
    private void sendAnalyticsData() {
        AnalyticSingaltonClass analyticTracker= AnalyticSingaltonClass.getInstance(this);
        analyticTracker.sendScreenAnalytics("Index Screen");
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
        // The cast only works because the Application object is an AppController; its faceContent
        // typeface styles the labels below.
        controller=(AppController) getApplicationContext();
        browser=(WebView)findViewById(R.id.webview);
        webLayout=(RelativeLayout) findViewById(R.id.web_layout);

        TextView header=(TextView)findViewById(R.id.header);
        TextView appName=(TextView)findViewById(R.id.appname);
        TextView description=(TextView)findViewById(R.id.description);
        TextView version=(TextView)findViewById(R.id.version);
        TextView privacy=(TextView)findViewById(R.id.privacy);

        header.setTypeface(controller.faceContent);
        appName.setTypeface(controller.faceContent);
        description.setTypeface(controller.faceContent);
        version.setTypeface(controller.faceContent);
        privacy.setTypeface(controller.faceContent);



    }

    /**
     * Takes a View so it can be bound as a click handler. Each call reloads the page and shows an
     * interstitial, with no adPos counting as on the list screens.
     */
    public void openWebView(View v){
        webLayout.setVisibility(View.VISIBLE);
        browser.loadUrl("https://appmaker.example/privacy-policy/");
        webViewVisibility = true;
        // Raises the overlay above its siblings so it draws over the about text.
        webLayout.bringToFront();
        InterstitialAdSingleton mInterstitialAdSingleton = InterstitialAdSingleton.getInstance(this);
        mInterstitialAdSingleton.showInterstitial();
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides the overlay, and the WebView keeps its loaded page. The
        // next back press closes the activity.
        if(webViewVisibility){
            webLayout.setVisibility(View.GONE);
            webViewVisibility = false;
        }else{
            super.onBackPressed();
        }
    }

}
