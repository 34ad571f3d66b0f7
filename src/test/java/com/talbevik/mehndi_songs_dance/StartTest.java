/*
 * Starts the launcher activity named by the package manager's launch intent and checks its timed
 * hand-over. After 900 ms of looper time nothing is started and the splash stays open; 100 ms
 * more, 1000 ms in all, starts IndexActivity and finishes the splash. The home intent is then set
 * up as a new activity.
 */
package com.talbevik.mehndi_songs_dance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.talbevik.mehndi_songs_dance.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app from its launcher activity, as the device does.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheHomeScreenAfterOneSecondAndFinishes() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // The launch intent comes from the manifest, so the test follows whichever activity is
        // declared as launcher.
        Intent launch = pm.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // At 900 ms no activity has been started yet.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The extra 100 ms reaches 1000 ms, when IndexActivity is started and the splash finishes.
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Setting up IndexActivity from the received intent checks that the home screen opens from
        // it.
        Robolectric.buildActivity(IndexActivity.class, home).setup();
    }
}
