/*
 * Returns a per-device id. It uses the system ANDROID_ID when that is usable; otherwise it makes a
 * random id once and keeps it in a private preferences file, so later calls return the same value.
 */
package com.calrono.nowatermark.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device id: the ANDROID_ID, or a random id kept in the app's own preferences when that is
 * missing or the known broken value.
 */
public class DeviceIdUtils {
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";
    private static final String PREFS = "device_id_prefs";
    private static final String KEY = "device_id";

    private DeviceIdUtils() {
    }

    /**
     * The method is synchronized so that two threads in this process cannot each create and store
     * a different random id.
     */
    public static synchronized String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty id, or the BROKEN_ANDROID_ID value, falls through to the stored id.
        if (!TextUtils.isEmpty(androidId) && !BROKEN_ANDROID_ID.equals(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (TextUtils.isEmpty(id)) {
            // The new id is 32 hex characters, a random UUID with its dashes removed. apply()
            // writes it in the background, but later reads see the value at once.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
