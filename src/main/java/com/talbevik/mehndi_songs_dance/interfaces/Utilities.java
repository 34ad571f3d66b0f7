package com.talbevik.mehndi_songs_dance.interfaces;

import java.util.Locale;

/**
 * Conversions between player positions, timer labels and the 0 to 100 seek bar.
 */
public class Utilities {

    /**
     * Gives m:ss, or h:mm:ss from one hour on; 65000 gives "1:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        long hours = milliseconds / 3600000;
        long minutes = milliseconds % 3600000 / 60000;
        long seconds = milliseconds % 60000 / 1000;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%d:%02d", minutes, seconds);
    }

    public int getProgressPercentage(long currentDuration, long totalDuration) {
        if (totalDuration <= 0) {
            return 0;
        }
        return (int) (currentDuration * 100 / totalDuration);
    }

    public int progressToTimer(int progress, int totalDuration) {
        return (int) ((long) progress * totalDuration / 100);
    }
}
