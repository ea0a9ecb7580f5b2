/*
 * Writes debug messages to Logcat. String.valueOf turns a null message into the text "null", so
 * Log.d always receives a message.
 */
package com.calrono.jess.arms.utils;

import android.util.Log;

/**
 * Debug-level logging under a default or a given tag.
 */
public final class DebugLog {
    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debugWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
