/*
 * Checks the store listing for a newer version and asks the user to update. start stores the
 * activity, flags and app config in static fields and runs a new task. doInBackground scrapes the
 * online version text from the listing page. onPostExecute compares it with the installed
 * versionName and shows an optional or forced update dialog, or a toast when the app is current.
 * The dialog, config and selector are static and shared across runs, so later runs see what
 * earlier ones left behind.
 */
package com.calrono.nowatermark.tools;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.view.dialog.CommonMsgDialog;
import com.calrono.nowatermark.mvp.v.view.ToastIos;

import org.jsoup.Jsoup;

/**
 * app check update for google play
 */
public class AppUpdateChecker extends AsyncTask<String, String, String> {

    /**
     * Overwritten by every start call; only read when the online version is not newer.
     */
    public static boolean showNoUpdateToast = false;
    /**
     * When true, one static dialog is kept across runs and a "Not now" choice suppresses later
     * optional prompts.
     */
    private static boolean reuseDialog = true;
    private static Activity activity;
    /**
     * Left unchanged if the lookup in start throws, so it can still hold a value from an earlier
     * run, or null.
     */
    private static AppConfigInfo configInfo;
    private static CommonMsgDialog updateDialog;
    /**
     * Default CSS selector for the version text. A non-empty selector from the config replaces it,
     * and because the field is static it stays replaced for later runs.
     */
    public static String versionSelector = "div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)";
    /**
     * Per-instance, and each start call creates a new instance, so this flag only tracks the
     * dialog shown by this task.
     */
    private boolean dialogShowing=false;

    public static void start(Activity activity, boolean showNoUpdateToast, boolean reuseDialog) {
        AppUpdateChecker.activity = activity;
        AppUpdateChecker.showNoUpdateToast = showNoUpdateToast;

        try {
            configInfo = TtdApplication.getInstance().getAppConfig();
        }catch (Throwable tx){}

        AppUpdateChecker.reuseDialog = reuseDialog;
        new AppUpdateChecker().execute();

    }

