// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served here): a plain Android
// Service. The push service would call onMessageReceived for each message and onNewToken when the token
// changes; with no push service here, a run or test calls them itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
