/*
 * Robolectric tests of the home screen and what it shares with other screens: each menu entry's
 * tag picks the screen it starts, interstitials show on every second menu tap, creating home
 * subscribes to a messaging topic and leaves exactly one reminder alarm three days ahead, and a
 * pushed link opens its URI when an app handles it and the store page otherwise. Each test builds
 * real activities through their lifecycle and reads what they started, logged or scheduled from
 * Robolectric shadows.
 */
package com.talbevik.mehndi_songs_dance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.talbevik.mehndi_songs_dance.activity.AboutUs;
import com.talbevik.mehndi_songs_dance.activity.AppController;
import com.talbevik.mehndi_songs_dance.activity.AudioSongsIndex;
import com.talbevik.mehndi_songs_dance.activity.IndexActivity;
import com.talbevik.mehndi_songs_dance.activity.ScannerActivity;
import com.talbevik.mehndi_songs_dance.activity.ShadiDesignIndex;
import com.talbevik.mehndi_songs_dance.activity.StoriesGrid;
import com.talbevik.mehndi_songs_dance.activity.VideoSongsIndex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void eachEntryOpensItsScreen() {
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Order matters: the screen at index i must be the one opened by the home entry tagged
        // with the string of i, 0 to 5.
        Class<?>[] screens = {AudioSongsIndex.class, VideoSongsIndex.class, ShadiDesignIndex.class,
                StoriesGrid.class, AboutUs.class, ScannerActivity.class};
        View root = home.findViewById(android.R.id.content);
        for (int tag = 0; tag < screens.length; tag++) {
            // findViewWithTag compares with equals, so the tags must be the strings "0" to "5",
            // not integers.
            root.findViewWithTag(String.valueOf(tag)).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // start made by its own click.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[tag].getName(), next.getComponent().getClassName());
            // Building the started screen with its intent checks that it gets through create,
            // start and resume without throwing.
            Robolectric.buildActivity(screens[tag].asSubclass(android.app.Activity.class), next).setup();
        }
        assertEquals("Mehndi Songs and Dance", home.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void everySecondEntryShowsTheInterstitial() {
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppController controller = (AppController) home.getApplication();
        View guide = home.findViewById(R.id.tv_guide);
        // A baseline is taken so the asserts count only interstitials shown by the taps below.
        int shown = TestSupport.interstitialsShown();
        // Trace: adPos starts at 0; the first tap makes it 1 and shows nothing, the second resets
        // it to 0 and shows one.
        guide.performClick();
        assertEquals(shown, TestSupport.interstitialsShown());
        guide.performClick();
        assertEquals(shown + 1, TestSupport.interstitialsShown());
        assertEquals(0, controller.adPos);
        // Setting adPos directly shows that the shared value alone decides: from 1 the very next
        // tap shows an ad.
        controller.adPos = 1;
        guide.performClick();
        assertEquals(shown + 2, TestSupport.interstitialsShown());
    }

    @Test
    public void categoryScreensShowTheInterstitialOnEverySecondOpening() {
        AudioSongsIndex songs = Robolectric.buildActivity(AudioSongsIndex.class).setup().get();
        // The tap is passed as a lambda so the helper can repeat it as often as it needs.
        TestSupport.assertEverySecondTapShowsTheInterstitial(songs,
                () -> songs.findViewById(R.id.tv_mehndi_songs).performClick());
    }

    @Test
    public void subscribesToAllAndKeepsOneReminderThreeDaysAhead() {
        long before = System.currentTimeMillis();
        // Home is created twice; the single scheduled alarm asserted below shows the second
        // scheduling replaced the first instead of adding another.
        Robolectric.buildActivity(IndexActivity.class).setup();
        Robolectric.buildActivity(IndexActivity.class).setup();
        // The first log line under this tag must be the subscribe message.
        assertEquals("Subscribed to topic all", ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg);
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        long threeDays = 3 * 24 * 60 * 60 * 1000L;
        // Three days is 259,200,000 milliseconds; the trigger must fall between the start time
        // plus that and the current time plus that, whenever during the test the alarm was set.
        assertTrue(scheduled.get(0).getTriggerAtMs() >= before + threeDays);
        assertTrue(scheduled.get(0).getTriggerAtMs() <= System.currentTimeMillis() + threeDays);
    }

    @Test
    public void pushedLinkOpensItsUriOrElseTheStorePage() {
        Application app = RuntimeEnvironment.getApplication();
        String store = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.example.viewer";
        handler.activityInfo.name = "Viewer";
        // One fake handler is registered for both the store page and the example link, so exactly
        // these two URIs resolve to an activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), handler);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/offer")), handler);
        // With checkActivities on, startActivity throws ActivityNotFoundException for an intent no
        // registered activity resolves, as a device would.
        shadowOf(app).checkActivities(true);

        assertEquals("https://example.org/offer", openedByPush("https://example.org/offer"));
        assertEquals(store, openedByPush("nothing://handles-this"));
    }

    private static String openedByPush(String uri) {
        // SERVER_NOTIFICATION marks the start as coming from a push, and packagename carries the
        // URI to open.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class)
                .putExtra("SERVER_NOTIFICATION", true).putExtra("packagename", uri);
        // Only create runs, so whatever the push handling starts must happen in onCreate.
        IndexActivity home = Robolectric.buildActivity(IndexActivity.class, push).create().get();
        // The data of the next recorded start is the URI that home opened.
        return shadowOf(home).getNextStartedActivity().getDataString();
    }
}
