/*
 * Checks the stories grid, the about page, the rate-us dialog and the reminder notification, each
 * built as a Robolectric activity. Each test performs clicks or back presses and then asserts on
 * dialogs, visibility, loaded URLs, started intents and stored preferences. The reminder test goes
 * from IndexActivity's scheduled alarm through the posted notification to NotificationClass, once
 * with a network and once without.
 */
package com.talbevik.mehndi_songs_dance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.talbevik.mehndi_songs_dance.activity.AboutUs;
import com.talbevik.mehndi_songs_dance.activity.IndexActivity;
import com.talbevik.mehndi_songs_dance.activity.RateUsDialog;
import com.talbevik.mehndi_songs_dance.activity.SettingsSharedPref;
import com.talbevik.mehndi_songs_dance.activity.StoriesGrid;
import com.talbevik.mehndi_songs_dance.alarms.NotificationClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void guideShowsTheStoryOfTheTitleTapped() {
        StoriesGrid guide = Robolectric.buildActivity(StoriesGrid.class).setup().get();
        GridView grid = guide.findViewById(R.id.stories_grid);
        // Position 1 of the grid's adapter shows the title used by this test.
        assertEquals("Dholki Nights", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());
        // performItemClick takes a view, a position and an id; no view is needed for the click to
        // reach the listener.
        grid.performItemClick(null, 1, 1);
        // Runs the tasks posted by the click so the story dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The dialog's message is the entry at the same index, 1, of the story_texts array.
        assertEquals(guide.getResources().getStringArray(R.array.story_texts)[1], text.getText().toString());
    }

    @Test
    public void privacyPageLiesOverAboutUntilBack() {
        AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
        View page = about.findViewById(R.id.web_layout);
        // The privacy button lays the web layout over the about page and loads the policy page
        // into the WebView.
        about.findViewById(R.id.privacy).performClick();
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals("https://appmaker.example/privacy-policy/",
                shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl());
        about.onBackPressed();
        // The first back only hides the web layout and leaves the activity open; the second
        // finishes it.
        assertEquals(View.GONE, page.getVisibility());
        assertFalse(about.isFinishing());
        about.onBackPressed();
        assertTrue(about.isFinishing());
    }

    @Test
    public void rateOpensTheStorePageAndIsRemembered() {
        RateUsDialog later = Robolectric.buildActivity(RateUsDialog.class).setup().get();
        // Button 2 closes the dialog and stores the rate-us flag as true.
        button(later, 2).performClick();
        assertTrue(later.isFinishing());
        assertTrue(new SettingsSharedPref(later).getRateus());

        RateUsDialog rate = Robolectric.buildActivity(RateUsDialog.class).setup().get();
        // Button 1 opens the app's own store page, leaves the flag false and closes the dialog.
        button(rate, 1).performClick();
        assertEquals("market://details?id=com.talbevik.mehndi_songs_dance",
                shadowOf(rate).getNextStartedActivity().getDataString());
        assertFalse(new SettingsSharedPref(rate).getRateus());
        assertTrue(rate.isFinishing());
    }

    private static View button(RateUsDialog dialog, int index) {
        // The buttons are found by child index inside the first child of the content view, so this
        // depends on the layout's order.
        return ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void reminderNotificationOpensTheStorePageOrSaysThereIsNoNetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting up IndexActivity schedules the reminder alarm read below.
        Robolectric.buildActivity(IndexActivity.class).setup();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Fires the first scheduled alarm's PendingIntent directly instead of waiting for its
        // time.
        shadowOf(alarms).getScheduledAlarms().get(0).operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        // The saved intent of the notification's content PendingIntent is the one a tap would
        // send.
        Intent open = shadowOf(reminder.contentIntent).getSavedIntent();

        // create() alone is enough, since the store page start and the finish happen there.
        NotificationClass online = Robolectric.buildActivity(NotificationClass.class, open).create().get();
        assertEquals("market://details?id=com.talbevik.prismaflagface",
                shadowOf(online).getNextStartedActivity().getDataString());
        assertTrue(online.isFinishing());

        // With no active network the same intent starts nothing, shows the toast and still
        // finishes.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        NotificationClass offline = Robolectric.buildActivity(NotificationClass.class, open).create().get();
        assertEquals(null, shadowOf(offline).getNextStartedActivity());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(offline.isFinishing());
    }
}
