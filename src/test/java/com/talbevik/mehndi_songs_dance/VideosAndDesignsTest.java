/*
 * Serves a video listing and folders of PNG photos from a temporary folder through TestSupport's
 * server, then drives the video and design screens that read them. The video test writes
 * tab-separated id and title lines for three searches, waits for each list to reach its row count,
 * and opens a row in VideoViewActivity. The design test fills six group folders with one more
 * photo each, opens every design entry in turn, then sets a photo as wallpaper through
 * SetWallpaper. WallpaperShadow records the bitmap passed to WallpaperManager so the test can
 * check which photo was set.
 */
package com.talbevik.mehndi_songs_dance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talbevik.mehndi_songs_dance.activity.ShadiDesignCatGrid;
import com.talbevik.mehndi_songs_dance.activity.ShadiDesignIndex;
import com.talbevik.mehndi_songs_dance.activity.VideoSongsIndex;
import com.talbevik.mehndi_songs_dance.activity.VideoViewActivity;
import com.talbevik.mehndi_songs_dance.viewpager.SetWallpaper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import webapi.LocalApiServer;

@RunWith(RobolectricTestRunner.class)
public class VideosAndDesignsTest {
    /**
     * Folder names for the six design groups, in entry order: tag i reads from the folder
     * GROUPS[i].
     */
    private static final String[] GROUPS = {"2864307@N22", "3462148@N22", "3397846@N24", "3462108@N22",
            "3227493@N24", "3406899@N20"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalApiServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachVideoEntryListsTwoPagesOfItsOwnSearchAndATapPlaysTheVideo() throws Exception {
        List<String> videos = new ArrayList<>();
        // 120 song lines, then dance and naat lines interleaved, 60 of each, each as id and title
        // separated by a tab.
        for (int i = 0; i < 120; i++) {
            videos.add("s" + i + "\tMehndi Songs " + i);
        }
        for (int i = 0; i < 60; i++) {
            videos.add("d" + i + "\tMehndi Dance " + i);
            videos.add("n" + i + "\tUrdu Naats " + i);
        }
        Files.write(new File(folder.getRoot(), "youtube.txt").toPath(), videos);
        server = TestSupport.startServer(folder.getRoot());
        VideoSongsIndex index = Robolectric.buildActivity(VideoSongsIndex.class).setup().get();
        View entries = index.findViewById(android.R.id.content);

        entries.findViewWithTag("songs").performClick();
        // The songs list shows 100 rows of the 120 lines, and row 99 is its own title, not a dance
        // or naat one.
        ListView songs = waitForList(index, 100);
        assertEquals("Mehndi Songs 99", ((TextView) songs.getAdapter().getView(99, null, songs)).getText().toString());

        entries.findViewWithTag("dance").performClick();
        // The dance list shows all 60 of its lines.
        ListView dance = waitForList(index, 60);
        assertEquals("Mehndi Dance 59", ((TextView) dance.getAdapter().getView(59, null, dance)).getText().toString());

        dance.performItemClick(null, 7, 7);
        Intent play = shadowOf(index).getNextStartedActivity();
        VideoViewActivity video = Robolectric.buildActivity(VideoViewActivity.class, play).setup().get();
        WebView web = (WebView) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0);
        // Row 7 of the dance list plays the embed page for id d7.
        assertEquals("https://www.youtube.com/embed/d7", shadowOf(web).getLastLoadedUrl());
        // The shared check resets the ad counter and taps the same row four times.
        TestSupport.assertEverySecondTapShowsTheInterstitial(index, () -> dance.performItemClick(null, 7, 7));
    }

    private static ListView waitForList(VideoSongsIndex index, int rows) throws Exception {
        TestSupport.waitUntil(() -> {
            // The list may not exist yet or may lack an adapter, so both are checked before the
            // row count.
            ListView list = index.findViewById(R.id.categories_gridview);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
        });
        return index.findViewById(R.id.categories_gridview);
    }

    /**
     * Records the wallpaper set. Robolectric's own shadow of WallpaperManager names a class that
     * SDK 35 lacks, so it can't load there.
     */
    @Implements(WallpaperManager.class)
    public static class WallpaperShadow {
        /**
         * Static, so it holds the bitmap from the latest call and outlives the activity.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
            // Returns 1 to the caller as the id of the set wallpaper.
            wallpaper = fullImage;
            return 1;
        }
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void eachDesignEntryShowsItsGroupAndAPhotoBecomesTheWallpaper() throws Exception {
        for (int group = 0; group < GROUPS.length; group++) {
            File pool = new File(new File(folder.getRoot(), "flickr"), GROUPS[group]);
            pool.mkdirs();
            // Group i gets i + 1 photos, and photo p is 10 + p pixels wide and 20 high, so each
            // photo's width tells which one it is.
            for (int photo = 0; photo <= group; photo++) {
                ImageIO.write(new BufferedImage(10 + photo, 20, BufferedImage.TYPE_INT_RGB), "png",
                        new File(pool, "photo" + photo + ".png"));
            }
        }
        server = TestSupport.startServer(folder.getRoot());
        ShadiDesignIndex index = Robolectric.buildActivity(ShadiDesignIndex.class).setup().get();
        String[] titles = {"Mehndi Designs", "Groom Dress Designs", "Bridal Dress Designs", "Photo Session",
                "Stage Designs", "Bridal Room"};
        ShadiDesignCatGrid grid = null;
        // Each entry tag opens a grid titled for that group, which must show exactly tag + 1
        // photos.
        for (int tag = 0; tag < GROUPS.length; tag++) {
            index.findViewById(android.R.id.content).findViewWithTag(String.valueOf(tag)).performClick();
            grid = Robolectric.buildActivity(ShadiDesignCatGrid.class, shadowOf(index).getNextStartedActivity())
                    .setup().get();
            assertEquals(titles[tag], grid.getSupportActionBar().getTitle().toString());
            GridView photos = grid.findViewById(R.id.categories_gridview);
            int count = tag + 1;
            TestSupport.waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == count);
        }

        // The grid is the last one opened, tag 5, with six photos.
        GridView photos = grid.findViewById(R.id.categories_gridview);
        photos.performItemClick(null, 2, 2);
        Intent open = shadowOf(grid).getNextStartedActivity();
        SetWallpaper wallpaper = Robolectric.buildActivity(SetWallpaper.class, open).setup().get();
        // Tapping photo 2 opens the pager at item 2.
        assertEquals(2, ((ViewPager) wallpaper.findViewById(R.id.pager)).getCurrentItem());
        ViewGroup screen = (ViewGroup) ((ViewGroup) wallpaper.findViewById(android.R.id.content)).getChildAt(0);
        // Child 1 of the screen's root layout is the control that sets the wallpaper.
        screen.getChildAt(1).performClick();
        TestSupport.waitUntil(() -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
        // Width 12 is 10 + 2, so the bitmap set is photo 2.
        assertEquals(12, WallpaperShadow.wallpaper.getWidth());
        // The same grid row is tapped four times to check the interstitial count on each tap.
        TestSupport.assertEverySecondTapShowsTheInterstitial(wallpaper, () -> photos.performItemClick(null, 2, 2));
    }
}
