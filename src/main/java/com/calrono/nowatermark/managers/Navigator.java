/*
 * Centralizes screen navigation: each open method builds an explicit Intent for one activity,
 * stores that screen's arguments as extras under fixed string keys, and starts it from the given
 * Context. All but openSuperVideoPlayer go through createIntent, which adds FLAG_ACTIVITY_NEW_TASK
 * so that a non-Activity Context can start them. openSuperVideoPlayer builds its own intent and
 * starts it for a result. Callers use the single shared instance from getInstance, and every open
 * method declares throws Throwable, so each call site must catch or rethrow it.
 */
package com.calrono.nowatermark.managers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.calrono.nowatermark.mvp.m.entity.NwVideoInfo;
import com.calrono.nowatermark.mvp.v.activity.AaccessForbiddenAppActivity;
import com.calrono.nowatermark.mvp.v.activity.AboutAppActivity;
import com.calrono.nowatermark.mvp.v.activity.HoverTeleprompterActivity;
import com.calrono.nowatermark.mvp.v.activity.MainActivity;
import com.calrono.nowatermark.mvp.v.activity.PromptListActivity;
import com.calrono.nowatermark.mvp.v.activity.SettingsActivity;
import com.calrono.nowatermark.mvp.v.activity.SuperVideoPlayerActivity;
import com.calrono.nowatermark.mvp.v.activity.TeleprompterActivity;
import com.calrono.nowatermark.mvp.v.activity.TeleprompterPlayActivity;
import com.calrono.nowatermark.mvp.v.activity.TeleprompterSettingsActivity;
import com.calrono.nowatermark.mvp.v.activity.TiktokWebActivity;
import com.calrono.nowatermark.mvp.v.activity.VideoDownloadSuccessActivity;
import com.calrono.nowatermark.mvp.v.activity.WebUrlActivity;
import com.calrono.nowatermark.mvp.v.activity.WelcomeActivity;

public class Navigator {

    /**
     * 静态变量
     */
    private static Navigator instance;


    /**
     * 单例模式
     *
     * @return
     */
    public static Navigator getInstance() {
        // The second check under the lock keeps concurrent first calls from each creating an
        // instance.
        if (instance == null) {
            synchronized (Navigator.class) {
                if (instance == null) {
                    instance = new Navigator();
                }
            }
        }
        return instance;
    }