    static int compareVersions(String v1, String v2) {
        if (v1.equals(v2)) {
            return 0;
        }

        String[] components1 = v1.split("\\.");
        String[] components2 = v2.split("\\.");

        int length = Math.min(components1.length, components2.length);

        int diff = 0;
        int index;
        // The empty loop body is intended: the condition computes diff and stops at the first
        // differing part, leaving index there.
        for (index = 0;
             index < length && (diff = Integer.parseInt(components1[index]) - Integer.parseInt(components2[index])) == 0;
             index++) {
        }

        // Shared parts are equal, so only a positive trailing part in the longer version decides
        // the order; trailing zeros are ignored.
        if (diff == 0) {
            for (int i = index; i < components1.length; i++) {
                if (Integer.parseInt(components1[i]) > 0) {
                    return 1;
                }
            }
            for (int i = index; i < components2.length; i++) {
                if (Integer.parseInt(components2[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        }

        return diff > 0 ? 1 : -1;
    }

    static String getInstalledVersion(Activity activity) throws Throwable {
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
        return packageInfo.versionName;
    }

    @Override
    protected String doInBackground(String... arg) {

        LogUtils.log("updateapp= doInBackground" + arg);
        // A non-empty selector from the app config takes precedence over the default.
        if (ValidUtils.isNotNull(configInfo)) {
            String versionSelectorApi = configInfo.getCheckAppUpdateRegexp();
            if (ValidUtils.isNotEmpty(versionSelectorApi)) {
                versionSelector = versionSelectorApi;
            }
        }

        try {
            // The host comes from the "nowater.host" system property when set, otherwise from the
            // Play store. The result is the own text of the first element matching the selector.
            String newVersion = Jsoup.connect(System.getProperty("nowater.host", "https://play.google.com") + "/store/apps/details?id=" + activity.getPackageName() + "&hl=it")
                    .timeout(30000)
                    .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com")
                    .get()
                    .select(versionSelector)
                    .first()
                    .ownText();
            return newVersion;
        } catch (Throwable e) {
            // Any failure, including a network error or no element matching the selector, yields
            // null, which onPostExecute treats as "no result".
            return null;
        }
    }


    @Override
    protected void onPostExecute(String onlineVersion) {
        super.onPostExecute(onlineVersion);
        // Defaults to 0, the optional-dialog branch, when no config is available.
        Integer isForceUpdateVal=0;
        if (onlineVersion != null && !onlineVersion.isEmpty()) {
            try {
                LogUtils.log("updateapp= onPostExecute" + onlineVersion);

                if (ValidUtils.isNotNull(configInfo)) {
                   isForceUpdateVal=configInfo.getIsForceUpdate();
                }

                // Prompts only when the online version is strictly newer. A parse error or a
                // package lookup failure jumps to the outer catch, which shows nothing.
                if (compareVersions(onlineVersion, getInstalledVersion(activity)) > 0) {
                    // Always points at the Play store, even when the version was fetched from the
                    // host overridden by "nowater.host".
                    final String storeUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                    //goto store update

                    if (dialogShowing){
                        LogUtils.log("updateapp= isShowCommonMsgDialog " + dialogShowing);
                        return;
                    }

                    try {
                        // Without reuse, any open dialog is dismissed and dropped, so a fresh one
                        // is built below.
                        if (!reuseDialog) {
                            if (updateDialog != null && updateDialog.isShowing()) {
                                updateDialog.dismiss();
                            }
                            updateDialog = null;
                        }
                    } catch (Throwable tx) {
                    }

                    if (updateDialog == null) {
                        updateDialog = new CommonMsgDialog(activity);
                    }

                    // Text and listeners are set on every run, so a reused dialog also gets
                    // listeners bound to the current storeUrl.
                    updateDialog.setTitleText(activity.getResources().getString(R.string.found_new_version))
                            .setMsg(activity.getResources().getString(R.string.found_new_version_msg))
                            .setRightText(activity.getResources().getString(R.string.update))
                            .setRightVisible(true)
                            .setLeftClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //取消
                                    updateDialog.dismiss();
                                    dialogShowing=false;
                                    // Marks the update as declined in the application. With reuse
                                    // enabled, this hides later optional prompts until a forced
                                    // update clears the flag.
                                    TtdApplication.getInstance().setUpdateDeclined(true);
                                    TtdApplication.getInstance().logEvent("app_update_version_not_now", "_not_now_update","取消" + storeUrl, AppRateUtil.class.getName());
                                }
                            }).setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //去google play获取新版本
                            dialogShowing=false;
                            TtdApplication.getInstance().logEvent("app_update_version_update", "goto_Google_Play","去Google Play获取新版本" + storeUrl, AppRateUtil.class.getName());
                            Uri uri = Uri.parse(storeUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(intent);

                        }
                    });

                    // A value of 0 gives a cancelable dialog with a "Not now" button, and 1 gives
                    // a forced one; any other value shows no dialog.
                    if (isForceUpdateVal==0){
                        boolean updateDeclined = TtdApplication.getInstance().isUpdateDeclined();

                        updateDialog.setLeftVisible(true);
                        updateDialog.setCancelable(true);
                        updateDialog.setLeftText(activity.getResources().getString(R.string.not_now));
                        //普通弹窗
                        if (!reuseDialog) {
                            try {
                                // Show failures are swallowed, yet the flag below is still set to
                                // true.
                                updateDialog.show();
                            } catch (Throwable tx) {
                            }
                            dialogShowing=true;
                        } else {
                            // With reuse, the optional dialog is skipped once the user chose
                            // "Not now".
                            if (!updateDeclined) {
                                try {
                                    updateDialog.show();
                                } catch (Throwable tx) {
                                }
                                dialogShowing=true;
                            }
                        }

                    }else if (isForceUpdateVal==1){
                        ///强制更新
                        TtdApplication.getInstance().setUpdateDeclined(false);

                        updateDialog.setLeftVisible(false);
                        updateDialog.setCancelable(false);
                        //强制弹窗
                        try {
                            updateDialog.show();
                        } catch (Throwable tx) {
                        }
                        dialogShowing=true;
                    }

                } else {
                    // The toast appears only when the caller asked for feedback even when no
                    // update is found.
                    if (showNoUpdateToast)
                        ToastIos.getInstance().show(activity.getResources().getString(R.string.new_version_ed));
                }
            } catch (Throwable e) {
            }
        }
    }

}
