/*
 * Lists YouTube search results for one of two queries, chosen by the IDENTIFIER argument, and
 * opens the video player for a tapped row. Results build up in naatData on the application object.
 * That list is cleared when the view is created, the first response triggers one more request for
 * the next page, and only the second response attaches an adapter. The list therefore shows up to
 * two pages. Taps share the application-wide adPos counter with the audio list, so every second
 * tap shows an interstitial.
 */
package com.talbevik.mehndi_songs_dance.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.talbevik.mehndi_songs_dance.R;
import com.talbevik.mehndi_songs_dance.activity.AppController;
import com.talbevik.mehndi_songs_dance.activity.VideoViewActivity;
import com.talbevik.mehndi_songs_dance.adapter.Youtube_API_adapter;
import com.talbevik.mehndi_songs_dance.ads.AnalyticSingaltonClass;
import com.talbevik.mehndi_songs_dance.ads.GoogleAds;
import com.talbevik.mehndi_songs_dance.ads.InterstitialAdSingleton;
import com.talbevik.mehndi_songs_dance.interfaces.OnlineVolleyCallRequest;
import com.talbevik.mehndi_songs_dance.interfaces.YoutubeAPIInterface;
import com.talbevik.mehndi_songs_dance.jsonParsing.JsonParser;

public class Video_fragment extends Fragment implements YoutubeAPIInterface, AdapterView.OnItemClickListener {

    private ListView gvThumbnails;
    View rootView;
    public Youtube_API_adapter madapter;
    boolean firsttym = true;
    String nextPageToken = "";
    String prevPageToken = "";
    Runnable r;
    Handler mHandler = new Handler();
    /**
     * Counts follow-up page requests. Starting at 0, the first response sees call<1, requests the
     * next page and sets call to 1, so the second response falls through and builds the adapter.
     */
    int call=0;
    String searchUrl;

    AdView adview ;
    GoogleAds googleAds;

    private AppController mControler;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.activity_video_list, container,false);
        init();
        gvThumbnails.setOnItemClickListener(this);

        // naatData lives on the application object, so it is emptied before each load; otherwise
        // these results would be added after those of an earlier list.
        mControler.naatData.clear();
        OnlineVolleyCallRequest request = new OnlineVolleyCallRequest();
        request.setListener(this);
        String category = getArguments().getString("IDENTIFIER");
        // Any IDENTIFIER other than songs selects the dance query. The argument must be present,
        // because a null category would throw on equals.
        if(category.equals("songs")) {
            searchUrl = "https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=50&q=Mehndi+Songs&type=video&key=YOUR_YOUTUBE_API_KEY";
        }else{
            searchUrl = "https://www.googleapis.com/youtube/v3/search?part=snippet&maxResults=50&q=Mehndi+Dance&type=video&key=YOUR_YOUTUBE_API_KEY";
        }
        request.makeStringRequest(getActivity(), searchUrl);
        initializeAds();
        sendAnalyticsData();
        return rootView;
    }

    private void initializeAds() {
        adview = (AdView) rootView.findViewById(R.id.adView);
        adview.setVisibility(View.GONE);
        googleAds = new GoogleAds(getActivity(), adview);
    }

    public void init(){
        mControler = (AppController)getActivity().getApplicationContext();
        gvThumbnails = (ListView) rootView.findViewById(R.id.categories_gridview);


    }

    private void sendAnalyticsData() {

        AnalyticSingaltonClass.getInstance(getActivity()).sendScreenAnalytics("VideoList Screen");
    }

    @Override
    public void downloaded(JsonParser dataArray) {
        // Each response adds its items to naatData, so with maxResults=50 it holds up to 100
        // entries after both pages.
        mControler.naatData.addAll(dataArray.items);
        // fetch the next page of the same search before showing the list
        if (call<1){
            nextPageToken = dataArray.nextPageToken;
            OnlineVolleyCallRequest request = new OnlineVolleyCallRequest();
            request.setListener(this);
            // The page token is appended to the same base URL, so the second page keeps the same
            // query and maxResults.
            request.makeStringRequest(getActivity(), searchUrl + "&pageToken=" + nextPageToken);
            call++;
            return;
        }
        madapter = new Youtube_API_adapter(getActivity());
        gvThumbnails.setAdapter(madapter);



    }

    @Override
    public void downloaded(boolean isLimitExceed) {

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
        googleAds.stopAdsCall(); }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {


        Intent video =new Intent(getActivity(),VideoViewActivity.class);
        video.putExtra("POSITION",pos);
        startActivity(video);
        // Uses the same counter as the audio list. A tap at adPos 1 shows an interstitial and
        // resets it to 0, and any other value is incremented: from 0, the first tap makes it 1 and
        // the second shows an ad and resets it to 0.
        if(mControler.adPos==1){
            mControler.adPos=0;
            InterstitialAdSingleton mInterstitialAdSingleton =InterstitialAdSingleton.getInstance(getActivity());
            mInterstitialAdSingleton.showInterstitial(); } else
            mControler.adPos++;

    }

}
