/*
 * Sets up process-wide services at start-up and holds the state and counters that the app's
 * screens share for downloads and ads. onCreate sets the static instance and starts the event
 * reporter, the AdMob restriction listener, the config cache, Sugar ORM and FileDownloader, then
 * records launch-day events and rewrites unfinished video rows. Most per-day counts live in
 * SpUtils preferences, and initEveryDayDownloadNum sets them back to zero once the stored download
 * date differs from today. Ad and download decisions join a server flag from AppConfigInfo, where
 * 1 forbids, with those counters checked against quotas from the same config. getAppConfig is the
 * shared entry to that config, and nearly every method reaches the app through getInstance(), so
 * onCreate must have run first.
 */
package com.calrono.nowatermark.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.Observer;

import com.alibaba.fastjson.JSON;
import com.google.firebase.messaging.FirebaseMessaging;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.util.FileDownloadLog;
import com.orm.SugarContext;
import com.orm.SugarRecord;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;
import com.elmelio.library.ads.applovin.manager.AdManager;
import com.elmelio.library.ads.applovin.manager.InterstitialAdManager;
import com.elmelio.library.ads.applovin.manager.RewardedAdManager;
import com.calrono.jess.arms.base.BaseApplication;
import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.jess.arms.integration.AppManager;
import com.calrono.jess.arms.utils.AppLifecycleMonitor;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.constant.AppConstants;
import com.calrono.nowatermark.managers.AnalyzeVideoLinkConfManager;
import com.calrono.nowatermark.managers.Navigator;
import com.calrono.nowatermark.managers.TeleprompterManager;
import com.calrono.nowatermark.mvp.m.entity.AccessRestrictedEvent;
import com.calrono.nowatermark.mvp.m.entity.AnalyzeVideoLinkMusicaldownConf;
import com.calrono.nowatermark.mvp.m.entity.AnalyzeVideoLinkTikmateConf;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.m.entity.DialogMsgInfo;
import com.calrono.nowatermark.mvp.m.entity.LogAdsEvent;
import com.calrono.nowatermark.mvp.m.entity.NewNwVideoInfo;
import com.calrono.nowatermark.mvp.m.entity.NwVideoInfo;
import com.calrono.nowatermark.mvp.m.entity.ReachAdsDailyLimitEvent;
import com.calrono.nowatermark.mvp.m.entity.VideoDownloadFileInfo;
import com.calrono.nowatermark.mvp.v.activity.SplashActivity;
import com.calrono.nowatermark.tools.AdsEventReporter;
import com.calrono.nowatermark.tools.AppUtils;
import com.calrono.nowatermark.tools.LogUtils;
import com.calrono.nowatermark.tools.SpUtils;
import com.calrono.nowatermark.tools.TimeUtils;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.jeremyliao.liveeventbus.LiveEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * Public fields below are shared by many screens with no locking, so they should only be touched
 * from the main thread or with care.
 */
public class TtdApplication extends BaseApplication implements LifecycleObserver {

    private static final String TAG = "TtdApplication";
    /**
     * Starting cap on daily downloads, used until getAppConfig parses stored config or
     * setConfigInfo copies the server value; checkDownloadQuota and isDownloadAllowedByCount both
     * compare against it.
     */
    private int dailyLimit = 5;

    public int status;
    /**
     * In-memory config cache, null until setConfigInfo runs or getAppConfig restores it from
     * preferences; assigning it directly skips persistence and does not refresh watchAdsSeq or
     * dailyLimit.
     */
    public AppConfigInfo configInfo;//解析权限、 下载通知次数、 广告加载策略
    //是否处于前台
    public boolean isForeground = true;
    /**
     * Link held between screens until clearPendingState sets it back to null together with
     * downloadPending.
     */
    public String pendingUrl;
    public boolean isReady;
    public NewNwVideoInfo parsedVideo;
    public NwVideoInfo currentVideo;
    public int orientationMode = 1;

