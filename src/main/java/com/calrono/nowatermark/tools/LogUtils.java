/*
 * Static logging shortcuts over android.util.Log. d, debug and debugWithTag log at debug level,
 * log and logWithTag at verbose, info at info, and error at error. All use the NoWatermark tag
 * unless a tag is given.
 */
package com.calrono.nowatermark.tools;

import android.util.Log;

/**
 * Debug log wrapper over android.util.Log with the app's tag.
 */
public class LogUtils {
    private static final String TAG = "NoWatermark";

    private LogUtils() {
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void debug(String msg) {
        debugWithTag(TAG, msg);
    }

    public static void debugWithTag(String tag, String msg) {
        // String.valueOf turns a null message into "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        logWithTag(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
