/*
 * Lazily built singleton using double-checked locking. init must run first, because report and
 * saveNotificationData return early while sp is null. Each report increments a counter keyed by
 * category and overwrites a single last-event JSON string in one apply. Synchronized methods keep
 * the read-then-increment of a counter from interleaving between threads.
 */
package com.calrono.nowatermark.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

/**
 * Sink of the app's analytics events. Each event is counted per category in its own preferences
 * file, the last one is kept, and with debug on it is also written to the log. The last push
 * message is kept as well.
 */
public class AdsEventReporter {
    private static final String TAG = "AdsEventReporter";
    private static final String PREFS = "ads_event_reporter";
    private static final String KEY_COUNT_PREFIX = "count_";
    private static final String KEY_LAST_EVENT = "last_event";
    private static final String KEY_NOTIFICATION_TEXT = "notification_text";
    private static final String KEY_NOTIFICATION_EXTRAS = "notification_extras";
    private static final String KEY_NOTIFICATION_TIME = "notification_time";

    /**
     * Declared volatile so that another thread never sees a partly built instance after the
     * unlocked null check.
     */
    private static volatile AdsEventReporter instance;
    private SharedPreferences sp;
    private boolean debug;

    private AdsEventReporter() {
    }

    public static AdsEventReporter getInstance() {
        if (instance == null) {
            synchronized (AdsEventReporter.class) {
                if (instance == null) {
                    instance = new AdsEventReporter();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context, boolean debug) {
        // Uses the application context so the preferences do not hold on to an Activity; calling
        // init again replaces both settings.
        this.sp = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.debug = debug;
    }

    public synchronized void report(String category, String action, String label, String className) {
        if (debug) {
            // Logging happens before the sp check, so it works even before init.
            Log.d(TAG, category + " | " + action + " | " + label + " | " + className);
        }
        if (sp == null) {
            return;
        }
        JSONObject event = new JSONObject();
        event.put("category", category);
        event.put("action", action);
        event.put("label", label);
        event.put("className", className);
        event.put("time", System.currentTimeMillis());
        // One key per category: category "download" is counted under count_download, and a null
        // category is counted under count_null.
        String countKey = KEY_COUNT_PREFIX + category;
        sp.edit()
                .putInt(countKey, sp.getInt(countKey, 0) + 1)
                .putString(KEY_LAST_EVENT, event.toJSONString())
                .apply();
    }

    public synchronized void saveNotificationData(String text, Bundle extras) {
        if (sp == null) {
            return;
        }
        JSONObject json = new JSONObject();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Every extra is stored in its string form. Each call overwrites the same three
                // keys, so only the latest notification is kept.
                json.put(key, value == null ? null : String.valueOf(value));
            }
        }
        sp.edit()
                .putString(KEY_NOTIFICATION_TEXT, text)
                .putString(KEY_NOTIFICATION_EXTRAS, json.toJSONString())
                .putLong(KEY_NOTIFICATION_TIME, System.currentTimeMillis())
                .apply();
    }
}
