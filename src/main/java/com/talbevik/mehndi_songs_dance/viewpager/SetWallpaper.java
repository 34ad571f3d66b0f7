/*
 * Pages through the shared photo list, starting at the POSITION extra, and makes the photo on
 * screen the wallpaper when the button is pressed. Each page is a NetworkImageView built when the
 * pager asks for it and loaded through the shared ImageLoader. applyWallpaper asks the same loader
 * for the current photo's bitmap and reports the outcome in a toast.
 */
package com.talbevik.mehndi_songs_dance.viewpager;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.talbevik.mehndi_songs_dance.R;
import com.talbevik.mehndi_songs_dance.activity.AppController;

import java.io.IOException;

/**
 * Pages through AppController.flickrPhotos from the POSITION extra; the button makes the photo
 * shown the wallpaper.
 */
public class SetWallpaper extends AppCompatActivity {

    private ViewPager pager;
    private AppController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_wallpaper);
        controller = (AppController) getApplicationContext();
        pager = (ViewPager) findViewById(R.id.pager);
        // getCount reads the shared list's size on each call, so an empty list gives no pages.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return controller.flickrPhotos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so an identity check is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                NetworkImageView image = new NetworkImageView(SetWallpaper.this);
                image.setImageUrl(controller.flickrPhotos.get(position).getUrl(), controller.getImageLoader());
                // The pager expects instantiateItem to add the page to the container; destroyItem
                // removes the same view once it leaves the range the pager keeps.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the pages exist; ViewPager clamps an index past the end, so
        // POSITION 5 with 3 photos opens the last one.
        pager.setCurrentItem(getIntent().getIntExtra("POSITION", 0));
    }

    public void applyWallpaper(View v) {
        String url = controller.flickrPhotos.get(pager.getCurrentItem()).getUrl();
        // With no size limits the loader gives the full decoded image. When it is not in memory
        // yet, the listener runs at once with isImmediate true and a null bitmap, then again when
        // the download ends, hence the null check.
        controller.getImageLoader().get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                if (bitmap == null) {
                    return;
                }
                try {
                    // setBitmap replaces the system wallpaper and needs the SET_WALLPAPER
                    // permission; IOException means it could not be stored.
                    WallpaperManager.getInstance(SetWallpaper.this).setBitmap(bitmap);
                    Toast.makeText(SetWallpaper.this, "Wallpaper set", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(SetWallpaper.this, "Could not set the wallpaper", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Called when the download or decoding fails.
                Toast.makeText(SetWallpaper.this, "Could not load the image", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
