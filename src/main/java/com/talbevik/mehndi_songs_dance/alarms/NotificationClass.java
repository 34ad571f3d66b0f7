/*
 * A title-less screen with no content that opens a market: details link when a network is up, or
 * shows a toast when it is not. It finishes itself in both cases, right after onCreate.
 */
package com.talbevik.mehndi_songs_dance.alarms;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

public class NotificationClass extends Activity
{
    @Override
    public void onCreate(Bundle b)
    {
        super.onCreate(b);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if(isNetworkConnected()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.talbevik.prismaflagface")));
        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
        finish();
    }
    /**
     * Returns true only when there is an active network that is both connected and available. A
     * null result from getActiveNetworkInfo, as when no network exists, returns false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mNetInfo = mConnectivityManager.getActiveNetworkInfo();
        if(mNetInfo != null && mNetInfo.isConnected() && mNetInfo.isAvailable()) {
            return true;
        }
        else {
            return false;
        }
    }
}
