package com.talbevik.mehndi_songs_dance.prefrences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the index of the SoundCloud client id in use, so a swap outlives the screen.
 */
public class PrefrenceManager {
    private static final String PREF_NAME = "SOUNDCLOUD";
    private static final String ID_POSITION = "IDPosition";
    private SharedPreferences pref;

    public PrefrenceManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getIDPosition() {
        return pref.getInt(ID_POSITION, 0);
    }

    public void setIDPosition(int position) {
        pref.edit().putInt(ID_POSITION, position).commit();
    }
}
