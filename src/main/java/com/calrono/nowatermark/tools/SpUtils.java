/*
 * Reads and writes typed values in one private preferences file, opened from the application
 * object on every call. The singleton holds no state of its own; it only gives callers a shared
 * entry point. Writes use apply(), so reads see them at once while they reach disk in the
 * background.
 */
package com.calrono.nowatermark.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrono.nowatermark.app.TtdApplication;

/**
 * The app's SharedPreferences. Nothing initialises it: the preferences are opened from the
 * application object on first use.
 */
public class SpUtils {
    private static final String SP_NAME = "nowatermark_sp";
    /**
     * The field is volatile so that the double-checked creation in getInstance is safe.
     */
    private static volatile SpUtils instance;

    private SpUtils() {
    }

    public static SpUtils getInstance() {
        if (instance == null) {
            synchronized (SpUtils.class) {
                if (instance == null) {
                    instance = new SpUtils();
                }
            }
        }
        return instance;
    }

    /**
     * getSharedPreferences returns the platform's cached instance for the same name, so opening it
     * on each call does not reload the file.
     */
    private SharedPreferences prefs() {
        Context context = TtdApplication.getInstance();
        if (context == null) {
            // Any get or put made before the application object exists fails here.
            throw new IllegalStateException("SpUtils used before the application was created");
        }
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        // def is returned when the key is missing; a key stored with another type throws
        // ClassCastException.
        return prefs().getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return prefs().getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
