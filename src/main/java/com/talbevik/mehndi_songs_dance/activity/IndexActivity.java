/*
 * Home menu of the app. onCreate starts the Facebook SDK on newer API levels, logs the Firebase
 * token and subscribes to the "all" topic. It handles a launch from a server notification, sets
 * the toolbar as action bar, styles the labels, sets up the banner and analytics, and re-schedules
 * the alarm. openIndex maps each menu tag from 0 to 5 to a screen and counts each tap toward the
 * shared interstitial.
 */
package com.talbevik.mehndi_songs_dance.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.talbevik.mehndi_songs_dance.R;
import com.talbevik.mehndi_songs_dance.ads.AnalyticSingaltonClass;
import com.talbevik.mehndi_songs_dance.ads.GoogleAds;
import com.talbevik.mehndi_songs_dance.ads.InterstitialAdSingleton;
import com.talbevik.mehndi_songs_dance.alarms.AlarmCalss;

public class IndexActivity extends AppCompatActivity{


	private TextView tv_songs;
	private TextView tv_dance;
	private TextView tv_designs;
	private TextView tv_guide;
	private TextView tv_privacy;
	private TextView tv_scanner;
	private AppController controller;
	private int currentapiVersion;
	GoogleAds googleAds;
	AdView adview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);

		// Read once here and reused in onResume and onPause to gate the Facebook event calls.
		currentapiVersion = android.os.Build.VERSION.SDK_INT;

		// Facebook
		if (currentapiVersion >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
			// Set up facebook api
			FacebookSdk.sdkInitialize(getApplicationContext());

		}

		/**
		 * ---------------------------------------------- Firebase Push Notification Code
		 * ----------------------------------------------
		 * */
		String token = FirebaseInstanceId.getInstance().getToken();


		// getToken returns null while no token has been generated yet, so "token null" can appear
		// on a first launch.
		Log.d("Firebase", "token "+token);

		FirebaseMessaging.getInstance().subscribeToTopic("all");

		// Runs when the activity is launched from a notification, not when it is recreated. It
		// opens the URI in the packagename extra. If no app handles it, this app's store page
		// opens instead.
		if(savedInstanceState == null && this.getIntent().getBooleanExtra("SERVER_NOTIFICATION", false)){
			try{
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(this.getIntent().getStringExtra("packagename"))));
			}catch(ActivityNotFoundException e){
				// Falls back to this app's own store page, built from its package name.
				startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
								+ this.getPackageName())));
			}
		}

		// Set up action bar.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		init();
		initializeAds();
		sendAnalyticsData();
		// Runs on every onCreate, so the alarm is re-scheduled each time the home screen is
		// created.
		setAlarmAfterThreeDays();
	}

	public void setAlarmAfterThreeDays() {

		// The delay is chosen inside AlarmCalss; this method only calls cancel and then set.
		AlarmCalss.cancelAlarm(this);
		AlarmCalss.setAlarmTime(this);

	}
	private void sendAnalyticsData() {
		AnalyticSingaltonClass analyticTracker=AnalyticSingaltonClass.getInstance(this);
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
		if(currentapiVersion >=  android.os.Build.VERSION_CODES.HONEYCOMB) {
            // For Facebook Event Tracking
            AppEventsLogger.activateApp(this);

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		googleAds.stopAdsCall();
        if(currentapiVersion >=  android.os.Build.VERSION_CODES.HONEYCOMB) {

			// For Facebook Event Tracking
			AppEventsLogger.deactivateApp(this);

		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		googleAds.destroyAds();
	}

	private void init(){
		controller=(AppController) getApplicationContext();
		tv_songs=(TextView) findViewById(R.id.tv_songs);
		tv_dance=(TextView) findViewById(R.id.tv_dance);
		tv_designs=(TextView) findViewById(R.id.tv_design);
		tv_guide=(TextView) findViewById(R.id.tv_guide);
		tv_privacy=(TextView) findViewById(R.id.tv_privacy);
		tv_scanner=(TextView) findViewById(R.id.tv_scanner);

		tv_scanner.setTypeface(controller.faceContent);
		tv_songs.setTypeface(controller.faceContent);
		tv_dance.setTypeface(controller.faceContent);
		tv_designs.setTypeface(controller.faceContent);
		tv_guide.setTypeface(controller.faceContent);
		tv_privacy.setTypeface(controller.faceContent);

	}

	public void openIndex(View v){

		// The tag must be numeric. Values outside 0 to 5 match no case and start nothing, but they
		// still count toward adPos.
		int tag= Integer.parseInt(v.getTag().toString());

		switch(tag){
			case 0:
				startActivity(new Intent(this,AudioSongsIndex.class));
				break;


			case 1:
				startActivity(new Intent(this,VideoSongsIndex.class));
				break;

			case 2:
				startActivity(new Intent(this,ShadiDesignIndex.class));
				break;



			case 3:

				startActivity(new Intent(this, StoriesGrid.class));

				break;


			case 4:

				startActivity(new Intent(this, AboutUs.class));

				break;


			case 5:
				startActivity(new Intent(this, ScannerActivity.class));
				break;
		}
		// Increments first, then checks: from 0, a tap makes 1 and nothing shows. The next makes
		// 2, which is above 1, so it resets to 0 and shows the interstitial. That is the same
		// every-second-tap rule the other screens apply.
		controller.adPos++;
		if (controller.adPos > 1 )   {
		controller.adPos = 0;
		InterstitialAdSingleton mInterstitialAdSingleton = InterstitialAdSingleton.getInstance(IndexActivity.this);
		mInterstitialAdSingleton.showInterstitial();
			}
	}




}
