/*
 * Tests the audio category list and the music player against TestSupport's local server, which
 * serves the files under a temporary folder and receives every https URL the app opens. setUp
 * writes one mp3 per title into a soundcloud folder, makes each media source report 70000 ms, and
 * records every MediaPlayer created. openCategory taps a tagged entry on AudioSongsIndex and
 * builds AudioList from the started intent; openTrack waits for category 2 to list all titles,
 * then taps a row and builds MusicActivity the same way. waitUntil is used wherever the answer
 * comes back over the network.
 */
package com.talbevik.mehndi_songs_dance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talbevik.mehndi_songs_dance.activity.AppController;
import com.talbevik.mehndi_songs_dance.activity.AudioList;
import com.talbevik.mehndi_songs_dance.activity.AudioSongsIndex;
import com.talbevik.mehndi_songs_dance.activity.MusicActivity;
import com.talbevik.mehndi_songs_dance.interfaces.Config;
import com.talbevik.mehndi_songs_dance.interfaces.Utilities;
import com.talbevik.mehndi_songs_dance.prefrences.PrefrenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import webapi.LocalApiServer;

@RunWith(RobolectricTestRunner.class)
public class SongsTest {
    /**
     * The order is the order the list must show and the order next, previous and completion move
     * through.
     */
    private static final String[] TITLES = {"Dholki Beat", "Mehndi Night", "Tappay Mix"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalApiServer server;
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The file contents are just the title bytes; the tests read only the listed names.
        File tracks = folder.newFolder("soundcloud");
        for (String title : TITLES) {
            Files.write(new File(tracks, title + ".mp3").toPath(), title.getBytes());
        }
        // A new server is started for each test on the current temporary folder.
        server = TestSupport.startServer(folder.getRoot());
        // 70000 ms is the 1:10 total shown by the player and the point where completion is
        // reached.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(70000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        // Stopping the server frees its port; each test starts its own.
        server.stop();
    }

    private AudioList openCategory(int tag) throws Exception {
        AudioSongsIndex index = Robolectric.buildActivity(AudioSongsIndex.class).setup().get();
        index.findViewById(android.R.id.content).findViewWithTag(String.valueOf(tag)).performClick();
        return Robolectric.buildActivity(AudioList.class, shadowOf(index).getNextStartedActivity()).setup().get();
    }

    private MusicActivity openTrack(int position) throws Exception {
        AudioList list = openCategory(2);
        ListView tracks = list.findViewById(R.id.track_list_view);
        // The rows arrive asynchronously, so the looper is run until all three titles are listed.
        TestSupport.waitUntil(() -> tracks.getAdapter().getCount() == TITLES.length);
        tracks.performItemClick(null, position, position);
        Intent play = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(MusicActivity.class, play).setup().get();
    }

    @Test
    public void categoryListsTheTracksAndATapOpensThePlayer() throws Exception {
        AudioList list = openCategory(2);
        // Category tag 2 is titled "Punjabi Tappay", and the same title travels to the player as
        // its header.
        assertEquals("Punjabi Tappay", list.getSupportActionBar().getTitle().toString());
        ListView tracks = list.findViewById(R.id.track_list_view);
        TestSupport.waitUntil(() -> tracks.getAdapter().getCount() == TITLES.length);
        for (int i = 0; i < TITLES.length; i++) {
            assertEquals(TITLES[i], ((TextView) tracks.getAdapter().getView(i, null, tracks)).getText().toString());
        }
        // The progress bar is hidden once the rows are loaded.
        assertEquals(View.GONE, list.findViewById(R.id.progressBar1).getVisibility());

        tracks.performItemClick(null, 1, 1);
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals("Punjabi Tappay", play.getStringExtra("HEADER"));
        MusicActivity player = Robolectric.buildActivity(MusicActivity.class, play).setup().get();
        // Row 1 opens the second title, and the player shows it once its request completes.
        TestSupport.waitUntil(() -> title(player).equals("Mehndi Night"));
        assertEquals("Punjabi Tappay", ((TextView) player.findViewById(R.id.header)).getText().toString());
    }

