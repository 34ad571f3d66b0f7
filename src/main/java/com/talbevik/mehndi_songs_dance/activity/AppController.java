/*
 * Shares state across the app's screens through the one Application object: a plain sans-serif
 * typeface made in onCreate, a counter that menu screens use to pace interstitials, the photo and
 * video lists that list screens fill and detail screens read by position, and one Volley queue
 * with an image loader on top of it. The queue and loader are built on first use, so callers reach
 * them only through the getters.
 */
package com.talbevik.mehndi_songs_dance.activity;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NoCache;
import com.talbevik.mehndi_songs_dance.jsonParsing.JsonParser;
import com.talbevik.mehndi_songs_dance.model.FlickerPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds what the screens share: the typeface, the interstitial counter, the loaded photos and
 * videos, and the Volley queue.
 */
public class AppController extends Application {

    public Typeface faceContent;
    /**
     * Menu screens read and bump this: at 1 the next tap shows an interstitial and resets it to 0,
     * so the ad comes on every second tap across those screens.
     */
    public int adPos = 0;
    public List<FlickerPhoto> flickrPhotos = new ArrayList<>();
    public List<JsonParser.Item> naatData = new ArrayList<>();
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        faceContent = Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // NoCache keeps no HTTP responses, so each request goes to the network; the queue is
            // started here because added requests are not dispatched before start.
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // With the default sizeOf an LruCache counts entries, so at most 20 bitmaps stay in
            // memory, keyed by request, and the least recently used is evicted.
            final LruCache<String, Bitmap> cache = new LruCache<>(20);
            imageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return imageLoader;
    }
}
