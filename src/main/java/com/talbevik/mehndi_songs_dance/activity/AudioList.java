/*
 * Lists the tracks of one of four song categories, chosen by the int "POSITION" extra. init reads
 * that extra and creates a fresh static tracks list, and the adapter is bound to that same list.
 * The Retrofit callback refills it in place through loadTracks. Tapping a row opens MusicActivity
 * with the category title and row position, and it counts toward the shared interstitial counter.
 * If the fetch fails, a toast is shown and the screen closes.
 */
package com.talbevik.mehndi_songs_dance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.talbevik.mehndi_songs_dance.R;
import com.talbevik.mehndi_songs_dance.adapter.SCTrackAdapter;
import com.talbevik.mehndi_songs_dance.ads.AnalyticSingaltonClass;
import com.talbevik.mehndi_songs_dance.ads.GoogleAds;
import com.talbevik.mehndi_songs_dance.ads.InterstitialAdSingleton;
import com.talbevik.mehndi_songs_dance.interfaces.SCService;
import com.talbevik.mehndi_songs_dance.interfaces.SoundCloud;
import com.talbevik.mehndi_songs_dance.model.Tracks;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AudioList extends AppCompatActivity {


    /**
     * Static, so it outlives this instance and can be read from any class. It holds the titles
     * index of the most recently created AudioList.
     */
    public static int identifier;
    /**
     * Static and reassigned in each init. The adapter keeps the instance it was given, so updates
     * must change this list in place and must not replace it.
     */
    public static List<Tracks> tracks;
    /**
     * Indexed by identifier, so the incoming POSITION extra must be 0 to 3, or the title lookups
     * throw ArrayIndexOutOfBoundsException.
     */
    String[] titles = {
            "Mehndi Songs",
            "Baraat Songs",
            "Punjabi Tappay",
            "Bhangra Songs"
    };
    ProgressBar pbar1;
    AppController controller;
    private View v;
    private ListView listView;
    private SCTrackAdapter mAdapter;
    GoogleAds googleAds;
    AdView adview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list);
        init();
        initializeAds();
        sendAnalyticsData();

        // Uses the list that init just created, so init must run before this line.
        mAdapter = new SCTrackAdapter(this, tracks);

        listView.setAdapter(mAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent musicActivity = new Intent(AudioList.this, MusicActivity.class);
                musicActivity.putExtra("HEADER", titles[identifier]);
                // The row position is an index into the static tracks list.
                musicActivity.putExtra("POSITION", position);
                startActivity(musicActivity);
                // adPos is shared through AppController with other screens. Starting from 0, the
                // first tap only raises it to 1. The next resets it to 0 and shows the
                // interstitial, so every second tap shows one.
                if (controller.adPos == 1)   {
                    controller.adPos = 0;
                    InterstitialAdSingleton mInterstitialAdSingleton = InterstitialAdSingleton.getInstance(AudioList.this);
                    mInterstitialAdSingleton.showInterstitial();

                } else
                    controller.adPos++;

            }
        });


        SCService scService = SoundCloud.getService();
        // HH is the 0 to 23 hour field.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The current time, formatted as text, is passed to getRecentTracks. Retrofit's
        // asynchronous Callback delivers the result on Android's main thread, so both handlers can
        // touch views.
        scService.getRecentTracks(simpleDateFormat.format(new Date()), new Callback<List<Tracks>>() {
            @Override
            public void success(List<Tracks> tracks, Response response) {
                // Guards get(0) against an empty result; an empty list still reaches loadTracks
                // and shows an empty list.
                if (!tracks.isEmpty()) {
                    Log.d("Squad Fagment", "First track title: " + tracks.get(0).getTitle());
                }

                loadTracks(tracks);

                // The progress bar is hidden only on success; on failure the activity finishes
                // instead.
                pbar1.setVisibility(View.GONE);


            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("Squad Fragment", "Error: " + error);

                Toast.makeText(AudioList.this, "Your Internet Speed is low. Kindly try again", Toast.LENGTH_LONG).show();
                // Closes this screen, so the user goes back to the category index.
                finish();
            }
        });

    }

    private void sendAnalyticsData() {
        AnalyticSingaltonClass analyticTracker = AnalyticSingaltonClass.getInstance(this);
        analyticTracker.sendScreenAnalytics("Audio Songs List");
    }

    private void initializeAds() {
        adview = (AdView) findViewById(R.id.adView);
        // The banner is hidden on this screen, but the helper is still built and gets every
        // lifecycle call.
        adview.setVisibility(View.GONE);
        googleAds = new GoogleAds(this, adview);
    }

    public void init() {
        controller = (AppController) getApplicationContext();
        listView = (ListView) findViewById(R.id.track_list_view);
        tracks = new ArrayList<>();
        pbar1 = (ProgressBar) findViewById(R.id.progressBar1);
        // A missing extra defaults to 0, which selects "Mehndi Songs".
        identifier = getIntent().getIntExtra("POSITION", 0);
        getSupportActionBar().setTitle(titles[identifier]);

    }


    private void loadTracks(List<Tracks> track) {
        // clear plus addAll keeps the list object that the adapter holds, and notifyDataSetChanged
        // then redraws the rows.
        tracks.clear();
        tracks.addAll(track);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        googleAds.destroyAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        googleAds.startAdsCall();
    }

    @Override
    public void onPause() {
        super.onPause();
        googleAds.stopAdsCall();
    }


}