    /**
     * 来自Context的createIntent方法。
     *
     * @param context
     *        上下文
     * @param cls
     *        目标意图类
     *
     * @return 返回Intent对象
     */
    private static Intent createIntent(@NonNull Context context, Class<?> cls) throws Throwable {
        Intent intent = new Intent(context, cls);
        // setFlags replaces any existing flags rather than adding to them, leaving NEW_TASK as the
        // only flag; Android requires that flag when startActivity is called on a Context that is
        // not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Only asks the activity to finish; its teardown callbacks run later on the main thread.
     */
    public void closeActivity(@NonNull Activity activity) {
        activity.finish();
    }

    /**
     * 关于app
     * @param context
     * @param title
     */
    public void openAbout(Context context, String title) throws Throwable {
        Intent intent = createIntent(context, AboutAppActivity.class);
        // Stored under the key title; any screen reading it must use the same key string.
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
    /**
     * 拒绝访问app
     * @param context
     */
    public void openAccessForbiddenApp(Context context) throws Throwable {
        Intent intent = createIntent(context, AaccessForbiddenAppActivity.class);
        context.startActivity(intent);
    }

    /**
     * 悬浮提词器主界面
     *
     * @param context
     * @param title
     */
    public void openHoverTeleprompter(Context context, String title) throws Throwable {
        Intent intent = createIntent(context, HoverTeleprompterActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * 首页
     *
     * @param context
     */
    public void openMain(@NonNull Context context) throws Throwable {
        // No extras are added, so MainActivity receives only the NEW_TASK flag set by
        // createIntent.
        Intent intent = createIntent(context, MainActivity.class);
        context.startActivity(intent);
    }
    /**
     * 选择提词器充电
     * @param context
     * @param title
     **/
    public void openPromptList(Context context, String title, int type) throws Throwable {
        Intent intent = createIntent(context, PromptListActivity.class);
        intent.putExtra("title", title);
        // type is stored as an int, so it must be read back with getIntExtra; reading it as
        // another type yields the default value.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 设置-关于视频
     *
     * @param context
     */
    public void openSettings(@NonNull Context context) throws Throwable {
        Intent intent = createIntent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 超级视频播放器
     * @param context
     */
    public void openSuperVideoPlayer(@NonNull Activity context, String url, @NonNull String name, @NonNull String cover, int type) throws Throwable {
        // Not createIntent: its NEW_TASK would cancel the result at once, before the player returns it.
        Intent intent = new Intent(context, SuperVideoPlayerActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        intent.putExtra("cover", cover);
        intent.putExtra("type", type);
        // Started for result with SuperVideoPlayerActivity.REQUEST_CODE. The caller's
        // onActivityResult must compare against this same number.
        context.startActivityForResult(intent, SuperVideoPlayerActivity.REQUEST_CODE);
    }

    /*
    视频下载完成界面
     */
    public void openVideoResult(@NonNull Activity context, String url, @NonNull String name, @NonNull String cover, int type, NwVideoInfo downloadedInfo) throws Throwable {
        Intent intent = createIntent(context, VideoDownloadSuccessActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("name", name);
        intent.putExtra("cover", cover);
        // Unlike the player launch, the int goes under downloadType and the video info under
        // videoDownloaded, and the screen is started with plain startActivity rather than for a
        // result.
        intent.putExtra("downloadType", type);
        // putExtra resolves to the Parcelable or Serializable overload according to NwVideoInfo's
        // type, so the receiver must read it back the same way.
        intent.putExtra("videoDownloaded", downloadedInfo);
        context.startActivity(intent);
    }

    /**
     * 提词器主界面
     *
     * @param context
     * @param title
     */
    public void openTeleprompter(Context context, String title) throws Throwable {
        Intent intent = createIntent(context, TeleprompterActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    public void warmUp(@NonNull Context context) throws Throwable {
    }

    /**
     * 首次安装欢迎页
     *
     * @param context
     */
    public void openWelcome(Context context, int type) throws Throwable {
        // As in openPromptList, the int type extra must be read back with getIntExtra.
        Intent intent = createIntent(context, WelcomeActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    /**
     * web界面
     * @param context
     * @param url
     */
    public void openWebUrl(Context context, String url, String title) throws Throwable {
        Intent intent = createIntent(context, WebUrlActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }



    /**
     * 全屏提词器播放
     *
     * @param context
     * @param promptStr
     * @param title
     */
    public void openTeleprompterPlay(Context context, String promptStr, String title) throws Throwable {
        Intent intent = createIntent(context, TeleprompterPlayActivity.class);
        // The script text travels under prompterStr, the same key openTeleprompterSettings uses,
        // so both screens share one key for the prompt text.
        intent.putExtra("prompterStr", promptStr);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    /**
     * 编辑提词器文本
     *
     * @param context
     * @param title
     * @param promptStr
     */
    public void openTeleprompterSettings(Context context, String title, String promptStr) throws Throwable {
        Intent intent = createIntent(context, TeleprompterSettingsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("prompterStr", promptStr);
        context.startActivity(intent);
    }

    public void openTiktokWeb(Context context, String url, String title, boolean isLogin, int taskType,String orderId) throws Throwable {
        Intent intent = createIntent(context, TiktokWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // isLogin goes in as a boolean and taskType as an int; orderId is a String that may be
        // null, in which case getStringExtra returns null on the receiving side.
        intent.putExtra("isLogin", isLogin);
        intent.putExtra("taskType", taskType);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

}
