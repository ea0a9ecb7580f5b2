/*
 * One Robolectric test of push handling. At start-up the main screen creates the notification
 * channel and stores the messaging token. The messaging service is then given a notification
 * message and a data-only message. The notification message must post a notification on that
 * channel that opens MainActivity through an immutable PendingIntent. The data message must post
 * nothing and instead run FcmWorker through WorkManager to success, which is why WorkManager is
 * set up first by creating the startup provider by hand.
 */
package com.calrono.nowatermark;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.calrono.nowatermark.tools.SpUtils;
import com.calrono.nowatermark.constant.AppConstants;
import com.calrono.nowatermark.fcm.service.MyFirebaseMessagingService;
import com.calrono.nowatermark.fcm.work.FcmWorker;
import com.calrono.nowatermark.mvp.v.activity.MainActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
    @BeforeClass
    public static void server() throws Exception {
        // The returned URL is not kept; only the running server is needed.
        LocalServer.start();
    }

    @Test
    public void pushesShowNotificationAndRunWorker() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Android makes the manifest's providers at process start (androidx.startup's one initialises
        // WorkManager) and names the default process after the package; Robolectric makes a provider
        // when it is first resolved and leaves the process name unset.
        app.getApplicationInfo().processName = app.getPackageName();
        // Resolving the startup provider creates it, which runs its initialisers and so sets up
        // WorkManager before the service enqueues any work.
        app.getContentResolver().acquireContentProviderClient(app.getPackageName() + ".androidx-startup");

        // MainActivity at start: makes the channel, saves the token without showing it.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The condition never holds, so this waits a full second for the token to be fetched and
        // saved.
        Wait.until(() -> false, 1);
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, SpUtils.getInstance().getString(AppConstants.SP_REGISTRATION_ID, null));
        // The token is saved without a toast showing the formatted token message.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.msg_token_fmt, token)));
        String channel = app.getString(R.string.default_notification_channel_id);
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, nm.getNotificationChannel(channel).getImportance());

        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage(null, new RemoteMessage.Notification("Hi", "New video")));
        // The first posted notification is the one made from the notification message.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(channel, n.getChannelId());
        assertEquals("New video", shadowOf(n).getContentText());
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // Android 12+ refuses a PendingIntent without a mutability flag (Robolectric doesn't).
        assertTrue((shadowOf(n.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);

        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("k", "v"), null));
        // The data-only message adds no notification, so the count stays at one.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        WorkManager wm = WorkManager.getInstance(app);
        assertTrue(Wait.until(() -> {
            try {
                // Work is looked up by a tag equal to FcmWorker's class name. The wait ends when
                // there is exactly one entry and it has SUCCEEDED, for up to 20 seconds.
                List<WorkInfo> w = wm.getWorkInfosByTag(FcmWorker.class.getName()).get();
                return w.size() == 1 && w.get(0).getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                // Lookup errors are rethrown unchecked, so the test fails instead of waiting on as
                // if the work were unfinished.
                throw new RuntimeException(e);
            }
        }, 20));
    }
}
