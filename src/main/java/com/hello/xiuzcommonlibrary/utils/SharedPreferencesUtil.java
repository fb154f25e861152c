/*
 * Wraps one private preferences file of boolean flags; each getInstance builds a thin wrapper over
 * the application's cached file, and writes go through apply, so later reads see them at once
 * while the disk write happens in the background.
 */
package com.hello.xiuzcommonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the library's flags in one SharedPreferences file of the app.
 */
public class SharedPreferencesUtil {
    /**
     * A different name means a new, empty file; flags saved under this one would no longer be
     * read.
     */
    private static final String FILE_NAME = "xiuz_common";

    private final SharedPreferences preferences;

    private SharedPreferencesUtil(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The system caches the preferences file per application, so a new wrapper per call is cheap
     * and never holds on to an old application.
     */
    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putData(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
