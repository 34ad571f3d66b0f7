/*
 * Lists recent tracks fetched from a SoundCloud service and opens the music player for a tapped
 * row. onCreateView inflates the layout and runs init, so the list view, the controller and a
 * fresh static track list exist before the adapter is built over that same list. It then requests
 * tracks asynchronously. On success the callback refills the list in place and hides the spinner;
 * on failure it toasts and closes the host activity. Ads start and stop with resume and pause, and
 * every second tap also shows an interstitial.
 */
package com.talbevik.mehndi_songs_dance.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.talbevik.mehndi_songs_dance.R;
import com.talbevik.mehndi_songs_dance.activity.AppController;
import com.talbevik.mehndi_songs_dance.activity.MusicActivity;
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

public class Audio_fragment extends Fragment {

    private ListView listView;
    private SCTrackAdapter mAdapter;
    /**
     * Static and shared: init assigns a new empty list each time the view is created. loadTracks
     * only edits that list in place, so the adapter built over it sees the fetched data.
     */
    public static List<Tracks> tracks;
    private View v;

    AdView adview ;
    GoogleAds googleAds;
    AppController controller;
    ProgressBar pbar1;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.activity_audio_list, null);
        // init must run before the adapter is created, because it sets listView, controller and
        // the fresh tracks list the adapter wraps.
        init( );
        initializeAds();
        sendAnalyticsData();
        mAdapter = new SCTrackAdapter(getActivity(), tracks);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent musicActivity = new Intent(getActivity(), MusicActivity.class);
                musicActivity.putExtra("POSITION", position);
                startActivity(musicActivity);
                // When adPos is 1, an interstitial is shown and adPos is reset to 0; otherwise it
                // is incremented, so every second click shows one. adPos lives on the application
                // object and is shared with the video list.
                if(controller.adPos==1){
                    controller.adPos=0;
                    InterstitialAdSingleton mInterstitialAdSingleton =InterstitialAdSingleton.getInstance(getActivity());
                    mInterstitialAdSingleton.showInterstitial(); } else
                    controller.adPos++;


            }
        });

        SCService scService = SoundCloud.getService();
        // The current time, formatted as yyyy-MM-dd HH:mm:ss, is passed as the request argument.
        // The callbacks run after onCreateView has already returned, and pbar1 stays visible until
        // success hides it.
        scService.getRecentTracks(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),new Callback<List<Tracks>>() {

            @Override
            public void success(List<Tracks> trackList, Response response) {
                // This check only guards the log call. An empty result still goes through
                // loadTracks, which clears the list.
                if (!trackList.isEmpty()) {
                    Log.d("Squad Fagment",
                            "First track title: " + trackList.get(0).getTitle());
                }
                loadTracks(trackList);
                pbar1.setVisibility(View.GONE);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("Squad Fragment", "Error: " + error);
                // Once the fragment is detached there is no activity to toast on or close.
                if (getActivity() == null)
                    return;
                Toast.makeText(getActivity(), "Your Internet Speed is low. Kindly try again", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }

        });
        return v;
    }

    private void sendAnalyticsData() {
        AnalyticSingaltonClass.getInstance(getActivity()).sendScreenAnalytics("Audio Naat List");
    }

    private void initializeAds() {
        adview = (AdView) v.findViewById(R.id.adView);
        adview.setVisibility(View.GONE);
        googleAds = new GoogleAds(getActivity(), adview);
    }

    public void init( ){
        controller = (AppController) getActivity().getApplicationContext();
        listView = (ListView) v.findViewById(R.id.track_list_view);
        tracks = new ArrayList<Tracks>();
        pbar1 = (ProgressBar) v.findViewById(R.id.progressBar1);

    }

    /**
     * Clears and refills the existing list rather than assigning a new one, because the adapter
     * holds this same object. notifyDataSetChanged then redraws the rows.
     */
    private void loadTracks(List<Tracks> tracksList) {
        tracks.clear();
        tracks.addAll(tracksList);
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
        // googleAds is created in onCreateView, which runs before onResume, so it is set here and
        // in onPause.
        googleAds.startAdsCall();
    }

    @Override
    public void onPause() {
        super.onPause();
        googleAds.stopAdsCall();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
