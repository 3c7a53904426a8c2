package com.dorvatec.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    private static final String PREF_NAME = "dorvatec_prefs";

    /**
     * The one app-private preferences file, whatever context it is reached through.
     */
    public static SharedPreferences getSharedPref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
