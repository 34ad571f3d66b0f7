/*
 * Asks for a rating: rate opens this package's store page, falling back to the web page, records
 * that the user rated and closes; later only closes.
 */
package com.talbevik.mehndi_songs_dance.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.talbevik.mehndi_songs_dance.R;

/**
 * Asks for a rating. Rating opens this app's store page and is remembered in SettingsSharedPref.
 */
public class RateUsDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_us);
    }

    public void rate(View v) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        }
        // Recorded on either path, before the screen closes.
        new SettingsSharedPref(this).setRateus();
        finish();
    }

    public void later(View v) {
        finish();
    }
}
