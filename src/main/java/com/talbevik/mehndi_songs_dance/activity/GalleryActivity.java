/*
 * Shows images from the WeddingDesigns folder on external storage. An AsyncTask lists the folder
 * off the main thread and collects the paths into FilePathStrings. Then, on the main thread, it
 * shows the first image large and fills a Gallery strip with thumbnails, and a tap on a thumbnail
 * decodes that file into the large view. openShare inserts the bitmap on display into MediaStore
 * and sends it with ACTION_SEND. If the folder is missing or empty, a toast appears and the screen
 * closes.
 */
package com.talbevik.mehndi_songs_dance.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.talbevik.mehndi_songs_dance.R;
import com.talbevik.mehndi_songs_dance.ads.AnalyticSingaltonClass;
import com.talbevik.mehndi_songs_dance.ads.GoogleAds;
import com.talbevik.mehndi_songs_dance.ads.InterstitialAdSingleton;

import java.io.File;
import java.util.ArrayList;

public class GalleryActivity extends AppCompatActivity {
    Gallery gallery;
    // Paths of the image files found in the designs folder
    private ArrayList<String> FilePathStrings = new ArrayList<>();

    /**
     * Entry count set by doInBackground and read by onPostExecute; it stays 0 when the folder
     * cannot be listed.
     */
    private int fileSize = 0;
    private ImageView imageView;
    /**
     * The bitmap in the large view, which openShare sends. It is null until onPostExecute or a tap
     * sets it.
     */
    private Bitmap bmp;
    Context context;

    GoogleAds googleAds;
    AppController controller;
    AdView adview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gallery);

        context = this;
        gallery = (Gallery) findViewById(R.id.gallery1);
        imageView = (ImageView) findViewById(R.id.image1);


        controller = (AppController) getApplicationContext();
        initializeAds();
        sendAnalyticsData();
        // Started after imageView and gallery are found, because onPostExecute writes to both.
        myAsyncTaskLoadFiles = new AsyncTaskLoadFiles();
        myAsyncTaskLoadFiles.execute();
        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes FilePathStrings, which has the same order as the adapter's
                // copy. The whole file is decoded at full size on the main thread.
                bmp = BitmapFactory.decodeFile(FilePathStrings.get(position));
                imageView.setImageBitmap(bmp);

            }

        });
    }
    private void sendAnalyticsData() {
        AnalyticSingaltonClass analyticTracker = AnalyticSingaltonClass.getInstance(this);
        analyticTracker.sendScreenAnalytics("Gallery Activity");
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

    @Override
    public void onBackPressed() {
        // Only calls super, so back behaves as the default.
        super.onBackPressed();
    }

    public void openShare(View v) {
        // Same shared counter rule as the list screens: every second share shows the
        // interstitial.
        if (controller.adPos == 1) {
            controller.adPos = 0;
            InterstitialAdSingleton mInterstitialAdSingleton = InterstitialAdSingleton.getInstance(this);
            mInterstitialAdSingleton.showInterstitial();
        } else
            controller.adPos++;

        // insertImage returns the new content URI as a string, or null on failure, and then
        // nothing is shared. adPos has already been changed above by then.
        String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), bmp, "Selfi App", null);
        if (pathofBmp == null)
            return;
        Uri bmpUri = Uri.parse(pathofBmp);

        Intent emailIntent1 = new Intent(Intent.ACTION_SEND);
        // NEW_TASK lets the chooser run in its own task.
        emailIntent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent1.putExtra(Intent.EXTRA_STREAM, bmpUri);
        emailIntent1.setType("image/png");
        startActivity(emailIntent1);


    }

    /**
     * Copies the paths into its own list, so later changes to FilePathStrings do not reach the
     * strip.
     */
    public class ImageAdapter extends BaseAdapter {
        private ArrayList<String> ImagePaths = new ArrayList<String>();
        private Context context;
        private int itemBackground;

        public ImageAdapter(Context c, ArrayList<String> paths) {
            context = c;

            ImagePaths.addAll(paths);
            // background resource taken from the gallery style; wraps around the images
            TypedArray a = obtainStyledAttributes(R.styleable.MyGallery);
            itemBackground = a.getResourceId(0, 0);
            a.recycle();
        }

        // Returns the number of images
        public int getCount() {
            return ImagePaths.size();
        }

        // Returns the position of an image
        public Object getItem(int position) {

            // Returns the position itself, not the path or bitmap.
            return position;
        }

        // Returns the ID of an image
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so each call makes a new view and decodes the full file,
            // then shows it at 100 by 100 pixels.
            ImageView imageView = new ImageView(context);

            Bitmap bmp = BitmapFactory.decodeFile(ImagePaths.get(position));

            imageView.setImageBitmap(bmp);

            imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));

            // sets the image background; wraps around the images
            imageView.setBackgroundResource(itemBackground);

            return imageView;

        }

    }

    AsyncTaskLoadFiles myAsyncTaskLoadFiles;

    public class AsyncTaskLoadFiles extends AsyncTask<Void, String, Void> {
        /**
         * Built in onPreExecute on the main thread, which runs before doInBackground reads it.
         */
        File targetDirector;

        @Override
        protected void onPreExecute() {
            String ExternalStorageDirectoryPath = Environment
                    .getExternalStorageDirectory().getAbsolutePath();
            String targetPath = ExternalStorageDirectoryPath + "/WeddingDesigns";

            targetDirector = new File(targetPath);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // listFiles returns null if the path is not a readable directory. Then .length throws
            // NullPointerException, the catch calls finish, fileSize stays 0, and onPostExecute
            // also finishes. Every entry is added, subfolders included.
            File[] files = targetDirector.listFiles();

            try {
                fileSize = files.length;
            } catch (Exception e) {
                ((GalleryActivity) context).finish();
            }
            if (fileSize >= 1) {

                for (int i = 0; i < fileSize; i++) {

                    FilePathStrings.add(files[i].getPath());

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (fileSize >= 1) {
                // The first path in listFiles order becomes the large image; that order is not
                // sorted.
                bmp = BitmapFactory.decodeFile(FilePathStrings.get(0));
                imageView.setImageBitmap(bmp);
                // Linking ImageAdapter class
                gallery.setAdapter(new ImageAdapter(getApplicationContext(),
                        FilePathStrings));

            } else {
                ((GalleryActivity) context).finish();

                Toast.makeText(GalleryActivity.this, "No Pics Found",
                        Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

    }

}