    /**
     * Must run in onCreate before any download starts; it turns off the library's logging and
     * installs a URL-connection creator with a 15 s connect timeout and a 30 s read timeout, which
     * take effect at commit().
     */
    private void initFileDownloader() throws Throwable {

        FileDownloadLog.NEED_LOG = false;
        FileDownloader.setupOnApplicationOnCreate(this)
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(30_000) // set read timeout.

                ))
                .commit();
    }

    /**
     * Runs first in onCreate because logEvent forwards every event to this reporter.
     */
    private void initAdsEventReporter(Context context) {
        AdsEventReporter.getInstance().init(context, true);
    }

    /**
     * 记录新安装、第二天、第七天及老用户启动事件
     */
    private void recordLaunchEvents() {

        // Today's date string, stored as the last launch date on first run or after an exact
        // one-day gap.
        String now = TimeUtils.formatDate(new Date().getTime());
        String firstInstall = SpUtils.getInstance().getString(AppConstants.SP_FIRST_INSTALL, "");
        // An empty marker means no install event has been recorded; the key itself is then written
        // as the value so the marker stays non-empty and the event fires once for as long as
        // preferences survive.
        if (ValidUtils.isEmpty(firstInstall)) {

            TtdApplication.getInstance().logEvent("first_installation", "initFist", "新安装 " + " time " + TimeUtils.formatDateTime(new Date().getTime()), SplashActivity.class.getName());
            SpUtils.getInstance().putString(AppConstants.SP_FIRST_INSTALL, AppConstants.SP_FIRST_INSTALL);
        }

        // Parsing expects yyyy-MM-dd strings; a parse failure is swallowed, leaves a date null and
        // skips every check below for this launch.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String newTime = TimeUtils.formatDate(new Date().getTime());
        String useTime = SpUtils.getInstance().getString(AppConstants.SP_LAST_LAUNCH_DATE, "");

        // startTime holds the stored last-launch day and oldTime holds today, both at midnight, so
        // their difference is a whole number of days in milliseconds.
        Date startTime = null;
        Date oldTime = null;
        if (ValidUtils.isNotEmpty(useTime)) {
            try {
                startTime = sdf.parse(useTime);
                oldTime = sdf.parse(newTime);
            } catch (Throwable throwable) {
            }

            if (ValidUtils.isNotNull(startTime) && ValidUtils.isNotNull(oldTime)) {
                // Example: stored day one, launching on day two gives 86,400,000 ms; launching
                // twice on the same day gives 0 and no branch fires.
                long time = oldTime.getTime() - startTime.getTime();
                // The stored date only advances on an exact one-day gap, so later gaps are
                // measured from the last day reached by consecutive launches, or from the first
                // launch.
                if (time == (24 * 1000 * 60 * 60)) {
                    SpUtils.getInstance().putString(AppConstants.SP_LAST_LAUNCH_DATE, now);
                    boolean twoDay = SpUtils.getInstance().getBoolean(AppConstants.SP_TWO_DAY_STARTUP, false);
                    if (!twoDay) {
                        TtdApplication.getInstance().logEvent("two_day_startup", "two_day_startup", " 第二天启动 " + " time " + TimeUtils.formatDateTime(new Date().getTime()), SplashActivity.class.getName());
                        SpUtils.getInstance().putBoolean(AppConstants.SP_TWO_DAY_STARTUP, true);
                    }
                    LogUtils.debug("wdd== initEveryDayDownloadNum towDay " + twoDay);
                }
                boolean sevenDay = SpUtils.getInstance().getBoolean(AppConstants.SP_SEVEN_DAY_STARTUP, false);
                // Six days from the stored date counts as the seventh day; the flag makes this
                // event fire at most once.
                if (!sevenDay && time == (6 * 24 * 1000 * 60 * 60)) {
                    SpUtils.getInstance().putBoolean(AppConstants.SP_SEVEN_DAY_STARTUP, true);
                    TtdApplication.getInstance().logEvent("seven_day_startup", "seven_day_startup", " 第七天启动 " + " time " + TimeUtils.formatDateTime(new Date().getTime()), SplashActivity.class.getName());
                }
                boolean oldUser = SpUtils.getInstance().getBoolean(AppConstants.SP_OLD_USER, false);
                // Any gap of one day or more marks an old user; isOldUser then makes
                // getRewardStartTimes and getInterstitialStartTimes return the old-user start
                // values.
                if (!oldUser && time >= (24 * 1000 * 60 * 60)) {
                    SpUtils.getInstance().putBoolean(AppConstants.SP_OLD_USER, true);
                    TtdApplication.getInstance().logEvent("old_user_startup", "old_user_startup", " 老用户启动 " + " time " + TimeUtils.formatDateTime(new Date().getTime()), SplashActivity.class.getName());
                }
            }
        } else {
            // First recorded launch only stores the date; no day events are logged until a later
            // launch can be compared with it.
            SpUtils.getInstance().putString(AppConstants.SP_LAST_LAUNCH_DATE, now);
        }
    }

    /**
     * Registered with observeForever and never removed, so it stays active for the life of the
     * process with no lifecycle owner to stop it.
     */
    private static void initAdMobEventListener() {
        LiveEventBus.get("google_admob_ad_log_event_code", AccessRestrictedEvent.class).observeForever(new Observer<AccessRestrictedEvent>() {
            @Override
            public void onChanged(@Nullable AccessRestrictedEvent event) {
                LogUtils.debug("LiveEventBus 成功收到Google AdMob Ad AccessRestrictedEvent！");
                LogUtils.debug("AccessRestrictedEvent 跳转到访问受限制页");
                try {
                    // The Application is passed as context because no Activity is at hand in this
                    // callback; a failure to open the screen is only printed.
                    Navigator.getInstance().openAccessForbiddenApp(TtdApplication.instance);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    //服务端下载限制： 1=禁止下载
    private boolean isDownloadNotLimited() {
        // Stays 0, allowing downloads, when config is missing or reading it throws, including a
        // NullPointerException on null config.
        int noDownloadLimited = 0;
        try {
            noDownloadLimited = getAppConfig().getDownloadLimited();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Only the exact value 1 blocks downloads; every other value allows them.
        if (1 == noDownloadLimited) {
            LogUtils.debug("interstitialAd 超过次数，放回 false 不下载 " + noDownloadLimited);
            return false;
        }
        LogUtils.debug("interstitialAd 超过次数，放回 false 不下载 " + noDownloadLimited);
        return true;
    }

    public static TtdApplication getInstance() {
        // Null until onCreate assigns it, so calls made before then get null.
        return instance;
    }

    public static TtdApplication instance;

    //插页广告展示成功的次数 <= 插页广告每天最大配额
    private boolean isInterstitialQuotaLeft() {
        // interstitialMax stays 0 if config cannot be read, so only a count of 0 passes the check
        // below.
        int interstitialCount = getInterstitialShowSuccessNum();
        int interstitialMax = 0;
        try {
            interstitialMax = getAppConfig().getAdsConfig().getInterstitialAdsTimes();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // The check uses <=, so a max of 3 still returns true at a count of 3, letting a fourth
        // show pass.
        if (interstitialCount <= interstitialMax) {
            LogUtils.debug("interstitialAd 展示插页广告 插页广告展示成功的次数 <= 插页广告展示的最大配额 true   " + interstitialCount + " " + interstitialMax);
            return true;
        } else {
            LogUtils.debug("interstitialAd 不展示插页广告  插页广告展示成功的次数 > 插页广告展示的最大配额  false ");
            getInstance().logEvent("not_show_num_interstitial_ads", "not_show_num_interstitial_ads",
                    "插页广告展示成功的次数 > 插页广告展示的最大配额" + " time " + TimeUtils.formatDateTime(new Date().getTime()), TtdApplication.class.getName());
            // Code 2 marks the interstitial limit; in this class 1 is used for rewarded and 4 for
            // open ads, and the event and log are sent on every call that fails, not just the
            // first.
            EventBus.getDefault().post(new ReachAdsDailyLimitEvent(2));
            return false;
        }
    }

    private boolean isOpenAdQuotaLeft() {
        int totalSuccess = getOpenAdShowSuccessNum();
        // The default of 10 applies only when reading config throws; a stored value of 0 leads to
        // the else branch below.
        int openAdsShowTimes = 10; //默认10  以便在取不到配置的时候生效
        try {
            openAdsShowTimes = getAppConfig().getAdsConfig().getOpenAdsTimes();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // A quota of zero or less disables open ads outright and, unlike the over-quota path, logs
        // no event and posts nothing.
        if (openAdsShowTimes > 0) {
            if (totalSuccess <= openAdsShowTimes) {
                LogUtils.debug("openAds 展示开屏广告 每天成功展示次数 <= 每天最大展示配额 true ");
                return true;
            }
            LogUtils.debug("openAds 不展示开屏广告  开屏成功展示的次数 > 最大展示配额  false ");
            getInstance().logEvent("not_show_open_ad_bu_num", "not_show_open_ad_bu_num",
                    "开屏成功展示的次数 > 最大展示配额" + " time " + TimeUtils.formatDateTime(new Date().getTime()), TtdApplication.class.getName());
            EventBus.getDefault().post(new ReachAdsDailyLimitEvent(4));
            return false;
        } else {
            LogUtils.debug("openAds 不展示开屏广告  每天最大展示配额为 0  false ");
            return false;
        }
    }

    private boolean isRewardedQuotaLeft() {
        int rewardAdsCount = getRewardedShowSuccessNum();
        // Used only when reading config throws, for example on null config or null ads config.
        int maxRewardAds = 2; //默认2  以便在取不到配置的时候生效
        try {
            maxRewardAds = getAppConfig().getAdsConfig().getRewardAdsTimes();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Same <= rule as the interstitial check: with the default of 2, counts 0, 1 and 2 all
        // return true.
        if (rewardAdsCount <= maxRewardAds) {
            LogUtils.debug("RewardedAd 展示激励视频广告  激励视频成功展示次数 <= 每天激励视频展示的最大配额 true   " + rewardAdsCount + " " + maxRewardAds);
            return true;
        } else {
            LogUtils.debug("RewardedAd 不展示激励视频广告   激励视频成功展示次数 > 每天激励视频展示的最大配额  false ");
            getInstance().logEvent("not_show_num_rewarded_ads", "not_show_num_rewarded_ads",
                    "激励视频成功展示次数 > 每天激励视频展示的最大配额" + " time " + TimeUtils.formatDateTime(new Date().getTime()), TtdApplication.class.getName());
            // Posts limit code 1 for rewarded ads on every failing call.
            EventBus.getDefault().post(new ReachAdsDailyLimitEvent(1));
            return false;
        }
    }

    /**
     * 获取界面视频分享成功的次数
     *
     * @return
     */
    public int getShareNum() {
        // Raw stored total; addShareNum adds to it and the daily reset leaves it unchanged.
        return SpUtils.getInstance().getInt(AppConstants.SP_SHARE_NUM, 0);
    }

    //判断是否需要预加载激励视频广告
    public void preloadRewardedIfNeeded(Context context) {
        //是否预加载广告 1=预加载
        Integer isPreLoadAds = 2;
        // isPreLoadAds stays 2, meaning no preload, unless config says 1; if config yields null,
        // the comparison below unboxes it, throws and the outer catch leaves preload off.
        try {
            isPreLoadAds = getInstance().getAppConfig().getIsPreLoadAds();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            if (1 == isPreLoadAds) {

                // shouldLoadRewardedAd checks subscription, quota and start count or cooldown, and
                // preloadRewarded then repeats the subscription and quota checks before loading.
                if (shouldLoadRewardedAd()) {
                    preloadRewarded(true);
                }
            }
        } catch (Throwable throwable) {
        }
    }

    //查看常见问题页面的次数
    public int getCommonQuestionViews() {
        // Count of FAQ page views, added to by addCommonQuestionViews and not reset daily.
        int count = SpUtils.getInstance().getInt(AppConstants.SP_COMMON_QUESTION_VIEWS, 0);
        LogUtils.debug(" 查看常见问题页面的次数 " + count);
        return count;
    }

    /**
     * Loads only for users without a subscription and only when both the server flag and the daily
     * quota allow it; each call replaces the manager's listener.
     */
    public void preloadInterstitial(boolean isApp) {
        //插页广告的展示  订阅用户不展示广告
        if (!getInstance().isEffectiveSubscription()) {
            //判断最大展示次数
            if (getInstance().canShowInterstitialAd()) {
                // The fallback here is 1, which picks PriceType.L when config cannot be read,
                // while preloadRewarded falls back to 2 and so to PriceType.H.
                int useSingleMediation = 1;
                try {
                    //1=使用 PriceType.L 预加载，其余使用 PriceType.H
                    useSingleMediation = getInstance().getAppConfig().getIsUseSingleMediation();
                } catch (Throwable throwable) {
                }
                // Both stamps are taken at almost the same moment; load durations below are
                // measured from endTime and startTime is sent as the request timestamp.
                long startTime = new Date().getTime();//
                long endTime = new Date().getTime();

                //预加载回调
                try {
                    // Clears the listener left by an earlier preload so only this request's
                    // callbacks post events; a throw here is ignored.
                    AdManager.getInstance().getInterstitialManager().setListener(null);
                } catch (Throwable throwable) {

                }
                AdManager.getInstance().getInterstitialManager().setListener(new InterstitialAdManager.InterstitialAdListener() {
                    @Override
                    public void onLoaded(String pricetypeString, boolean isSelf,
                                         boolean isSuccess, String mediation) {
                        long loadEndTime = new Date().getTime();
                        if (isSuccess) {
                            LogUtils.debugWithTag(TAG, pricetypeString + " 预加载成功");
                            // The fourth numeric argument is 2 for interstitial, against 3 in
                            // preloadRewarded, and the third is 1 here and 2 on failure; a success
                            // event is posted whatever isSelf is.
                            EventBus.getDefault().post(new LogAdsEvent(pricetypeString, 7, 1, 2, mediation, loadEndTime - endTime, startTime));
                        }
                    }

                    @Override
                    public void onLoadFailed(String pricetypeString, String errorMessage, boolean isSelf,
                                             String mediation) {
                        long loadEndTime = new Date().getTime();
                        // Failure events are posted only when isSelf is true, while success events
                        // above are not filtered.
                        if (isSelf) {
                            LogUtils.debugWithTag(TAG, pricetypeString + "预加载失败");
                            EventBus.getDefault().post(new LogAdsEvent(pricetypeString, 7, 2, 2, mediation, loadEndTime - endTime, startTime));
                        }
                    }

                    @Override
                    public void onDisplayFailed(String s, String s1) {
                        //广告展示失败
                    }

                    @Override
                    public void onRevenuePaid(String s, String s1, Bundle bundle, boolean isSelf, String s2) {
                    }

                    @Override
                    public void onDisplayed(String s, String s1) {
                        //广告展示成功
                    }

                    @Override
                    public void onHidden(String s, String s1) {
                        //广告关闭
                    }

                    @Override
                    public void onClicked(String s, String s1) {

                    }
                });
                //预加载
                try {
                    LogUtils.debug("tiktok== interstitialAd  预加载插页广告");
                    // The load-start event is logged before the request, so a request that then
                    // throws still leaves a start event.
                    TtdApplication.getInstance().logEvent(AdType.INTERSTITIAL + "_ad_load_start", "loadRewardedAd", "用户开始拉取广告    ", TtdApplication.class.getName());
                    // Config value 1 selects PriceType.L and every other value selects
                    // PriceType.H; the raw value is also passed on to the manager.
                    if (useSingleMediation == 1) {
                        AdManager.getInstance().preloadInterstitialAd(PriceType.L, useSingleMediation, isApp);
                    } else {
                        AdManager.getInstance().preloadInterstitialAd(PriceType.H, useSingleMediation, isApp);
                    }
                } catch (Throwable throwable) {
                }
            }
        }
    }

    /**
     * Returns 0 until recordInterstitialShowTime has run, which isInterstitialCoolingDone reads as
     * never shown; the daily reset does not clear it.
     */
    public long getInterstitialShowTime() throws Throwable {
        LogUtils.debug("showAd_intervalTime 插页广告 获取插页广告展示时间");
        //上次插页展示的时间
        return SpUtils.getInstance().getLong(AppConstants.SP_INTERSTITIAL_SHOW_TIME, 0L);
    }

    public void preloadRewarded(boolean isApp) {
        // Users with a subscription still load rewarded ads when getFeeUserWatchAds returns 1.
        if (!getInstance().isEffectiveSubscription() || getFeeUserWatchAds() == 1) { //订阅用户不展示广告，配置为1时订阅用户也展示
            //判断最大展示次数
            if (getInstance().canShowRewardedAd()) {

                // Same timing pair as in preloadInterstitial: durations are taken from endTime and
                // startTime is reported as the request time.
                long startTime = new Date().getTime();//
                long endTime = new Date().getTime();

                //预加载回调
                try {
                    // Drops the listener left by an earlier preload so events come only from this
                    // request.
                    AdManager.getInstance().getRewardedManager().setListener(null);
                } catch (Throwable throwable) {
                }
                AdManager.getInstance().getRewardedManager().setListener(new RewardedAdManager.RewardedAdListener() {
                    @Override
                    public void onLoadResult(String pricetypeString, boolean isSelf, boolean isSuccess, String mediation) {
                        long loadEndTime = new Date().getTime();
                        if (isSuccess) {
                            LogUtils.debugWithTag(TAG, pricetypeString + " 预加载成功");
                            // Rewarded success uses 3 in the fourth numeric position, which
                            // separates it from the interstitial events posted with 2.
                            EventBus.getDefault().post(new LogAdsEvent(pricetypeString, 7, 1, 3, mediation, loadEndTime - endTime, startTime));
                        }
                    }

                    @Override
                    public void onPaidImpression(String pricetype, String networkName, Bundle bundle, boolean isSelf, String format) {

                    }

                    @Override
                    public void onRewardedVideoStarted(String pricetypeString, boolean isSelf, String mediation) {

                    }

                    @Override
                    public void onRewardedVideoCompleted(String pricetypeString, boolean isSelf, String mediation) {

                    }

                    @Override
                    public void onUserRewarded(String pricetypeString, String name, boolean isSelf, String mediation) {

                    }

                    @Override
                    public void onAdDisplayed(String pricetypeString, boolean isSelf, String mediation) {

                    }

                    @Override
                    public void onAdHidden(String pricetypeString, boolean isSelf, String mediation) {

                    }

                    @Override
                    public void onAdClicked(String pricetypeString, boolean isSelf, String mediation) {

                    }

                    @Override
                    public void onLoadFailed(String pricetypeString, String errorMessage, boolean isSelf, String mediation) {
                        long loadEndTime = new Date().getTime();
                        // Like the interstitial path, only isSelf failures post an event.
                        if (isSelf) {
                            LogUtils.debugWithTag(TAG, pricetypeString + "预加载失败");
                            EventBus.getDefault().post(new LogAdsEvent(pricetypeString, 7, 2, 3, mediation, (loadEndTime - endTime), startTime));
                        }
                    }

                    @Override
                    public void onNoFill(String pricetypeString, boolean isSelf, String mediation) {

                    }
                });
                //预加载
                try {
                    TtdApplication.getInstance().logEvent(AdType.REWARDED + "_ad_load_start", "loadRewardedAd", "用户开始拉取广告  timee  " + TimeUtils.formatDateTime(new Date().getTime()), TtdApplication.class.getName());
                    //1=使用 PriceType.L 预加载，其余使用 PriceType.H，默认2
                    int useSingleMediation = 2;
                    // Falls back to 2, and so to PriceType.H, when config cannot be read.
                    try {
                        useSingleMediation = getInstance().getAppConfig().getIsUseSingleMediation();
                    } catch (Throwable throwable) {
                    }
                    LogUtils.debug("RewardedAd 预加载激励视频");

                    // Config value 1 selects PriceType.L; the value itself is passed on to the ad
                    // manager as well.
                    if (useSingleMediation == 1) {
                        AdManager.getInstance().preloadRewardedAd(PriceType.L, useSingleMediation, isApp);
                    } else {
                        AdManager.getInstance().preloadRewardedAd(PriceType.H, useSingleMediation, isApp);
                    }
                } catch (Throwable throwable) {
                }
            }
        }
    }

    //===============================插页广告=====================开始=======================================================

    //插页广告展示成功的次数
    public int getInterstitialShowSuccessNum() {
        LogUtils.debug("interstitialAd 每天插页广告展示成功的次数");
        // The literal key must match the ones in addInterstitialCount and initEveryDayDownloadNum,
        // which reset and increment the same count.
        return SpUtils.getInstance().getInt("sp_show_interstitial_success_num", 0);
    }

    //启用通知推送
    public void enableFirebaseMessaging() {
        // Turns on automatic FCM token generation; startInitTasks calls this from the home
        // screen's start-up.
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }

    //获取单日开屏广告成功展示的次数 ，防止超过配额：开屏广告成功展示的次数 <= 开屏展示的最大配额
    public int getOpenAdShowSuccessNum() {
        LogUtils.debug("openAds 获取开屏广告成功展示的次数");
        // Stored daily count compared against the open-ad quota in isOpenAdQuotaLeft and set back
        // to zero by the daily reset.
        return SpUtils.getInstance().getInt(AppConstants.SP_OPEN_AD_SUCCESS_NUM, 0);
    }

    /**
     * 累加  单日  用户 点击  矩形  广告 的   次数
     */
    public void addMrecClickCount(int count) {
        // Read-add-write on the stored total; initEveryDayDownloadNum later sets it back to zero
        // on a new day.
        int clickCount = getMrecClickCount();
        int countNum = clickCount + count;
        SpUtils.getInstance().putInt(AppConstants.SP_MREC_CLICK_NUM, countNum);
        LogUtils.debug("mrecAds 用户点击矩形广告的次数 " + countNum);
    }

    /**
     * 获取  单日 展示的   Rewarded   的   次数
     */
    public int getRewardedShowSuccessNum() {
        LogUtils.debug("RewardedAd 获取激励视频展示成功展示的次数");
        // Stored daily count added to by addRewardAdTimes and reset to zero each new day.
        return SpUtils.getInstance().getInt(AppConstants.SP_REWARDED_SUCCESS_NUM, 0);
    }

    //应用评价开关
    public void setShowRating(boolean showRating) {
        // Stored switch read by shouldShowRating, which defaults to true when nothing was saved.
        SpUtils.getInstance().putBoolean(AppConstants.SP_APP_RATING, showRating);
    }

    //showAd_intervalTime   获取激励视频展示的时间
    public long getRewardedShowTime() throws Throwable {
        LogUtils.debug("showAd_intervalTime 激励视频 获取激励视频广告展示时间");
        // Returns 0 until recordRewardedShowTime runs; canShowRewardedAdByCooling reads 0 as never
        // shown.
        return SpUtils.getInstance().getLong(AppConstants.SP_REWARDED_SHOW_TIME, 0L);
    }

    /**
     * 暂时不弹更新对话框
     *
     * @param hasCancel :true 跳过
     */
    public void setUpdateDeclined(boolean hasCancel) {
        // Stored flag read back by isUpdateDeclined, whose default is false.
        SpUtils.getInstance().putBoolean(AppConstants.SP_CANCEL_UPDATE_APP, hasCancel);
    }

    public boolean isUpdateDeclined() {
        return SpUtils.getInstance().getBoolean(AppConstants.SP_CANCEL_UPDATE_APP, false);
    }

    /**
     * Starts at 1 and is only read and written through the accessors below.
     */
    int baseValue = 1;

    public int getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(int baseValue) {
        this.baseValue = baseValue;
    }

    /**
     * Held in memory only, so it is lost when the process is killed.
     */
    public VideoDownloadFileInfo downloadFileInfo;

    public void setDownloadFileInfo(VideoDownloadFileInfo downloadFileInfo) {
        this.downloadFileInfo = downloadFileInfo;
    }

    public VideoDownloadFileInfo getDownloadFileInfo() {
        return downloadFileInfo;
    }

    /**
     * stepValue and maxValue set the scroll tick in getScrollTickMillis; setStepValue can change
     * the step at run time.
     */
    int stepValue = 18;

    int maxValue = 100;

    public void setStepValue(int stepValue) {
        this.stepValue = stepValue;
    }

    /**
     * For speed 2 or more the tick is 100 minus step times speed: speed 2 gives 64 ms and speed 5
     * gives 10 ms; nothing here clamps the result, so speed 6 with the default step gives -8.
     */
    public int getScrollTickMillis() {

        //获取倍数
        int times = TeleprompterManager.getInstance().getScrollSpeed();
        if (times >= 2) {
            return maxValue - stepValue * times;
        } else {
            return maxValue;
        }
    }

    /**
     * 300,000 ms, five minutes; public and not read within this class.
     */
    public long splashTimeout = 5 * 60 * 1000;

    /**
     * Also stamps today's date, which initEveryDayDownloadNum compares against, so a download
     * today keeps today's counters from being reset again; returns this for chaining.
     */
    public TtdApplication addDownloadedNum(int count) {
        int num = getDownloadedNum();
        int i = num + count;
        SpUtils.getInstance().putInt(AppConstants.SP_DOWNLOADED_NUM, i); //未订阅用户当前下载次数
        String newTime = TimeUtils.formatDate(new Date().getTime());
        SpUtils.getInstance().putString(AppConstants.SP_DOWNLOAD_DATE, newTime); //未订阅用户当前下载时间
        LogUtils.debug("tiktok== setDownloadedNum  视频下载成功，修改数据   downloadedNum : " + i);
        return this;
    }

    /**
     * Copied from config by getAppConfig and setConfigInfo; shouldShowInterstitialAfterDownload
     * reads the config value directly rather than this field.
     */
    public int watchAdsSeq = 1;
    public boolean isSplashLoaded = false;
    /**
     * Set by ad code outside this class; isInterstitialAdReady reads this flag.
     */
    public boolean isInterstitialLoaded = false;
    public boolean isRewardedLoaded = false;
    public boolean isAdsConfigLoaded = false;
    public boolean isDebugMode = false;

    public int getWatchAdsSeq() {
        return watchAdsSeq;
    }

    public void setWatchAdsSeq(int code) {
        this.watchAdsSeq = code;
    }

    public void setDailyLimit(int limit) {
        // Overwritten whenever getAppConfig loads stored config or setConfigInfo runs.
        this.dailyLimit = limit;
    }

    public int getDailyLimit() {
        return dailyLimit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Filled in as a side effect of getAppComponent, so it stays null until that is first called.
     */
    AppManager appManager;

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        // Each call refreshes appManager from the component that the base class returns.
        AppComponent appComponent = super.getAppComponent();
        appManager = appComponent.appManager();
        return appComponent;
    }

    @Override
    public void onCreate() {
        // instance must be set before recordLaunchEvents, which logs through getInstance().
        super.onCreate();
        instance = this;
        // The reporter is initialised before recordLaunchEvents, because logEvent forwards to
        // AdsEventReporter.
        initAdsEventReporter(this);
        // Any throwable from the steps below, such as initFileDownloader, ends the rest of
        // start-up silently, so later steps may not run.
        try {
            //存在有些单独进程的 webview 和主进程 webview 冲突
            // 重新设置下资源目录到单独进程
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = Application.getProcessName();
                if (!getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }

            //监听 Google AdMob 访问受限事件
            initAdMobEventListener();
            //读取配置信息
            try {
                // Warms the configInfo cache from preferences and applies watchAdsSeq and
                // dailyLimit; a failure leaves the defaults in place.
                getAppConfig();
            } catch (Throwable throwable) {
            }
            try {
                // Sugar ORM must be set up before updateDatabaseRecords and findDownloadedVideo;
                // if this fails, the later database step is likely to throw into the outer catch.
                initOrm(instance);
            } catch (Throwable throwable) {
            }

            initFileDownloader();

            //记录安装与启动天数事件
            recordLaunchEvents();

            // Runs on the main thread at start-up and reads every row of the video table.
            updateDatabaseRecords();

        } catch (Throwable throwable) {
        }
    }

    private void initOrm(TtdApplication applicationContext) throws Throwable {
        SugarContext.init(applicationContext);
    }

    //未下载成功的视频记录重新写入数据库
    public void updateDatabaseRecords() {
        // Raw query over the whole NW_VIDEO_INFO table; only rows with downloadSuccess below 1 are
        // written back through SugarRecord.update.
        List<NwVideoInfo> list = SugarRecord.findWithQuery(NwVideoInfo.class, "SELECT *  FROM NW_VIDEO_INFO  ");
        if (ValidUtils.isNotEmptyList(list)) {
            for (NwVideoInfo info : list) {
                if (ValidUtils.isNotNull(info)) {
                    LogUtils.debug("wdd== Database_更新数据  downloadSuccess " + info.getDownloadSuccess());
                    if (info.getDownloadSuccess() < 1) {
                        SugarRecord.update(info);
                        LogUtils.debug("wdd== Database_更新数据 nwVideoInfo");
                    }
                }
            }
        }
    }

    /**
     * Cache hit returns configInfo as is; otherwise the JSON saved by setConfigInfo is parsed,
     * cached and applied to watchAdsSeq and dailyLimit; with nothing stored it returns null.
     */
    public AppConfigInfo getAppConfig() throws Throwable {
        AppConfigInfo appConfigInfo;
        if (ValidUtils.isNotNull(configInfo)) {
            appConfigInfo = configInfo;
        } else {
            String value = SpUtils.getInstance().getString(AppConstants.SP_APP_CONFIG, "");
            if (ValidUtils.isNotEmpty(value)) {
                // A malformed stored string throws out of this method, which callers mostly catch
                // and treat as missing config.
                appConfigInfo = JSON.parseObject(value, AppConfigInfo.class);
                configInfo = appConfigInfo;
                setWatchAdsSeq(appConfigInfo.getWatchAdsSeq());
                //每天下载次数
                setDailyLimit(configInfo.getDailyLimit());
            } else {
                appConfigInfo = configInfo;
            }
        }
        if (ValidUtils.isNotNull(appConfigInfo)) {
            LogUtils.debug("tiktok== getParseAuthority  获取解析配置信息 ");
        }
        // Callers chain getters on this result, so a null return surfaces as a
        // NullPointerException inside their try blocks and they fall back to their defaults.
        return appConfigInfo;
    }

    /**
     * 应用打开期间被统计到的连续下载的次数
     */
    public int getDownloadCount() {
        // Reset to zero each new day and read by needWatchAd to decide on an interstitial after
        // download.
        return SpUtils.getInstance().getInt(AppConstants.SP_DOWNLOAD_COUNT, 0);
    }

    /**
     * 应用打开期间被统计到的连续下载的次数
     */
    public TtdApplication addDownloadCount(int count) {
        // Read-add-write on the stored total; returns this for chaining.
        int result = getDownloadCount() + count;
        SpUtils.getInstance().putInt(AppConstants.SP_DOWNLOAD_COUNT, result);
        return this;
    }

    /**
     * Returns null for an empty url, for no match and for any query failure such as an
     * uninitialised ORM.
     */
    public NwVideoInfo findDownloadedVideo(String url) {
        if (ValidUtils.isEmpty(url)) {
            return null;
        } else {
            try {
                // Matches rows with this url whose download_success is at most 1, binding "1" as a
                // string argument; only the first match is returned.
                List<NwVideoInfo> infos = SugarRecord.find(NwVideoInfo.class, "url = ? AND download_success <= ?", url, "1");
                if (ValidUtils.isNotEmptyList(infos)) {
                    return infos.get(0);
                }
            } catch (Throwable e) {

            }
            return null;
        }

    }

    /**
     * 应用评价开关，默认开启
     *
     * @return
     */
    public boolean shouldShowRating() {
        // Defaults to true when setShowRating has never been called.
        return SpUtils.getInstance().getBoolean(AppConstants.SP_APP_RATING, true);
    }

    //获取点击插页单独次数
    public int getInterstitialClickCount() {
        // Added to by addInterstitialClickCount and not cleared by the daily reset.
        return SpUtils.getInstance().getInt(AppConstants.SP_INTERSTITIAL_CLICK_NUM, 0);
    }

    public int getDownloadedNum() {
        // Daily download total, set back to zero by initEveryDayDownloadNum and clamped to
        // dailyLimit by checkDownloadQuota.
        int num = SpUtils.getInstance().getInt(AppConstants.SP_DOWNLOADED_NUM, 0);
        return num;
    }

    public String getAdsKey() {
        // Empty string when no key has been saved.
        return SpUtils.getInstance().getString(AppConstants.SP_ADS_KEY, "");
    }

    //订阅到期日期
    public String getExpiredDate() {
        // Empty string when no expiry date has been saved.
        return SpUtils.getInstance().getString(AppConstants.EXPIRED_SUBSCRIPTION_KEY, "");
    }

    /**
     * 上次插页广告展示时间和当前时间的差与配置的冷却时间比较，超过则展示新广告
     *
     * @return[true: 时间间隔大于配置时间 false:时间间隔小于配置时间]
     */
    public boolean isInterstitialCoolingDone() {
        // Cooldown comes from config in seconds, default 180; lastTime 0 means never shown and
        // returns true; any throwable reaching the outer catch also returns true.
        try {
            LogUtils.debug("showAd_intervalTime 插页广告 是否展示新的插页广告");
            //获取广告冷却时间  默认 180秒
            long second = 180;
            try {
                //获取广告冷却时间
                AppConfigInfo appConfigInfo = getAppConfig();
                // Null config keeps the 180-second default; the interstitial uses its own cooldown
                // field, separate from the rewarded one.
                if (ValidUtils.isNotNull(appConfigInfo)) {
                    second = appConfigInfo.getShowInterstitialAdsSeqTime();
                    LogUtils.debug("showAd_intervalTime 插页广告 获取配置文件中的插页广告冷却时间");
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            //上次插页展示的时间
            long lastTime = 0;
            try {
                lastTime = getInterstitialShowTime();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            //当前时间
            long nowTime = new Date().getTime();

            LogUtils.debug("showAd_intervalTime 插页广告 上次插页广告展示时间 " + TimeUtils.formatDateTime(lastTime));
            LogUtils.debug("showAd_intervalTime 插页广告 当前时间 " + TimeUtils.formatDateTime(nowTime));
            //如果插页广告为零 则返回true 展示新的广告
            if (lastTime == 0) {
                return true;
            }
            long between = nowTime - lastTime;
            // Strict comparison: with 180 s, a gap of 200,000 ms returns true, while exactly
            // 180,000 ms returns false and logs the cooling-fail event.
            if (between > second * 1000) {
                getInstance().logEvent("ad_cooling_time_ok_I", "ad_cooling_time_ok_I",
                        "广告冷却时间ok,正常展示新的广告", TtdApplication.class.getName());
                LogUtils.debug("showAd_intervalTime 插页广告 间隔时间大于广告的冷却时间，则返回true,展示新的插页广告");
                LogUtils.debug("showAd_intervalTime 插页广告 间隔时间大于广告的冷却时间 " + between);
                return true;
            } else {
                getInstance().logEvent("ad_cooling_time_fail_I", "ad_cooling_time_fail_I",
                        "广告位达到冷却时间，不展示新的广告", TtdApplication.class.getName());
                LogUtils.debug("showAd_intervalTime 插页广告 则返回false,不展示新的插页广告");
                LogUtils.debug("showAd_intervalTime 插页广告 间隔时间小于广告的冷却时间 " + between);
            }
            return false;
        } catch (Throwable throwable) {
            LogUtils.debug("showAd_intervalTime Throwable 插页广告  则返回true,展示新的广告 ");
            return true;
        }
    }

    /**
     * Only the value 1 forbids interstitials; a missing config or any other value allows them.
     */
    public boolean isInterstitialLimitNotReached() { //服务端返回1 --》禁止展示插页广告

        //0=播放     1=禁止播放广告
        int noInterstitialLimited = 0;
        try {
            noInterstitialLimited = getAppConfig().getInterstitialLimited();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (1 == noInterstitialLimited) {
            LogUtils.debug("interstitialAd 超过次数，放回 false 不展示 插页广告 " + noInterstitialLimited);
            return false;
        }
        LogUtils.debug("interstitialAd 超过次数，放回 false 不展示 插页广告 " + noInterstitialLimited);
        return true;
    }

    /**
     * The title is only logged; any failure, including a null extras in the log line after the
     * save, is swallowed and the chain continues.
     */
    public TtdApplication setNotificationText(String lastTitle, String lastText, Bundle extras) {
        try {
            //保存推送广告数据
            AdsEventReporter.getInstance().saveNotificationData(lastText, extras);
            LogUtils.info("firebase 广告日志: " + lastTitle + " " + lastText + " " + extras.toString());
        } catch (Throwable throwable) {
        }

        return this;

    }

    /**
     * Swallows every reporter failure so callers, start-up included, never see an exception;
     * returns this for chaining.
     */
    public TtdApplication logEvent(String category, String action, String label, String className) {
        try {
            AdsEventReporter.getInstance().report(category, action, label, className);
        } catch (Throwable throwable) {

        }
        return this;

    }

    public void reset() {
    }

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so foreground and background tracking is in
        // place before any other set-up.
        super.attachBaseContext(base);
        // 全局监听应用生命周期 ( 前后台切换 )
        new AppLifecycleMonitor().register(this, new AppLifecycleMonitor.LifecycleCallback() {
            @Override
            public void onForeground() {
                // backToForeground is set on every return to foreground and is not cleared
                // anywhere in this class.
                isForeground = true;
                backToForeground = true;
                Log.e(TAG, ">>>>>>>>>>>>>>>>>>>应用切到前台处理 " + new Date().getTime());
                SpUtils.getInstance().getLong("sp_show_ttad_splash_ad", new Date().getTime());
            }

            @Override
            public void onBackground() {
                isForeground = false;
                // The background time is stored under the same key that onForeground reads.
                Log.e(TAG, ">>>>>>>>>>>>>>>>>>>应用切到后台处理 " + new Date().getTime());
                //记录切到后台的时间
                SpUtils.getInstance().putLong("sp_show_ttad_splash_ad", new Date().getTime());
            }
        });
    }


    /**
     * Mediation debugger 通过广告配置调试测试广告
     */
    public void showMediationDebugger(Context context) {
        // Opens the ad SDK's mediation debugger screen using the given context.
        AdManager.getInstance().showMediationDebugger(context);
    }

    //初始化广告 sdk，订阅用户不初始化
    public void initAds(Activity activity) {
        // Users with a subscription skip SDK set-up entirely; init failures are ignored, so later
        // ad calls must cope with an uninitialised SDK.
        if (!getInstance().isEffectiveSubscription()) {
            LogUtils.debugWithTag(TAG, "初始广告sdk");
            LogUtils.debugWithTag(TAG, "icon== ads id==== ");
            try {
                AdManager.getInstance().init(activity, false);
                LogUtils.debugWithTag(TAG, "icon== initAppLovinSdk ==== ");
            } catch (Throwable throwable) {
            }
        }
    }

    //sp_link_ip_restricted_success_num
    public void addRewardedIpVerified(int count) throws Throwable {
        // Literal key shared with getLinkIpRestrictedSuccessNum and the daily reset;
        // shouldLoadRewardedAd compares this count with the rewarded start count before the first
        // rewarded show.
        LogUtils.debug("RewardedAd 累加 每天视频链接ip验证成功的次数");
        int rewardedTimes = getLinkIpRestrictedSuccessNum() + count;
        SpUtils.getInstance().putInt("sp_link_ip_restricted_success_num", rewardedTimes);
    }

    //每天视频链接ip验证成功的次数
    public int getLinkIpRestrictedSuccessNum() {
        LogUtils.debug("RewardedAd 获取每天视频链接ip验证成功的次数");
        // Daily count set back to zero by initEveryDayDownloadNum.
        return SpUtils.getInstance().getInt("sp_link_ip_restricted_success_num", 0);
    }

    //累加每天插页广告展示成功的次数
    public void addInterstitialCount(int count) {
        // Read-add-write on the literal key shared with the getter and the daily reset.
        LogUtils.debug("interstitialAd 累加 获取每天插页广告展示成功的次数 ");
        int total = getInterstitialShowSuccessNum() + count;
        SpUtils.getInstance().putInt("sp_show_interstitial_success_num", total);
    }

    //mrecAds  获取单日 用户 点击 矩形 广告 的 次数
    public int getMrecClickCount() {
        int count = SpUtils.getInstance().getInt(AppConstants.SP_MREC_CLICK_NUM, 0);
        LogUtils.debug("mrecAds 获取单日用户点击矩形广告的次数 " + count);
        return count;
    }

    //bannerAds  累加单日 用户 点击 横幅 广告 的 次数
    public void addBannerClickCount(int count) {
        // Daily banner click total, set back to zero each new day.
        LogUtils.debug("bannerAds 累加用户点击横幅广告的次数");
        int total = getBannerClickCount() + count;
        SpUtils.getInstance().putInt(AppConstants.SP_BANNER_CLICK_NUM, total);
    }

    //bannerAds  获取单日 用户 点击 横幅 广告 的 次数
    public int getBannerClickCount() {
        LogUtils.debug("bannerAds 获取单日用户点击横幅广告的次数");
        return SpUtils.getInstance().getInt(AppConstants.SP_BANNER_CLICK_NUM, 0);
    }

    //横幅广告是否可展示：每天点击次数 <= 最大允许点击配额
    public boolean canShowBannerAd() {
        // The default of 5 applies only when config reading throws; the <= rule allows clicks 0
        // through 5 with that default.
        int bannerClickCount = getBannerClickCount();
        int bannerClickMax = 5; //默认5  以便在取不到配置的时候生效
        try {
            bannerClickMax = getAppConfig().getAdsConfig().getBannerClickTimes();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (bannerClickCount <= bannerClickMax) {
            LogUtils.debug("bannerAds 展示横幅广告 每天点击次数 <= 最大允许点击配额 true ");
            return true;
        }
        LogUtils.debug("bannerAds 不展横幅广告  点击的次数 > 最大允许点击配额  false ");
        // Over quota logs an event but, unlike the interstitial, rewarded and open-ad checks,
        // posts no limit event.
        getInstance().logEvent("not_onclick_num_banner_ads", "not_onclick_num_banner_ads",
                "点击的次数 > 最大允许点击配额" + " time " + TimeUtils.formatDateTime(new Date().getTime()), TtdApplication.class.getName());
        return false;
    }

    //rewarded_show_success_num
    public void addRewardAdTimes(int count) throws Throwable {
        // Read-add-write on the daily rewarded total that isRewardedQuotaLeft compares against its
        // quota.
        LogUtils.debug("RewardedAd 激励视频成功展示的次数");
        int total = getRewardedShowSuccessNum() + count;
        SpUtils.getInstance().putInt(AppConstants.SP_REWARDED_SUCCESS_NUM, total);
    }

    //插页广告是否可展示
    public boolean canShowInterstitialAd() {

        // Both checks run before the branch, so an over-quota state still logs and posts its limit
        // event even when the server flag already forbids showing.
        boolean isInterstitialLimitNotReached = isInterstitialLimitNotReached();//禁止播放广告==【返回false】
        boolean isInterstitialQuotaLeft = isInterstitialQuotaLeft();
        boolean canShow = true;
        // The result is the server flag AND the daily quota: flag 1 gives false whatever the
        // count.
        if (isInterstitialLimitNotReached) {

            canShow = isInterstitialQuotaLeft;
        } else {
            canShow = false;
        }

        return canShow;
    }

    //矩形广告是否可展示
    public boolean canShowMrecAd() {

        // The default of 4 applies only when config reading throws; the count is of clicks, not
        // shows.
        int mrecAdsCount = getMrecClickCount();
        int mrecAdsMax = 4; //默认4  以便在取不到配置的时候生效
        try {
            mrecAdsMax = getAppConfig().getAdsConfig().getRectangleAdsTimes();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        //矩形广告每天最大点击配额
        if (mrecAdsCount <= mrecAdsMax) {
            LogUtils.debug("mrecAds 展示矩形广告 每天点击次数 <= 最大允许点击配额 true " + mrecAdsCount + " " + mrecAdsMax);
            return true;
        } else {
            LogUtils.debug("mrecAds 不展矩形广告  点击的次数 > 最大允许点击配额  false " + mrecAdsCount + " " + mrecAdsMax);
            getInstance().logEvent("not_onclick_num_mrec_ads", "not_onclick_num_mrec_ads",
                    "点击的次数 > 最大允许点击配额" + " time " + TimeUtils.formatDateTime(new Date().getTime()), TtdApplication.class.getName());
            return false;
        }
    }

    /**
     * Returns 2 unless config supplies a value; 1 lets users with a subscription receive rewarded
     * ads in preloadRewarded and shouldLoadRewardedAd.
     */
    public int getFeeUserWatchAds() {

        int isFeeUserWatchAds = 2; //1 订阅用户播放广告  默认2
        try {
            AppConfigInfo configInfo = getAppConfig();
            if (ValidUtils.isNotNull(configInfo)) {

                isFeeUserWatchAds = configInfo.getIsFeeUserWatchAds();
            }
        } catch (Throwable e) {
        }
        return isFeeUserWatchAds;
    }

    //激励视频广告是否可展示
    public boolean canShowRewardedAd() {
        boolean canShow = true;
        // Both checks run before the branch, so the quota check's event and limit post happen even
        // when the server flag forbids.
        boolean isLimitNotReached = isRewardLimitNotReached();

        boolean isRewardedQuotaLeft = isRewardedQuotaLeft();

        if (isLimitNotReached) {

            canShow = isRewardedQuotaLeft;
        } else {
            canShow = false;
        }
        return canShow;
    }

    //开屏广告是否可展示
    public boolean canShowOpenAd() {

        // Same pattern as the other ad checks: server flag AND daily quota, with both evaluated
        // first.
        boolean isOpenAdsLimitNotReached = isOpenAdsLimitNotReached();
        boolean canShow = true;
        boolean isOpenAdQuotaLeft = isOpenAdQuotaLeft();
        if (isOpenAdsLimitNotReached) {

            canShow = isOpenAdQuotaLeft;
        } else {
            canShow = false;
        }
        return canShow;

    }

    public void addInterstitialClickCount(int count) {
        // Read-add-write on a total that the daily reset does not clear.
        int totalCount = getInterstitialClickCount() + count;
        SpUtils.getInstance().putInt(AppConstants.SP_INTERSTITIAL_CLICK_NUM, totalCount);
    }

    public void addShareNum(int count) {
        // Reads the key directly rather than through getShareNum, and so skips nothing but the
        // method call.
        int num = SpUtils.getInstance().getInt(AppConstants.SP_SHARE_NUM, 0);
        int total = num + count;
        SpUtils.getInstance().putInt(AppConstants.SP_SHARE_NUM, total);
    }

    public void addCommonQuestionViews(int count) {
        // Total persists across days and is logged after each update.
        int num = getCommonQuestionViews();
        int total = num + count;
        SpUtils.getInstance().putInt(AppConstants.SP_COMMON_QUESTION_VIEWS, total);
        LogUtils.debug(" 查看常见问题页面的次数 " + total);
    }

    //下载后是否展示插页广告
    public boolean shouldShowInterstitialAfterDownload(int downloadCount) {
        // Uses the config value, not the watchAdsSeq field; 2 applies only when reading it throws.
        // A value of 0 never qualifies after the first show.
        int watchAdsSeq = 2;
        try {
            watchAdsSeq = getInstance().getAppConfig().getWatchAdsSeq();
        } catch (Throwable throwable) {
        }
        boolean isSubscribedUser = getInstance().isEffectiveSubscription();
        boolean isInterstitialReady = false;
        // Users with a subscription never qualify, and canShowInterstitialAd must pass, which may
        // itself log and post a limit event.
        if (!isSubscribedUser && getInstance().canShowInterstitialAd()) {
            //插页广告展示成功的次数
            int interstitialShownCount = getInstance().getInterstitialShowSuccessNum();
            //还未展示过：下载次数达到配置的开始次数才展示
            //已展示过：下载次数为 watchAdsSeq 的整数倍时展示
            if (interstitialShownCount == 0) {
                // Before the first show: with a start count of 3, download counts 2 and 3 give
                // false and true.
                isInterstitialReady = downloadCount >= getInstance().getInterstitialStartTimes();
            } else if (interstitialShownCount >= 1 && watchAdsSeq > 0 && downloadCount % watchAdsSeq == 0) {
                isInterstitialReady = true;
            }

        }
        return isInterstitialReady;
    }

    //showAd_intervalTime 上次展示插页广告的时间
    public void recordInterstitialShowTime() {
        // Stores now for isInterstitialCoolingDone; the daily reset leaves it alone, so a cooldown
        // carries over midnight.
        try {
            long currentTime = new Date().getTime();
            SpUtils.getInstance().putLong(AppConstants.SP_INTERSTITIAL_SHOW_TIME, currentTime);
            LogUtils.debug("showAd_intervalTime 插页广告 设置插页广告展示的时间 " + TimeUtils.formatDateTime(currentTime));
        } catch (Throwable throwable) {
        }
    }

    //===============================插页广告===================结束=======================================================
    //===============================开屏广告===================开始=======================================================

    //单日 展示 开屏 广告 的   次数
    public void addOpenAdCount(int count) throws Throwable {
        // Read-add-write on the daily open-ad total compared in isOpenAdQuotaLeft.
        LogUtils.debug("openAds 累加开屏广告成功展示的次数");
        int total = getOpenAdShowSuccessNum() + count;
        SpUtils.getInstance().putInt(AppConstants.SP_OPEN_AD_SUCCESS_NUM, total);
    }
    //===============================开屏广告=================结束============================================================

    //===============================激励视频广告===================开始=======================================================

    //showAd_intervalTime 上次展示激励视频广告的时间
    public void recordRewardedShowTime() {
        // Stores now for canShowRewardedAdByCooling; like the interstitial time, it survives the
        // daily reset.
        try {
            long currentTime = new Date().getTime();
            SpUtils.getInstance().putLong(AppConstants.SP_REWARDED_SHOW_TIME, currentTime);
            LogUtils.debug("showAd_intervalTime 激励视频 设置激励视频广告展的时间 " + TimeUtils.formatDateTime(currentTime));
        } catch (Throwable throwable) {
        }
    }


    public boolean isExceedFreeDownload() {
        // Defaults to false; initEveryDayDownloadNum sets it to true on each new day.
        return SpUtils.getInstance().getBoolean(AppConstants.SP_EXCEED_FREE_DOWNLOAD, false);
    }

    public TtdApplication setFreeDownloadEnabled(boolean exceed) {
        // Writes the same flag that isExceedFreeDownload reads; returns this for chaining.
        SpUtils.getInstance().putBoolean(AppConstants.SP_EXCEED_FREE_DOWNLOAD, exceed);
        return this;
    }


    /**
     * 未订阅用户 免费下载次数
     *
     * @return
     */
    public int getFreeDownloadNum() {
        // Daily free-download total, reset to zero each new day and clamped by checkDownloadQuota.
        int freeDownloadNum = SpUtils.getInstance().getInt(AppConstants.SP_FREE_DOWNLOAD_NUM, 0);
        LogUtils.debug("tiktok== getFreeDownloadNum  免费下载次数 freeDownloadNum " + freeDownloadNum);
        return freeDownloadNum;
    }

    /**
     * 未订阅用户 免费下载次数加 1
     *
     * @return
     */
    public TtdApplication addFreeDownloadNum(int count) {
        int freeDownloadNum = getFreeDownloadNum();
        int i = freeDownloadNum + 1;
        // Stored total read back by getFreeDownloadNum; returns this for chaining.
        SpUtils.getInstance().putInt(AppConstants.SP_FREE_DOWNLOAD_NUM, i);
        LogUtils.debug("tiktok== 修改免费下载次数 freeDownloadNum  " + i);
        return this;
    }

    /**
     * 是否还有下载额度，超出时把计数限制到每日上限
     *
     * @return
     */
    public boolean checkDownloadQuota() {
        // Users with a subscription always pass; others need a positive free-download count and a
        // downloaded count no higher than dailyLimit.
        boolean result = false;
        boolean isSubscribedUser = getInstance().isEffectiveSubscription();
        if (isSubscribedUser) {
            result = true;
        } else {

            int downloadCoint = getFreeDownloadNum();
            int num = getDownloadedNum();
            // With dailyLimit 5: free 2 and downloaded 5 return true; downloaded 6 returns false
            // and stores 5; free 0 returns false.
            if (downloadCoint <= 0 || num > dailyLimit) {

                if (num > dailyLimit) {
                    SpUtils.getInstance().putInt(AppConstants.SP_DOWNLOADED_NUM, dailyLimit);
                }

                // A free count above the limit is also clamped down to it, even when the
                // downloaded count was the reason for refusal.
                if (downloadCoint > dailyLimit) {
                    SpUtils.getInstance().putInt(AppConstants.SP_FREE_DOWNLOAD_NUM, dailyLimit);
                }
            } else {
                result = true;
            }
        }
        return result;
    }


    //是否订阅
    public boolean isEffectiveSubscription() {
        // Read from preferences on every call, so a change in subscription takes effect on the
        // next check.
        boolean isSubscribe = SpUtils.getInstance().getBoolean(AppConstants.FREE_EFFECTIVE_SUBSCRIPTION_KEY, false);
        LogUtils.debug("tiktok== effectiveSubscription 订阅状态=== " + isSubscribe);
        return isSubscribe;
    }

    public boolean shouldLoadRewardedAd() {
        boolean shouldLoadRewardedAd = false;
        boolean isSubscribedUser = getInstance().isEffectiveSubscription();
        // Users with a subscription qualify only when the config flag is 1; canShowRewardedAd may
        // log and post a limit event.
        if (!isSubscribedUser || getInstance().getFeeUserWatchAds() == 1) {//1 订阅用户播放广告
            if (getInstance().canShowRewardedAd()) {

                //今日激励视频成功展示的次数
                int rewardedShownCount = getInstance().getRewardedShowSuccessNum();

                //还未展示过：视频链接ip验证成功的次数达到配置的开始次数才加载
                if (rewardedShownCount == 0) {
                    // Before the first rewarded show today: with 1 verified link and a start count
                    // of 2 this gives false; a second verification makes it true.
                    int ipVerifiedCount = getInstance().getLinkIpRestrictedSuccessNum();
                    int rewardedAdsStartTimes = getInstance().getRewardStartTimes();
                    shouldLoadRewardedAd = ipVerifiedCount >= rewardedAdsStartTimes;
                } else if (rewardedShownCount >= 1 && getInstance().canShowRewardedAdByCooling()) {    //已展示过：冷却时间结束才加载
                    shouldLoadRewardedAd = true;
                }
            }
        }
        LogUtils.debug("RewardedAd 是否需要加载激励视频 " + shouldLoadRewardedAd);
        return shouldLoadRewardedAd;
    }

    /**
     * 激励视频广告在第几次开始展示   老用户 和 新用户
     *
     * @return
     */
    public int getRewardStartTimes() {

        // Both start values stay 1 when config reading throws; if only the second read throws, the
        // new-user value comes from config and the old-user value stays 1.
        Integer rewardStartTime = 1;
        Integer rewardStartTimeOld = 1;
        try {
            rewardStartTime = getAppConfig().getAdsConfig().getRewardAdsStartTimes();

            rewardStartTimeOld = getAppConfig().getAdsConfig().getRewardAdsStartTimesOld();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // isOldUser is set by recordLaunchEvents after a gap of one day or more since the stored
        // launch date.
        if (isOldUser()) {
            LogUtils.debug("RewardedAd 老用户 第" + rewardStartTimeOld + "次出激励视频广告");
            return rewardStartTimeOld;
        }
        LogUtils.debug("RewardedAd 新用户 第" + rewardStartTime + "次出激励视频广告");
        return rewardStartTime;
    }

    public boolean isOldUser() {
        // Defaults to false until recordLaunchEvents records a return after at least a day.
        return SpUtils.getInstance().getBoolean(AppConstants.SP_OLD_USER, false);
    }

    /**
     * Uses the rewarded cooldown field from config, separate from the interstitial one, with the
     * same 180-second default and strict greater-than test.
     */
    public boolean canShowRewardedAdByCooling() {
        LogUtils.debug("showAd_intervalTime 的激励视频 是否展示新的激励视频广告");
        //获取广告冷却时间  默认 180秒
        long second = 180;
        try {
            //获取广告冷却时间
            AppConfigInfo appConfigInfo = getAppConfig();
            if (ValidUtils.isNotNull(appConfigInfo)) {

                second = appConfigInfo.getShowAdsSeqTime();
                LogUtils.debug("showAd_intervalTime 激励视频 获取配置文件中的激励视频广告冷却时间");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            //上次激励视频展示的时间
            long lastTime = 0;
            try {
                lastTime = getRewardedShowTime();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            //当前时间
            long nowTime = new Date().getTime();

            LogUtils.debug("showAd_intervalTime 激励视频 上次激励视频广告展示时间 " + TimeUtils.formatDateTime(lastTime));
            LogUtils.debug("showAd_intervalTime 激励视频 当前时间 " + TimeUtils.formatDateTime(nowTime));
            //从未展示过 则返回true 展示新的广告
            if (lastTime == 0) {
                return true;
            }
            long between = nowTime - lastTime;
            // Example: a 180 s cooldown and a 181,000 ms gap return true; a 180,000 ms gap returns
            // false.
            if (between > second * 1000) {
                getInstance().logEvent("ad_cooling_time_ok", "ad_cooling_time_ok",
                        "广告冷却时间ok,正常展示新的广告", TtdApplication.class.getName());
                LogUtils.debug("showAd_intervalTime 激励视频 间隔时间 " + between);
                LogUtils.debug("showAd_intervalTime 激励视频 间隔时间大于广告的冷却时间，则返回true,展示新的广告");
                return true;
            } else {
                getInstance().logEvent("ad_cooling_time_fail", "ad_cooling_time_fail",
                        "广告位达到冷却时间，不展示新的广告", TtdApplication.class.getName());
                LogUtils.debug("showAd_intervalTime 激励视频 则返回false,不展示新的广告");
                LogUtils.debug("showAd_intervalTime 激励视频 间隔时间小于广告的冷却时间 " + between);
            }
            return false;
        } catch (Throwable throwable) {
            LogUtils.debug("showAd_intervalTime Throwable 激励视频  则返回true,展示新的广告 ");
            return true;
        }
    }

    //判断 开屏广告是否被服务端禁止 0=播放     1=禁止播放广告
    public boolean isOpenAdsLimitNotReached() {

        //0=播放     1=禁止播放广告
        int noOpenAdsLimited = 0;
        // Stays 0, allowing open ads, when config is missing or reading throws.
        try {
            noOpenAdsLimited = getAppConfig().getOpenAdsLimited();
        } catch (Throwable throwable) {
            throwable.printStackTrace();

        }

        if (1 == noOpenAdsLimited) {
            LogUtils.debug("OpenAds 超过次数，放回 false 不展示开屏 " + noOpenAdsLimited);
            return false;
        }
        LogUtils.debug("OpenAds 超过次数，放回 false 不展示开屏 " + noOpenAdsLimited);
        return true;
    }

    //判断 激励广告是否被服务端禁止 0=播放     1=禁止播放广告
    public boolean isRewardLimitNotReached() {

        //0=播放     1=禁止播放广告
        int noRewardLimited = 0;
        // Stays 0, allowing rewarded ads, when config is missing or reading throws.
        try {
            noRewardLimited = getAppConfig().getRewardLimited();
        } catch (Throwable throwable) {
            throwable.printStackTrace();

        }

        if (1 == noRewardLimited) {
            LogUtils.debug("RewardedAd 超过次数，放回 false 不展示激励视频 " + noRewardLimited);
            return false;
        }
        LogUtils.debug("RewardedAd 超过次数，放回 false 不展示激励视频 " + noRewardLimited);
        return true;
    }

    /**
     * 已订阅返回1，否则返回0
     *
     * @return
     */
    public int getSubscribedFlag() {
        // Numeric form of isEffectiveSubscription, for reporting.
        if (isEffectiveSubscription()) {
            return 1;
        }
        return 0;
    }

    /**
     * Opposite of getSubscribedFlag: 1 for users without a subscription.
     */
    public int getFreeFlag() {
        if (isEffectiveSubscription()) {
            return 0;
        }
        return 1;
    }

    /**
     * 插页广告类型是否为2，取不到配置时默认为2
     *
     * @return
     */
    public boolean isInterstitialTypeTwo() {
        // Stays 2, so the result is true, when config is null or reading throws; getAppConfig is
        // called twice but returns the cached object the second time.
        int value = 2;
        try {

            if (ValidUtils.isNotNull(getAppConfig())) {
                value = getAppConfig().getInterstitialType();
            }

        } catch (Throwable e) {
        }

        return value == 2;
    }

    //设置 广告展示 所需的 参数
    public void setConfigInfo(@NonNull AppConfigInfo configInfo) throws Throwable {
        // The field is set before the null check, so passing null clears the cache while the
        // stored copy remains, and the next getAppConfig restores it.
        this.configInfo = configInfo;
        if (ValidUtils.isNotNull(configInfo)) {

            setWatchAdsSeq(configInfo.getWatchAdsSeq());
            //每天下载次数
            setDailyLimit(this.configInfo.getDailyLimit());
            // Saved with fastjson so getAppConfig can parse it back into AppConfigInfo on a later
            // launch.
            String spConf = JSON.toJSONString(this.configInfo);
            SpUtils.getInstance().putString(AppConstants.SP_APP_CONFIG, spConf);

            LogUtils.debug("tiktok== setParseAuthority  保存解析配置信息" + spConf);
        }
    }

    //读取视频链接解析配置，缺失时使用默认配置
    public void initAnalyzeConf(AppConfigInfo info) throws Throwable {
        // Null info changes nothing; otherwise each of the two configs is handled on its own, so
        // one failing to parse does not stop the other.
        if (ValidUtils.isNotNull(info)) {
            try {
                String tikmateConf = info.getTikmateConf();
                // A blank string installs a default-built config; a parse failure is swallowed and
                // leaves the manager's earlier config in place.
                if (ValidUtils.isNotEmpty(tikmateConf)) {
                    AnalyzeVideoLinkTikmateConf conf = JSON.parseObject(tikmateConf, AnalyzeVideoLinkTikmateConf.class);
                    AnalyzeVideoLinkConfManager.getInstance().setTikmateConf(conf);
                } else {
                    AnalyzeVideoLinkConfManager.getInstance().setTikmateConf(new AnalyzeVideoLinkTikmateConf());
                }
            } catch (Throwable throwable) {
            }
            try {
                String musicaldownConf = info.getMusicaldownConf();
                if (ValidUtils.isNotEmpty(musicaldownConf)) {
                    AnalyzeVideoLinkMusicaldownConf conf = JSON.parseObject(musicaldownConf, AnalyzeVideoLinkMusicaldownConf.class);
                    AnalyzeVideoLinkConfManager.getInstance().setMusicaldownConf(conf);
                } else {
                    AnalyzeVideoLinkConfManager.getInstance().setMusicaldownConf(new AnalyzeVideoLinkMusicaldownConf());
                }
            } catch (Throwable throwable) {
            }
        }
    }

    //按系统语言获取对话框文案，缺失时使用英文
    public DialogMsgInfo getDialogMsgInfo() throws Throwable {
        String language;
        try {
            // Falls back to "en" if the language lookup throws.
            language = AppUtils.getLanguage();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            language = "en";
        }
        AppConfigInfo info;
        try {
            // A config read failure is treated the same as missing config.
            info = getAppConfig();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            info = null;
        }
        DialogMsgInfo msgInfo;
        // Missing config yields a new empty DialogMsgInfo; with config, any unlisted language uses
        // the English text.
        if (ValidUtils.isNotNull(info)) {
            if ("en".equals(language)) {
                msgInfo = info.getEn();
            } else if ("ar".equals(language)) {
                msgInfo = info.getAr();
            } else if ("de".equals(language)) {
                msgInfo = info.getDe();
            } else if ("es".equals(language)) {
                msgInfo = info.getEs();
            } else if ("fa".equals(language)) {
                msgInfo = info.getFa();
            } else if ("fr".equals(language)) {
                msgInfo = info.getFr();
            } else if ("id".equals(language)) {
                msgInfo = info.getId();
            } else if ("it".equals(language)) {
                msgInfo = info.getIt();
            } else if ("ja".equals(language)) {
                msgInfo = info.getJa();
            } else if ("ko".equals(language)) {
                msgInfo = info.getKo();
            } else if ("pt".equals(language)) {
                msgInfo = info.getPt();
            } else if ("ru".equals(language)) {
                msgInfo = info.getRu();
            } else if ("th".equals(language)) {
                msgInfo = info.getTh();
            } else if ("vi".equals(language)) {
                msgInfo = info.getVi();
            } else if ("zh".equals(language)) {
                msgInfo = info.getZh();
            } else {
                msgInfo = info.getEn();
            }
            // A listed language with no text also falls back to English, which may itself be null.
            if (ValidUtils.isNull(msgInfo)) {
                msgInfo = info.getEn();
            }
        } else {
            msgInfo = new DialogMsgInfo();
        }
        return msgInfo;
    }

    //每天首次启动时重置当日计数
    public void initEveryDayDownloadNum() {

        // Compares the stored download date with today and, on any difference, resets the daily
        // counters and flags; the date is also refreshed by addDownloadedNum.
        LogUtils.debug("wdd== initEveryDayDownloadNum 初始化每天下载次数，第二天第一次启动App重置");
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        String newTime = TimeUtils.formatDate(new Date().getTime());
        String downloadTime = SpUtils.getInstance().getString(AppConstants.SP_DOWNLOAD_DATE, "");

        Date oldTime = null;
        Date startTime = null;
        long time = 0;

        // An empty stored date only stamps today, so the first check never resets anything.
        if (ValidUtils.isNotEmpty(downloadTime)) {

            try {
                oldTime = sdf.parse(downloadTime);
                startTime = sdf.parse(newTime);
            } catch (Throwable throwable) {
            }

            if (ValidUtils.isNotNull(oldTime) && ValidUtils.isNotNull(startTime)) {
                time = startTime.getTime() - oldTime.getTime();
                // abs makes a stored date in the future also trigger a reset; example: stored
                // yesterday gives 86,400,000 ms and resets, same day gives 0 and keeps the counts.
                if (Math.abs(time) > 0) {

                    SpUtils.getInstance().putInt(AppConstants.SP_FREE_DOWNLOAD_NUM, 0); //未订阅用户 免费下载次数
                    SpUtils.getInstance().putInt(AppConstants.SP_DOWNLOADED_NUM, 0); //未订阅用户当前下载次数
                    // The download count read by needWatchAd is reset here too.
                    SpUtils.getInstance().putInt(AppConstants.SP_DOWNLOAD_COUNT, 0); //当次启动应用之后下载次数
                    String newTime2 = TimeUtils.formatDate(new Date().getTime());
                    SpUtils.getInstance().putString(AppConstants.SP_DOWNLOAD_DATE, newTime2); //未订阅用户当前下载时间
                    // Each new day sets this flag to true.
                    SpUtils.getInstance().putBoolean(AppConstants.SP_EXCEED_FREE_DOWNLOAD, true);
                    SpUtils.getInstance().putInt(AppConstants.SP_OPEN_AD_SUCCESS_NUM, 0);//开屏广告展示成功的次数
                    SpUtils.getInstance().putInt(AppConstants.SP_BANNER_CLICK_NUM, 0);//横幅广告 单日点击
                    SpUtils.getInstance().putInt(AppConstants.SP_MREC_CLICK_NUM, 0);//矩形广告 单日点击
                    // Literal keys here must match those in the interstitial and link-verification
                    // getters and adders.
                    SpUtils.getInstance().putInt("sp_show_interstitial_success_num", 0);//插页广告展示成功的次数
                    SpUtils.getInstance().putInt(AppConstants.SP_REWARDED_SUCCESS_NUM, 0);//激励视频展示成功的次数

                    SpUtils.getInstance().putInt("sp_link_ip_restricted_success_num", 0);//重置 每天视频链接ip验证成功的次数

                    // The force-update shown and checked flags are cleared so that flow can run
                    // again on the new day.
                    SpUtils.getInstance().putBoolean(AppConstants.SP_FORCE_UPDATE_SHOWN, false);
                    SpUtils.getInstance().putBoolean(AppConstants.SP_FORCE_UPDATE_CHECKED, false);

                    LogUtils.debug("tiktok== newTime  重置参数" + newTime + " downloadTime " + downloadTime + " time " + time);
                }
            }
        } else {
            String newTime2 = TimeUtils.formatDate(new Date().getTime());
            SpUtils.getInstance().putString(AppConstants.SP_DOWNLOAD_DATE, newTime2); //未订阅用户当前下载时间
        }
        // Interstitial clicks, share and FAQ counts and the show timestamps are not reset above.
        LogUtils.debug("tiktok== newTime " + newTime + " downloadTime " + downloadTime + " time " + time);
    }

    //检测当前下载次数 是否超出 每天免费下载次数   true 允许下载  false 不允许下载
    public boolean isDownloadAllowedByCount(){

        boolean isAllowableBu = false;
        int totalBu = TtdApplication.getInstance().getDownloadedNum();
        int freeDownloadsDayMaxNum = TtdApplication.getInstance().getDailyLimit();
        // With a limit of 5, a count of 4 allows and 5 refuses, while checkDownloadQuota still
        // allows at 5.
        if (totalBu >= freeDownloadsDayMaxNum) {
            isAllowableBu = false;
            LogUtils.debug("wdd== 超过次数，不允许下载  downloadNum " + totalBu + " freeDownloadsDayMaxNum " + freeDownloadsDayMaxNum);
        }else {
            isAllowableBu = true;
            LogUtils.debug("wdd== 没有超过次数，允许下载   downloadNum " + totalBu + " freeDownloadsDayMaxNum " + freeDownloadsDayMaxNum);

        }
        return isAllowableBu;
    }


    //返回true 允许下载  false 不允许下载  先判断服务器 再判断本地
    public boolean isDownloadAllowed() {

        //判断服务器 是否超过次数
        boolean serverLimitNotReached = isDownloadNotLimited();
        //判断本地 下载次数 是否超过次数
        boolean allowableBu = isDownloadAllowedByCount();
        boolean isAllowableBu = false;
        if( serverLimitNotReached){
            isAllowableBu = allowableBu;
            LogUtils.debug("wdd== 服务端返回 true,进行本地判读   "+isAllowableBu);
        }else{
            LogUtils.debug("wdd== 服务端 超过次数，不允许下载   ");
        }
        return isAllowableBu;
    }

    public boolean isInterstitialRewardedHLoadSuccess() {
        // Literal key read with a false default.
        return SpUtils.getInstance().getBoolean("interstitial_rewarded_h_load_success", false);
    }

    public boolean isRewardedHLoaded() {
        // Literal key read with a false default.
        return SpUtils.getInstance().getBoolean("rewarded_h_load_success", false);
    }

    public void checkGooglePayInstalled() {
        try {
            // The stored flag makes the event fire once; the package is checked by name and its
            // version is included in the event.
            if (!SpUtils.getInstance().getBoolean(AppConstants.SP_GOOGLE_PAY_INSTALLED, false)
                    && AppUtils.isAppInstalled(this, "com.android.vending")) {
                PackageInfo pInfo = getPackageManager().getPackageInfo("com.android.vending", 0);
                if (ValidUtils.isNotNull(pInfo)) {
                    String version = pInfo.versionName;
                    TtdApplication.getInstance().logEvent("uninstall_googlepay_app", "installFaceBookApp", "已安装Google Pay " + " v: " + version, TtdApplication.class.getName());
                    SpUtils.getInstance().putBoolean(AppConstants.SP_GOOGLE_PAY_INSTALLED, true);
                }
            }
        } catch (Throwable e) {
        }
    }

    public void checkFacebookInstalled() {
        try {
            // Same once-only pattern as the check above, with its own stored flag and package
            // name.
            if (!SpUtils.getInstance().getBoolean(AppConstants.SP_FACEBOOK_INSTALLED, false)
                    && AppUtils.isAppInstalled(this, "com.facebook.katana")) {
                PackageInfo pInfo = getPackageManager().getPackageInfo("com.facebook.katana", 0);
                if (ValidUtils.isNotNull(pInfo)) {
                    String version = pInfo.versionName;
                    TtdApplication.getInstance().logEvent("installed_facebook_app", "installFaceBookApp", "已安装FaceBook v: " + version, TtdApplication.class.getName());
                    SpUtils.getInstance().putBoolean(AppConstants.SP_FACEBOOK_INSTALLED, true);
                }
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * 插页广告具体 在第几次展示的具体数值   老用户 和 新用户
     *
     * @return
     */
    public int getInterstitialStartTimes() {

        // Both values stay 1 when config reading throws; shouldShowInterstitialAfterDownload uses
        // the result for the first interstitial of the day.
        Integer interstitialStartTimeValue = 1;
        Integer interstitialStartTimeOld = 1;
        try {
            interstitialStartTimeValue = getAppConfig().getAdsConfig().getInterstitialAdsStartTimes();

            interstitialStartTimeOld = getAppConfig().getAdsConfig().getInterstitialAdsStartTimesOld();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The old-user flag comes from recordLaunchEvents.
        if (isOldUser()) {
            LogUtils.debug("interstitialAd 老用户 第" + interstitialStartTimeOld + "次出插页广告");
            return interstitialStartTimeOld;
        }
        LogUtils.debug("interstitialAd 新用户 第" + interstitialStartTimeValue + "次出插页广告");
        return interstitialStartTimeValue;
    }


    /**
     * fast辨别是否为当天开始下载
     *
     * @param isDay
     */
    public void setFastDownloadVideoDay(boolean isDay) {
        // Stored under a literal key read back by isFastDownloadVideoDay.
        SpUtils.getInstance().putBoolean("sp_is_fast_download_video_day", isDay);
    }

    /**
     * @return true 是fast下载视频的那天
     */

    public boolean isFastDownloadVideoDay() {
        // Defaults to false when never set.
        return SpUtils.getInstance().getBoolean("sp_is_fast_download_video_day", false);
    }

    /**
     * 是否开启 去除水印，未取到配置时默认开启  1=开启
     *
     * @return true 开启去除水印 false 关闭去除水印功能
     */
    public boolean isClearUrlEnabled() {
        // Reads the field directly without going through getAppConfig, so before config is loaded
        // it returns true; only a loaded value other than 1 turns it off.
        return (ValidUtils.isNotNull(configInfo) ? configInfo.getIsEnableClearUrl() : 1) == 1;
    }

    //点击、加载与下载过程中各界面共用的状态
    public boolean isLoadingAds;
    public boolean isLoadingAds2;
    public boolean isClickPlayer;
    public boolean isDownloading;
    public boolean showAnalysisResult;
    public boolean rewardedRequested;
    public boolean parseCanceled;
    public boolean backToForeground;
    //付费说明文案，首次取到后缓存
    public String docsText;
    //悬浮提词窗口方向，ActivityInfo.SCREEN_ORIENTATION_*
    public int floatWindowOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public boolean downloadPending;
    public boolean preloadAds;
    public boolean showInterstitialAd;
    public int playerEntryType;
    public int versionCode;
    /**
     * A weak reference so the Application does not keep a destroyed Activity alive.
     */
    private WeakReference<Activity> currentActivity;

    public void setCurrentActivity(Activity activity) {
        // Replaces any earlier reference each call.
        currentActivity = new WeakReference<>(activity);
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    //保存推送注册id
    public void saveRegistrationId(String registrationId) {
        SpUtils.getInstance().putString(AppConstants.SP_REGISTRATION_ID, registrationId);
    }

    //主页启动时的初始化任务
    public void startInitTasks() {
        try {
            // Failures enabling messaging are ignored so home-screen start-up continues.
            enableFirebaseMessaging();
        } catch (Throwable throwable) {
        }
    }

    //延后执行的任务：记录 Google Pay、Facebook 的安装
    public void startDeferredTasks() {
        // Posting puts the checks behind the work already queued on the main thread; they still
        // run on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            checkGooglePayInstalled();
            checkFacebookInstalled();
        });
    }

    public boolean isDownloadPending() {
        return downloadPending;
    }

    public void setDownloadPending(boolean pending) {
        downloadPending = pending;
    }

    public void clearPendingState() {
        // Clears the flag and the link together so no stale link is reused.
        downloadPending = false;
        pendingUrl = null;
    }

    //累加用户获得奖励的总次数
    public void addTotalRewardCount(int count) {
        // Read-add-write on a running total that the daily reset does not touch.
        int total = SpUtils.getInstance().getInt(AppConstants.SP_TOTAL_REWARD_COUNT, 0) + count;
        SpUtils.getInstance().putInt(AppConstants.SP_TOTAL_REWARD_COUNT, total);
    }

    //免费次数用完的提示是否还未上报，默认开启
    public boolean isFreeDownloadTipEnabled() {
        // Defaults to true until setFreeDownloadTipEnabled stores otherwise.
        return SpUtils.getInstance().getBoolean(AppConstants.SP_FREE_DOWNLOAD_TIP, true);
    }

    public void setFreeDownloadTipEnabled(boolean enabled) {
        SpUtils.getInstance().putBoolean(AppConstants.SP_FREE_DOWNLOAD_TIP, enabled);
    }

    //播放已下载视频的次数
    public int getPlayCount() {
        return SpUtils.getInstance().getInt(AppConstants.FREE_PLAY_NUM_KEY, 0);
    }

    public void addPlayCount(int count) {
        // Read-add-write on the stored play total.
        SpUtils.getInstance().putInt(AppConstants.FREE_PLAY_NUM_KEY, getPlayCount() + count);
    }

    //下一次下载前是否要先看广告
    public boolean needWatchAd() {
        // Uses the daily download count as the download number for the interstitial rules.
        return shouldShowInterstitialAfterDownload(getDownloadCount());
    }

    //字幕提词方向：1 竖屏，2 横屏
    public int getOrientationMode() {
        return orientationMode;
    }

    public void setOrientationMode(int orientationMode) {
        this.orientationMode = orientationMode;
    }

    public void setPreloadAds(boolean preloadAds) {
        this.preloadAds = preloadAds;
    }

    public void setPlayerEntryType(int type) {
        playerEntryType = type;
    }

    //可用的插页广告平台数：插页广告管理器已初始化时为 1
    public int getInterstitialPlatformCount() {
        // Counts only whether the interstitial manager exists, not whether an ad is loaded.
        return ValidUtils.isNotNull(AdManager.getInstance().getInterstitialManager()) ? 1 : 0;
    }

    //有平台且插页广告已加载
    public boolean isInterstitialAdReady(int platformCount) {
        // isInterstitialLoaded is set outside this class.
        return platformCount > 0 && isInterstitialLoaded;
    }

    public void setShowInterstitialAd(boolean show) {
        showInterstitialAd = show;
    }

    public int getScreenWidth() {
        // Pixel width from the app resources' current display metrics.
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        // Pixel height from the app resources' current display metrics.
        return getResources().getDisplayMetrics().heightPixels;
    }

    //广告收入事件，按收到的内容上报
    public void logAdRevenue(String adKey, String eventName, Bundle params) {
        // The bundle is turned into a string with String.valueOf, so a null bundle is sent as
        // "null".
        logEvent(adKey, eventName, String.valueOf(params), TtdApplication.class.getName());
    }

}
