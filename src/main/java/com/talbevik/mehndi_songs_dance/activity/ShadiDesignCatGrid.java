/*
 * Shows a grid of photos for one of the six categories named in titles, chosen by the POSITION
 * extra. getData sends a Flickr group-pool request for that category. The downloadedPhotos
 * callback copies the results into AppController's shared photo list and binds them to the grid.
 * Tapping a photo opens SetWallpaper with the photo and category indexes, and every second tap
 * shows an interstitial through the adPos counter that other screens also update.
 */
package com.talbevik.mehndi_songs_dance.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.android.gms.ads.AdView;
import com.talbevik.mehndi_songs_dance.R;
import com.talbevik.mehndi_songs_dance.adapter.Flicker_Category_image_adapter;
import com.talbevik.mehndi_songs_dance.ads.AnalyticSingaltonClass;
import com.talbevik.mehndi_songs_dance.ads.GoogleAds;
import com.talbevik.mehndi_songs_dance.ads.InterstitialAdSingleton;
import com.talbevik.mehndi_songs_dance.interfaces.FlickrPhotoInterface;
import com.talbevik.mehndi_songs_dance.interfaces.OnlineVolleyCallRequestFlicker;
import com.talbevik.mehndi_songs_dance.model.FlickerPhoto;
import com.talbevik.mehndi_songs_dance.viewpager.SetWallpaper;

import java.util.List;

public class ShadiDesignCatGrid extends AppCompatActivity implements FlickrPhotoInterface, AdapterView.OnItemClickListener{
    AdView adview;
    GoogleAds googleAds;
    private int position;
    private Flicker_Category_image_adapter mAdapter;
    private GridView gridCatImg;

    /**
     * Indexed by the POSITION extra; with six entries, valid positions are 0 to 5.
     */
    String[] titles = {"Mehndi Designs","Groom Dress Designs","Bridal Dress Designs","Photo Session","Stage Designs","Bridal Room"};

    private AppController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shadi_design_cat_grid);

        // Defaults to 0 when the extra is absent. A value outside 0 to 5 throws at
        // titles[position] before any request is sent.
        position = getIntent().getIntExtra("POSITION", 0);
        getSupportActionBar().setTitle(titles[position]);

        // init must come before getData, because the response callback uses gridCatImg and
        // mController.
        init();

        getData(position);

        initializeAds();
        sendAnalyticsData();
    }

    private void sendAnalyticsData() {
        AnalyticSingaltonClass mAnalyticSingaltonClass = AnalyticSingaltonClass.getInstance(ShadiDesignCatGrid.this);
        mAnalyticSingaltonClass.sendScreenAnalytics("Shadi Design Category Index Screen");
    }

    private void initializeAds() {
        adview = (AdView) findViewById(R.id.adView);
        googleAds = new GoogleAds(this, adview);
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
    public void init(){
        mController = (AppController) getApplicationContext();
        gridCatImg = (GridView)findViewById(R.id.categories_gridview);
        gridCatImg.setOnItemClickListener(this);
        gridCatImg.setBackgroundColor(Color.LTGRAY);
        gridCatImg.setVerticalSpacing(8);
        gridCatImg.setHorizontalSpacing(8);
    }

    public void getData(int position){

        OnlineVolleyCallRequestFlicker request = new OnlineVolleyCallRequestFlicker();
        request.setListener(this);

        // Positions 0 to 5 each request up to 500 photos from a different group pool as plain
        // JSON. Any other position sends no request, and the grid stays empty.
        switch (position) {
            case 0:
                request.makeStringRequest(ShadiDesignCatGrid.this,"https://api.flickr.com/services/rest/?method=flickr.groups.pools.getPhotos&api_key=YOUR_FLICKR_API_KEY&group_id=2864307%40N22&per_page=500&format=json"+"&nojsoncallback=1");
                break;
            case 1:
                request.makeStringRequest(ShadiDesignCatGrid.this,"https://api.flickr.com/services/rest/?method=flickr.groups.pools.getPhotos&api_key=YOUR_FLICKR_API_KEY&group_id=3462148%40N22&per_page=500&format=json"+"&nojsoncallback=1");
                break;
            case 2:
                request.makeStringRequest(ShadiDesignCatGrid.this,"https://api.flickr.com/services/rest/?method=flickr.groups.pools.getPhotos&api_key=YOUR_FLICKR_API_KEY&group_id=3397846%40N24&per_page=500&format=json"+"&nojsoncallback=1");
                break;
            case 3:
                request.makeStringRequest(ShadiDesignCatGrid.this,"https://api.flickr.com/services/rest/?method=flickr.groups.pools.getPhotos&api_key=YOUR_FLICKR_API_KEY&group_id=3462108%40N22&per_page=500&format=json"+"&nojsoncallback=1");
                break;
            case 4:
                request.makeStringRequest(ShadiDesignCatGrid.this,"https://api.flickr.com/services/rest/?method=flickr.groups.pools.getPhotos&api_key=YOUR_FLICKR_API_KEY&group_id=3227493%40N24&per_page=500&format=json"+"&nojsoncallback=1");
                break;
            case 5:
                request.makeStringRequest(ShadiDesignCatGrid.this,"https://api.flickr.com/services/rest/?method=flickr.groups.pools.getPhotos&api_key=YOUR_FLICKR_API_KEY&group_id=3406899%40N20&per_page=500&format=json"+"&nojsoncallback=1");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        Intent setWallpaper = new Intent(ShadiDesignCatGrid.this, SetWallpaper.class);
        setWallpaper.putExtra("POSITION", pos);
        setWallpaper.putExtra("CAT_POS", position);
        startActivity(setWallpaper);
        // adPos is shared through AppController. From 0, a tap only raises it to 1; the next tap
        // resets it to 0 and shows the interstitial.
        if (mController.adPos == 1) {
            mController.adPos = 0;
            InterstitialAdSingleton mInterstitialAdSingleton = InterstitialAdSingleton.getInstance(ShadiDesignCatGrid.this);
            mInterstitialAdSingleton.showInterstitial();

        } else
            mController.adPos++;
    }

    @Override
    public void downloadedPhotos(List<FlickerPhoto> dataArray) {
        // The list's contents are replaced in place, so the AppController list object stays the
        // same but now holds only this category's photos.
        mController.flickrPhotos.clear();
        mController.flickrPhotos.addAll(dataArray);
        mAdapter = new Flicker_Category_image_adapter(ShadiDesignCatGrid.this,dataArray);
        gridCatImg.setAdapter(mAdapter);
    }
}
