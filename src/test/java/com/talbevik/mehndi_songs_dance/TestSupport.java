package com.talbevik.mehndi_songs_dance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.talbevik.mehndi_songs_dance.activity.AppController;

import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.time.Duration;
import java.util.concurrent.Callable;

import webapi.LocalApiServer;

/**
 * Reaches the local web API stand-in from the app's https URLs, and waits for network answers.
 */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * Serves the files of root; every https://HOST/PATH the app opens goes to it. The JVM takes
     * the URL handler once, so it reads the port of the server started last.
     */
    static LocalApiServer startServer(File root) throws IOException {
        LocalApiServer server = new LocalApiServer(root);
        System.setProperty("localapi.port", String.valueOf(server.getPort()));
        if (System.getProperty("localapi.handler") == null) {
            System.setProperty("localapi.handler", "set");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    return new URL("http://127.0.0.1:" + System.getProperty("localapi.port") + "/"
                            + url.getHost() + url.getFile()).openConnection();
                }
            });
        }
        return server;
    }

    /**
     * Runs the main looper, its clock with it, until the condition holds, for ten seconds at most.
     */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    static int interstitialsShown() {
        return ShadowLog.getLogsForTag("Ads").size();
    }

    /**
     * Taps four times from a counter of 0: the second and the fourth tap show the interstitial.
     */
    static void assertEverySecondTapShowsTheInterstitial(Context context, Runnable tap) {
        ((AppController) context.getApplicationContext()).adPos = 0;
        int shown = interstitialsShown();
        for (int taps = 1; taps <= 4; taps++) {
            tap.run();
            assertEquals(shown + taps / 2, interstitialsShown());
        }
    }
}