    @Test
    public void anEmptyAnswerShowsAnEmptyList() throws Exception {
        // With every track file deleted the server answers with no tracks.
        for (File track : new File(folder.getRoot(), "soundcloud").listFiles()) {
            assertTrue(track.delete());
        }
        AudioList list = openCategory(0);
        TestSupport.waitUntil(() -> list.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        assertEquals(0, ((ListView) list.findViewById(R.id.track_list_view)).getAdapter().getCount());
        // An empty answer still leaves the list open, with zero rows.
        assertFalse(list.isFinishing());
    }

    @Test
    public void aFailedRequestShowsTheToastAndCloses() throws Exception {
        // With the server stopped the request fails, so the list shows the slow-connection toast
        // and finishes.
        server.stop();
        AudioList list = openCategory(1);
        TestSupport.waitUntil(list::isFinishing);
        assertEquals("Your Internet Speed is low. Kindly try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void limitedClientIdsAreSkippedWrappingAndTheNextOneIsSaved() throws Exception {
        // Ids 11 and 0 are listed as limited for the server.
        Files.write(new File(folder.getRoot(), "soundcloud-limited.txt").toPath(),
                (Config.CLIENT_IDS[11] + "\n" + Config.CLIENT_IDS[0] + "\n").getBytes());
        // Starting from saved position 11, the player skips id 11, goes from 11 on to 0, skips
        // that too and lands on 1.
        new PrefrenceManager(RuntimeEnvironment.getApplication()).setIDPosition(11);
        MusicActivity player = openTrack(0);
        TestSupport.waitUntil(() -> player(player).isPlaying());
        // Position 1 is the one saved and the one whose id appears in the stream URL.
        assertEquals(1, new PrefrenceManager(player).getIDPosition());
        assertEquals(DataSource.toDataSource("https://api.soundcloud.com/tracks/1/stream?client_id=" + Config.CLIENT_IDS[1]),
                shadowOf(player(player)).getDataSource());
    }

    @Test
    public void playerControlsMoveWithinAndBetweenTracks() throws Exception {
        MusicActivity player = openTrack(2);
        TestSupport.waitUntil(() -> player(player).isPlaying());
        assertEquals("Tappay Mix", title(player));

        // Forward moves 5000 ms; the 100 ms idle lets the labels update, giving 0:05 of 1:10 and a
        // position from 5000 up to but not including 5500.
        player.findViewById(R.id.btnForward).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("0:05", label(player, R.id.songCurrentDurationLabel));
        assertEquals("1:10", label(player, R.id.songTotalDurationLabel));
        assertTrue(player(player).getCurrentPosition() >= 5000 && player(player).getCurrentPosition() < 5500);
        for (int i = 0; i < 2; i++) {
            player.findViewById(R.id.btnBackward).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two backward presses from about 5100 ms leave the position at 0, not below it.
        assertEquals(0, player(player).getCurrentPosition());

        player.findViewById(R.id.btnPlay).performClick();
        // The play button toggles: first press pauses, second resumes.
        assertFalse(player(player).isPlaying());
        player.findViewById(R.id.btnPlay).performClick();
        assertTrue(player(player).isPlaying());

        player.findViewById(R.id.btnNext).performClick();
        // Next from the last title, index 2, wraps to index 0, and previous returns to index 2.
        assertEquals("Dholki Beat", title(player));
        player.findViewById(R.id.btnPrevious).performClick();
        assertEquals("Tappay Mix", title(player));

        TestSupport.waitUntil(() -> player(player).isPlaying());
        // Idling 71 s passes the 70 s duration, so completion moves on and wraps to the first
        // title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(71));
        assertEquals("Dholki Beat", title(player));

        ((AppController) player.getApplication()).adPos = 0;
        int shown = TestSupport.interstitialsShown();
        player.findViewById(R.id.btnNext).performClick();
        player.findViewById(R.id.btnNext).performClick();
        assertEquals(shown, TestSupport.interstitialsShown());
        player.findViewById(R.id.btnPrevious).performClick();
        assertEquals(shown + 1, TestSupport.interstitialsShown());
    }

    @Test
    public void timerLabelsAndSeekBarConversions() {
        Utilities utils = new Utilities();
        // 65000 ms is 1 min 5 s, giving "1:05".
        assertEquals("1:05", utils.milliSecondsToTimer(65000));
        assertEquals("0:00", utils.milliSecondsToTimer(0));
        // 3725000 ms is 1 h 2 min 5 s, so hours appear and minutes are padded, giving "1:02:05".
        assertEquals("1:02:05", utils.milliSecondsToTimer(3725000));
        // 30000 of 120000 is 25 percent; a zero total gives 0 instead of failing.
        assertEquals(25, utils.getProgressPercentage(30000, 120000));
        assertEquals(0, utils.getProgressPercentage(0, 0));
        // 25 percent of 120000 ms is 30000 ms, and 100 percent of 2000000 ms is the full 2000000.
        assertEquals(30000, utils.progressToTimer(25, 120000));
        assertEquals(2000000, utils.progressToTimer(100, 2000000));
    }

    /**
     * Ignores its argument and returns the newest player created in this test.
     */
    private MediaPlayer player(MusicActivity activity) {
        return players.get(players.size() - 1);
    }

    private static String title(MusicActivity player) {
        return label(player, R.id.txtSongTitle);
    }

    private static String label(MusicActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }
}
