package com.talbevik.mehndi_songs_dance.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.talbevik.mehndi_songs_dance.R;

public class SplashActivity extends Activity {

	Handler mHandler = new Handler();
	Runnable mRunnable;
	private int currentapiVersion;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // no title bar
		setContentView(R.layout.splash);

        currentapiVersion = android.os.Build.VERSION.SDK_INT;

		// The Facebook SDK is initialised only on API 15 and above; on older devices this call is
		// skipped.
		if (currentapiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
            FacebookSdk.sdkInitialize(getApplicationContext());
		}

		mRunnable = new Runnable() {
			@Override
			public void run() {
				Intent indexActivity = new Intent(SplashActivity.this, IndexActivity.class);
				startActivity(indexActivity);
				// Finishing removes the splash from the back stack, so Back from IndexActivity does
				// not return here.
				finish();
			}
		};
	}

	@Override
	protected void onResume() {
		// always update the Handler
		super.onResume();
		// This is posted on every resume and removed in onPause. The one-second countdown restarts
		// whenever the splash returns to the foreground, and IndexActivity opens only while the
		// splash is visible.
		mHandler.postDelayed(mRunnable, 1000);
        if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) {
            AppEventsLogger.activateApp(this);
        }
	}

	@Override
	protected void onPause() {
		// stop the handler as this activity is not in the foreground
		super.onPause();
        if (currentapiVersion >= Build.VERSION_CODES.HONEYCOMB) {
            AppEventsLogger.deactivateApp(this);
        }
		mHandler.removeCallbacks(mRunnable);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
