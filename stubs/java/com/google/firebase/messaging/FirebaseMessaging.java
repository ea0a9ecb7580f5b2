// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (com.google.firebase:firebase-messaging, not
// served here). There is no push service behind it: getToken() answers a served play-services Task with
// a registration token made once on this device and kept in SharedPreferences; the auto-init switch is
// kept there too. Messages reach the app only when a run or test calls FirebaseMessagingService itself.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;

public class FirebaseMessaging {
    private static final String PREFS = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_AUTO_INIT = "auto_init";

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    /**
     * The SDK's getInstance() throws when no default FirebaseApp has been initialised. This stub
     * needs no FirebaseApp, only a running application when getToken or setAutoInitEnabled is
     * called.
     */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        try {
            return Tasks.forResult(storedOrNewToken(prefs()));
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    public void setAutoInitEnabled(boolean enabled) {
        prefs().edit().putBoolean(KEY_AUTO_INIT, enabled).apply();
    }

    private static synchronized String storedOrNewToken(SharedPreferences prefs) {
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = randomPart(8) + ":" + randomPart(96);
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }

    private static String randomPart(int bytes) {
        byte[] data = new byte[bytes];
        new SecureRandom().nextBytes(data);
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /** The real SDK gets the application from its init provider; here it is asked of the running process. */
    private static SharedPreferences prefs() {
        Context context;
        try {
            context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("FirebaseMessaging: the application is not reachable", e);
        }
        if (context == null) {
            throw new IllegalStateException("FirebaseMessaging: called before the application started");
        }
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
