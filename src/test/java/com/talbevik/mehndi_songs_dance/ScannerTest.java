/*
 * Drives the scanner screen, its menu entries and the mood screen, with the main looper paused so
 * each test moves time forward by hand. setUp makes every media source report 500 ms of audio and
 * records each MediaPlayer created in the players list, in creation order. The helpers open a
 * fully set-up ScannerActivity, press or release a finger on the scanner image, advance the looper
 * clock and read the guide text. Tests then check the text, the dialogs, the players' states and
 * the activity each step starts.
 */
package com.talbevik.mehndi_songs_dance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talbevik.mehndi_songs_dance.activity.AppController;
import com.talbevik.mehndi_songs_dance.activity.Help;
import com.talbevik.mehndi_songs_dance.activity.Mood;
import com.talbevik.mehndi_songs_dance.activity.RateUsDialog;
import com.talbevik.mehndi_songs_dance.activity.ScannerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    /**
     * Filled by the create listener in creation order, so index 0 is the first player this test
     * made and the last index is the newest; JUnit builds a new test instance per test, so the
     * list starts empty each time.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // MediaInfo takes a duration and a preparation delay, so every source reports 500 ms and
        // is ready with no wait.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // The listener is static and would otherwise point at an earlier test's list, so it is set
        // again for each test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    private static ScannerActivity open() {
        // setup() takes the activity through create, start, resume and visible, so its views and
        // touch handling exist before the test uses them.
        return Robolectric.buildActivity(ScannerActivity.class).setup().get();
    }

    private static void touch(ScannerActivity scanner, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, at point (10,10) inside the image with no meta
        // state, so DOWN and UP reach the view as one press.
        scanner.findViewById(R.id.ImageViewScanner).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    /**
     * On the paused main looper, idleFor moves the clock forward by millis and runs every task
     * that falls due on the way.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String guide(ScannerActivity scanner) {
        return ((TextView) scanner.findViewById(R.id.Text_guide)).getText().toString();
    }

    @Test
    public void aFingerHeldThroughThreeSweepsOpensTheMoodFiveSecondsLater() {
        ScannerActivity scanner = open();
        // Taken before the press so the elapsed uptime can be measured once the animation is over.
        long down = SystemClock.uptimeMillis();
        touch(scanner, MotionEvent.ACTION_DOWN);
        // The first player created in this test starts as soon as the finger goes down.
        assertTrue(players.get(0).isPlaying());
        assertEquals("VERIFYING", guide(scanner));
        // The main looper runs the bar's animation through to its end, three sweeps of a second.
        idleFor(0);
        // After the sweeps the uptime clock has moved at least 4000 ms from the press.
        assertTrue(SystemClock.uptimeMillis() - down >= 4000);
        assertEquals("Analysing!", guide(scanner));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Nothing is started yet: Mood opens only after the further 5000 ms below.
        assertEquals(null, shadowOf(scanner).getNextStartedActivity());
        idleFor(5000);
        assertEquals(Mood.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFingerLiftedEarlyAbortsTheScanAndTheNextPressReleasesItsPlayer() {
        ScannerActivity scanner = open();
        touch(scanner, MotionEvent.ACTION_DOWN);
        // Releasing right after the press, before the sweeps end, is what aborts the scan.
        touch(scanner, MotionEvent.ACTION_UP);
        assertEquals("SCAN ABORTED", guide(scanner));
        // Even 8000 ms later no activity starts, so the aborted scan leaves no pending start of
        // Mood.
        idleFor(8000);
        assertEquals(null, shadowOf(scanner).getNextStartedActivity());
        touch(scanner, MotionEvent.ACTION_DOWN);
        // END is the shadow state after release(), so the second press has released the first
        // player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void settingsShowTheSavedValuesInvertedAndRestartTheScannerWithTheNewOnes() {
        // Committed before the activity opens so the settings read a stored vibration value of 0.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("VIBRATION", 0).commit();
        ScannerActivity scanner = open();
        // The entry tagged "2" shows the settings with the boxes set from the saved values.
        scanner.findViewById(android.R.id.content).findViewWithTag("2").performClick();
        CheckBox sound = scanner.findViewById(R.id.checkBox_sound);
        CheckBox vibrate = scanner.findViewById(R.id.checkBox_vibrate);
        CheckBox help = scanner.findViewById(R.id.CheckBox_help);
        assertFalse(sound.isChecked());
        // With VIBRATION stored as 0 the vibrate box is shown checked, and the sound and help
        // boxes unchecked.
        assertTrue(vibrate.isChecked());
        assertFalse(help.isChecked());
        scanner.onBackPressed();
        // Back while the settings are shown doesn't finish the scanner.
        assertFalse(scanner.isFinishing());

        sound.setChecked(true);
        help.setChecked(true);
        // Saving finishes this scanner and starts a new one, whose intent is built into a fresh
        // activity below.
        scanner.findViewById(R.id.button_save).performClick();
        assertTrue(scanner.isFinishing());
        Intent restart = shadowOf(scanner).getNextStartedActivity();
        ScannerActivity again = Robolectric.buildActivity(ScannerActivity.class, restart).setup().get();
        // With the help box checked, the restarted scanner hides the help view.
        assertEquals(View.GONE, again.findViewById(R.id.help).getVisibility());
        touch(again, MotionEvent.ACTION_DOWN);
        // With the sound box checked, the newest player does not play on a press.
        assertFalse(players.get(players.size() - 1).isPlaying());
    }

    @Test
    public void helpMoreAppsAndRateUsEntries() {
        ScannerActivity scanner = open();
        View entries = scanner.findViewById(android.R.id.content);
        entries.findViewWithTag("1").performClick();
        // Help is built from the intent that the tag "1" entry started.
        Help help = Robolectric.buildActivity(Help.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
        assertEquals(help.getString(R.string.instructions),
                ((TextView) help.findViewById(R.id.instructions)).getText().toString());
        entries.findViewWithTag("4").performClick();
        assertEquals(RateUsDialog.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());
        entries.findViewWithTag("3").performClick();
        // The tag "3" entry opens a store search while a network is reported.
        assertEquals("market://search?q=pub:Sample+Studio+Apps", shadowOf(scanner).getNextStartedActivity().getDataString());

        ConnectivityManager connectivity = (ConnectivityManager) scanner.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection, so the same entry starts nothing
        // and shows a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        entries.findViewWithTag("3").performClick();
        assertEquals(null, shadowOf(scanner).getNextStartedActivity());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannerEntriesShowTheInterstitialOnEverySecondOpening() {
        // The ad counter is reset to 0 so the count of taps starts from a known value.
        ScannerActivity scanner = open();
        ((AppController) scanner.getApplication()).adPos = 0;
        // Baseline number of log entries under the "Ads" tag.
        int shown = TestSupport.interstitialsShown();
        scanner.findViewById(R.id.help).performClick();
        assertEquals(shown, TestSupport.interstitialsShown());
        scanner.findViewById(R.id.help).performClick();
        // The first tap shows no interstitial and the second shows one, after which the counter is
        // back at 0.
        assertEquals(shown + 1, TestSupport.interstitialsShown());
        assertEquals(0, ((AppController) scanner.getApplication()).adPos);
    }

    @Test
    public void moodShowsAQuoteAfterTheSlideAndScanAgainCloses() {
        // Built with no intent, so Mood picks its quote without any scan data.
        Mood mood = Robolectric.buildActivity(Mood.class).setup().get();
        TextView quote = mood.findViewById(R.id.tvmood);
        List<String> quotes = new ArrayList<>();
        // Resolves quote1 to quote12 by name, so the shown text must match one of these twelve
        // strings.
        for (int i = 1; i <= 12; i++) {
            quotes.add(mood.getString(mood.getResources().getIdentifier("quote" + i, "string", mood.getPackageName())));
        }
        assertTrue(quotes.contains(quote.getText().toString()));
        assertEquals(View.VISIBLE, quote.getVisibility());
        // Scan again finishes Mood, which returns to the scanner below it.
        mood.findViewById(R.id.scanagain).performClick();
        assertTrue(mood.isFinishing());
    }
}
