/*
 * Keeps two one-way flags, rate-us and first-time, in a private shared-preferences file. Each
 * getter returns true until its setter has stored false, and nothing here sets a flag back to
 * true.
 */
package com.talbevik.mehndi_songs_dance.activity;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsSharedPref {
    int PRIVATE_MODE = 0;



    public static final String RATEUS = "rateus";
    public static final String FIRSTTYM = "firsttym";
    // Sharedpref file name
    private static final String PREF_NAME = "PREFERENCES";


    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    /**
     * One editor is opened per instance and reused by both setters. Each setter calls commit,
     * which writes to storage before returning.
     */
    public SettingsSharedPref(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    public void setRateus(){
        editor.putBoolean(RATEUS, false);
        editor.commit();
    }
    public boolean getRateus(){
        return 	pref.getBoolean(RATEUS, true);

    }
    public void setFirsttym(){
        editor.putBoolean(FIRSTTYM, false);
        editor.commit();
    }
    public boolean getFirsttym(){
        return 	pref.getBoolean(FIRSTTYM, true);

    }

}
