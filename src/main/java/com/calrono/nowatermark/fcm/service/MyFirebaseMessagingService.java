/*
 * Receives push messages from Firebase Cloud Messaging and reacts to the two parts a message can
 * carry. A data payload queues one FcmWorker job on WorkManager. A notification body leads to a
 * system notification that opens MainActivity. A message carrying both triggers both, data first.
 * Token refreshes are logged and handed to sendRegistrationToServer.
 */
package com.calrono.nowatermark.fcm.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.fcm.work.FcmWorker;
import com.calrono.nowatermark.mvp.v.activity.MainActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // 检查消息包含数据负载
        if (remoteMessage.getData().size() > 0) {
            // Only the whole data map is logged; the payload itself does not reach the worker,
            // since scheduleWork builds its request without input data.
            Log.d(TAG, "消息数据负载： " + remoteMessage.getData());

            // 使用 WorkManager 处理数据
            scheduleWork();
        }

        // 检查消息包含通知负载
        String notificationBody = "";
        // notificationBody stays empty unless a notification part exists, so a data-only message
        // skips showNotification below.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "消息通知正文： " + remoteMessage.getNotification().getBody());
            notificationBody = remoteMessage.getNotification().getBody();
        }

        if (ValidUtils.isNotEmpty(notificationBody))
            showNotification(notificationBody);
    }

    /**
     * 安排使用作业分派程序处理任务
     */
    private void scheduleWork() {
        // Each call builds a fresh one-time request, so every data message queues its own separate
        // run of FcmWorker.
        OneTimeWorkRequest work = new OneTimeWorkRequest.Builder(FcmWorker.class).build();
        WorkManager.getInstance(this).beginWith(work).enqueue();
    }

    /**
     * 记录短时间任务何时结束。
     */
    private void logShortTaskDone() {
        Log.d(TAG, "短暂的任务完成了。");
    }

    /**
     * 当令牌刷新时调用。
     *
     * @param token 新令牌。
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "刷新token");

        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
    }

    /**
     * 创建并显示展示消息的通知。
     *
     * @param messageBody FCM 消息正文
     */
    private void showNotification(String messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP closes the activities above an already running MainActivity in the task
        // instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 is reused for every notification, FLAG_ONE_SHOT lets this PendingIntent
        // fire just once, and FLAG_IMMUTABLE stops the sender side from filling in or altering the
        // intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        // The same channel ID is used for the builder and for the channel created below, so on API
        // 26 and later the notification lands in that channel.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists does not change its importance.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "频道可读标题",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The fixed ID 0 means each new notification replaces the previous one rather than adding
        // another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}
