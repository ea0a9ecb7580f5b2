/*
 * Runs the launch screen: it reads the access-restricted flag and starts a timeout countdown.
 * Non-subscribers then wait 3 s and load a full-screen ad, while subscribers continue after 4 s.
 * Ad callbacks and the timer do not act directly. They post what-codes 19 (leave), 20 (load or
 * display failed) and 21 (loaded) to one Handler, so each decision runs on the main thread in
 * arrival order. The shared flags isLoadingAd and awaitingAd decide whether a late failure retries
 * and whether a late ad is shown. Leaving normally goes through goToNextScreen, which picks the
 * welcome, main or restricted-access screen.
 */
package com.calrono.nowatermark.mvp.v.activity;

import contract.VideoParseContract;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;
import com.elmelio.library.ads.applovin.manager.AdManager;
import com.elmelio.library.ads.applovin.manager.InterstitialAdManager;
import com.calrono.jess.arms.base.BaseActivity;
import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.jess.arms.mvp.MvpHelper;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.constant.AppConstants;
import com.calrono.nowatermark.managers.Navigator;
import com.calrono.nowatermark.mvp.model.componet.HomeComponentImpl;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.m.entity.AppUpdateInfo;
import com.calrono.nowatermark.mvp.m.entity.DialogMsgInfo;
import com.calrono.nowatermark.mvp.m.entity.LogOpenAdsEvent;
import com.calrono.nowatermark.mvp.m.entity.NewNwVideoInfo;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;
import com.calrono.nowatermark.tools.LogUtils;
import com.calrono.nowatermark.tools.SpUtils;
import com.calrono.nowatermark.tools.TimeUtils;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity<HomePresenter> implements VideoParseContract.View {

    private static final String AD_TAG = "AppOpenManager";
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBarHorizontal;
    /**
     * Timeout for the whole ad wait. Its onFinish posts 19, and it is cancelled when an ad has
     * loaded or when the screen leaves or is destroyed.
     */
    CountDownTimer countDownTimer;
    /**
     * Seconds before the timeout fires. initData replaces this only with a positive configured
     * value, so a configured 0 or less keeps 15.
     */
    private long loadTimeoutSeconds = 15;
    /**
     * Cleared once message 19 is handled or the screen is destroyed, so an ad that loads after
     * navigation has begun is only logged and never shown.
     */
    private boolean awaitingAd = true;
    boolean isActive = true;
    int retryCount = 0;
    private int maxRetryCount = 10;
    String firstLaunchValue = null;
    /**
     * True from initData until the timeout finishes or the screen is destroyed. While it is true,
     * a failure message 20 may retry the load instead of leaving.
     */
    private boolean isLoadingAd = false;
    /**
     * lastAdStartTime is reset on each load and again in onLoaded, so the durations logged on
     * display, display failure and hide are measured from the latest load. launchStartTime is
     * reset per load and passed as the last argument of each presenter log call.
     */
    long lastAdStartTime = new Date().getTime(), launchStartTime = new Date().getTime();
    /**
     * Created with the looper of the thread that constructs the activity, the main thread, so
     * handleMessage runs there. onDestroy removes every pending message and posted task.
     */
    Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                // go to the next screen
                case 19: {
                    awaitingAd = false;
                    goToNextScreen();
                    break;
                }
                // ad failed, retry or go on
                case 20: {
                    // isLoadingAd is false once the timeout has finished or the screen is
                    // destroyed, so a failure arriving after that goes straight on instead of
                    // retrying.
                    if (isLoadingAd) {
                        TtdApplication.getInstance().logEvent(AdType.OPEN + "_ad_load_start", "fetchAd", "用户开始拉取广告 " + TimeUtils.formatTime(new Date().getTime()), SplashActivity.class.getName());
                        // A config that is missing or throws leaves 0 here, which turns retries
                        // off and makes the failure lead straight to the next screen.
                        int max_open_ads_retry_times = 0;
                        try {
                            max_open_ads_retry_times = TtdApplication.getInstance().getAppConfig().getAdsConfig().getOpenAdsRetryTimes();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        //未超过最大重试次数时重新拉取广告
                        if (max_open_ads_retry_times > 0 && retryCount < max_open_ads_retry_times) {
                            loadOpenAd();
                            retryCount++;
                            LogUtils.debug(AD_TAG + "tiktok== SplashActivity AppOpenManager   开始重试拉取广告  tryAgain " + retryCount + " time " + TimeUtils.formatTime(new Date().getTime()));
                        } else {
                            handler.sendEmptyMessageDelayed(19, 50);
                        }
                    } else {
                        handler.sendEmptyMessageDelayed(19, 50);
                    }
                    break;
                }
                // ad loaded, show it
                case 21: {
                    // Cancelling first stops the timeout from leaving the screen while the ad is
                    // on screen. Leaving then waits for onHidden (message 19) or a display failure
                    // (message 20).
                    if (ValidUtils.isNotNull(countDownTimer)) {
                        countDownTimer.cancel();
                    }
                    if (awaitingAd) {
                        if (ValidUtils.isNotNull(mProgressBarHorizontal)) {
                            mProgressBarHorizontal.setVisibility(View.GONE);
                        }
                        // Checked again before showing: a user flagged as restricted is sent to
                        // the restricted-access screen instead of seeing the ad.
                        boolean isVpnConnected = SpUtils.getInstance().getBoolean(AppConstants.ACCESS_RESTRICTED_KEY, false);
                        LogUtils.debug(AD_TAG + "tiktok== SplashActivity AppOpenManager   开始展示广告 tryAgain " + retryCount + " time " + TimeUtils.formatTime(new Date().getTime()));
                        if (!isVpnConnected) {
                            AdManager.getInstance().getInterstitialManager().showInterstitial(mActivity);
                        } else {
                            try {
                                Navigator.getInstance().openAccessForbiddenApp(SplashActivity.this);
                                finish();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        Log.e(TAG, "tiktok==  SplashActivity AppOpenManager      超过最大等待时间拉取成功广告     time " + TimeUtils.formatTime(new Date().getTime()));
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private void initCountDownTimer(long milliSeconds) {
        // Any earlier timer is cancelled so that only one countdown can post 19.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(milliSeconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 14300 ms left gives 14 + 1 = 15.
                long secondsRemaining = millisUntilFinished / 1000 + 1;
                LogUtils.debug("tiktok== SplashActivity countDownTimer  seconds remaining: " + secondsRemaining);
            }

            @Override
            public void onFinish() {
                // Cleared before posting 19, so a failure message still queued goes straight on
                // rather than starting another load.
                isLoadingAd = false;
                LogUtils.debug("tiktok== SplashActivity countDownTimer  seconds onFinish:  倒计时结束");
                TtdApplication.getInstance().logEvent("App_Lanch_3", "initData", "App_Lanch_3 time " + TimeUtils.formatTime(new Date().getTime()), SplashActivity.class.getName());
                handler.sendEmptyMessageDelayed(19, 50);
            }
        };
    }

    /**
     * Single exit point of the splash, taken once: a later timeout, failure or delayed task finds
     * the screen finishing. The VPN flag is checked again here because it may have changed while
     * the ad was loading.
     */
    private void goToNextScreen() {
        if (isFinishing()) {
            return;
        }
        if (ValidUtils.isNotNull(countDownTimer)) {
            countDownTimer.cancel();
        }
        boolean isVpnConnected = SpUtils.getInstance().getBoolean(AppConstants.ACCESS_RESTRICTED_KEY, false);
        if (!isVpnConnected) {
            navigateToHome();
        } else {
            try {
                Navigator.getInstance().openAccessForbiddenApp(SplashActivity.this);
                finish();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void navigateToHome() {
        // A first launch is detected by an empty stored first-launch value. Such users get the
        // welcome screen with the new-user guide flag set, and everyone else gets the main screen.
        firstLaunchValue = SpUtils.getInstance().getString(AppConstants.KEY_FIRST_LAUNCH, "");
        Intent i = new Intent();
        if (ValidUtils.isEmpty(firstLaunchValue)) {
            SpUtils.getInstance().putBoolean(AppConstants.KEY_SHOW_NEW_USER_GUIDE, true);
            i.setClass(SplashActivity.this, WelcomeActivity.class);
            LogUtils.debug(TAG + "tiktok== SplashActivity  goNetFunction WelcomeActivity  time " + TimeUtils.formatTime(new Date().getTime()));
            TtdApplication.getInstance().logEvent("App_Lanch_diyici", "IsFastUseApp", "第一次启动APP后面会有新手引导 time " + TimeUtils.formatTime(new Date().getTime()), SplashActivity.class.getName());
        } else {
            TtdApplication.getInstance().logEvent("Screen_View_Index_from_Lanch", "IsFastUseApp", "非从启动页进入首页 time " + TimeUtils.formatTime(new Date().getTime()), SplashActivity.class.getName());
            i.setClass(SplashActivity.this, MainActivity.class);
            LogUtils.debug(TAG + "tiktok== SplashActivity  goNetFunction MainActivity  time " + TimeUtils.formatTime(new Date().getTime()));
        }
        // Finishing right after starting the next activity removes the splash from the back stack,
        // so Back does not return to it.
        startActivity(i);
        finish();
    }

    /**
     * Subscriber path: it logs the launch and leaves without loading any ad.
     */
    private void launchPaidUser() {
        TtdApplication.getInstance().logEvent("App_Lanch_Pro", "initData", "付费用户启动APP time " + TimeUtils.formatTime(new Date().getTime()), SplashActivity.class.getName());
        goToNextScreen();
    }

    @Override
    public int getLayoutId(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    protected void onDestroy() {
        // Clearing the flags, the pending messages and tasks and cancelling the timer keeps a later
        // failure or timeout from loading or showing ads or navigating for a destroyed screen.
        isActive = false;
        isLoadingAd = false;
        awaitingAd = false;
        handler.removeCallbacksAndMessages(null);
        if (ValidUtils.isNotNull(countDownTimer)) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void launchActivity(Intent intent) {
        MvpHelper.launchActivity(this, intent);
    }

    @Override
    public void hideLoading() {
        MvpHelper.hideLoading(this);
    }

    @Override
    public void showLoading() {
        MvpHelper.showLoading(this);
    }

    @Override
    public void finishView() {
        MvpHelper.finishView(this);
    }

    @Override
    public void setupActivityComponent(@NonNull @org.jetbrains.annotations.NotNull AppComponent appComponent) {
        // Injects this activity through a component built from the application component with this
        // activity as its view.
        HomeComponentImpl.builder().appComponent(appComponent).view(this).build().injectSplashActivity(this);
    }

    /**
     * The contract callbacks from here down to onConfigLoaded have empty bodies; this screen does
     * not act on any of their results.
     */
    @Override
    public void onParseReportResult(boolean success, int action, String message) {

    }

    @Override
    public void onLogAdsResult(int action, boolean success, int code, String message) {

    }

    @Override
    public void onTrackResult(boolean success, int action, String message) {

    }

    @Override
    public void showMessage(@NonNull @org.jetbrains.annotations.NotNull String message) {

    }

    @Override
    public void onParseError(@NonNull @org.jetbrains.annotations.NotNull Throwable t) {

    }

    @Override
    public void onUpdateError(@NonNull @org.jetbrains.annotations.NotNull Throwable t) {

    }

    @Override
    public void onUploadResult(boolean success, int action, String message) {

    }

    @Override
    public void onVideoParsed(int action, boolean success, int code, NewNwVideoInfo data, String message) {

    }

    @Override
    public void onDailyLimitResult(boolean success, int action, String message) {

    }

    @Override
    public void showDialog(boolean success, int action, String source, DialogMsgInfo data) {

    }

    @Override
    public void onUpdateChecked(AppUpdateInfo info) {

    }

    @Override
    public void onConfigLoaded(boolean success, int action, AppConfigInfo config, String message) {

    }

    private void startCountDown(long milliSeconds) {
        // Builds a fresh timer and starts it. The countdown runs independently of the ad load and
        // the retries.
        initCountDownTimer(milliSeconds);
        if (ValidUtils.isNotNull(countDownTimer)) {
            countDownTimer.start();
        }
        LogUtils.debug("tiktok== SplashActivity countDownTimer  开始倒计时");
    }

    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Set first so that a failure arriving during startup can still retry.
        isLoadingAd = true;
        if (ValidUtils.isNotNull(mProgressBarHorizontal)) {
            mProgressBarHorizontal.setVisibility(View.VISIBLE);
        }
        try {
            TtdApplication.getInstance().setCurrentActivity(mActivity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        TtdApplication.getInstance().initAds(this);
        // A failure to request the parse config is swallowed so the launch continues regardless.
        try {
            mPresenter.fetchParseConfig();
        } catch (Throwable e) {

        }
        boolean isVpnConnected = SpUtils.getInstance().getBoolean(AppConstants.ACCESS_RESTRICTED_KEY, false);
        // Restricted users go straight to the restricted-access screen. No timer has been started
        // yet on this path, because startCountDown comes later.
        if (isVpnConnected) {
            try {
                Navigator.getInstance().openAccessForbiddenApp(SplashActivity.this);
                finish();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            if (ValidUtils.isNotNull(countDownTimer)) {
                countDownTimer.cancel();
            }
            return;
        }
        firstLaunchValue = SpUtils.getInstance().getString(AppConstants.KEY_FIRST_LAUNCH, "");
        // Default of 15 s. A configured value replaces it only if positive: 8 gives an 8000 ms
        // timeout, while 0 keeps 15000 ms.
        Integer ads_load_time = 15;
        try {
            ads_load_time = TtdApplication.getInstance().getAppConfig().getAdsConfig().getAdsLoadTime();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (ads_load_time > 0) {
            loadTimeoutSeconds = ads_load_time;
        }
        startCountDown(loadTimeoutSeconds * 1000);
        retryCount = 0;
        TtdApplication.getInstance().logEvent("App_Lanch", "initData", "启动APP time " + TimeUtils.formatTime(new Date().getTime()), SplashActivity.class.getName());
        // When the launcher starts this activity on top of an existing task, it closes itself and
        // the user returns to the task already open. The timer started just above is cancelled in
        // onDestroy.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        TtdApplication.getInstance().initEveryDayDownloadNum();
        if (ValidUtils.isEmpty(firstLaunchValue)) {
            TtdApplication.getInstance().logEvent("App_Lanch_First", "initData", "第一次安装 time " + TimeUtils.formatTime(new Date().getTime()), SplashActivity.class.getName());
            LogUtils.debug(AD_TAG + "tiktok== SplashActivity initData  KEY_APP_LANCH_FIRST  第一次按照，不看广告");
        }
        boolean isPaidUser = TtdApplication.getInstance().isEffectiveSubscription();
        // Free users wait 3 s before the ad load starts while the timeout is already counting.
        // With a 15 s timeout, the ad has about 12 s left to load and show.
        if (!isPaidUser) {
            TtdApplication.getInstance().logEvent("App_Lanch_Free", "initData", "免费用户启动APP time " + TimeUtils.formatTime(new Date().getTime()), SplashActivity.class.getName());
            try {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadOpenAd();
                    }
                }, 3000);
            } catch (Throwable e) {
                // If posting the delayed task throws, the load starts at once without the delay.
                loadOpenAd();
            }
        } else {
            LogUtils.debug(TAG + "show open app ==== ");
            try {
                // Paid users never load an ad and continue after 4 s. A timeout shorter than that
                // reaches the next screen first; goToNextScreen then cancels the timer and this
                // task finds the screen finishing.
                handler.postDelayed(() -> launchPaidUser(), 4000);
            } catch (Throwable e) {
                try {
                    TtdApplication.getInstance().logEvent("App_Lanch_Pro", "initData", "付费用户启动APP time " + TimeUtils.formatTime(new Date().getTime()), SplashActivity.class.getName());
                    goToNextScreen();
                } catch (Throwable ex) {
                }
            }
        }
    }

    /**
     * Loads the ad only when canShowOpenAd allows it; otherwise it navigates straight away.
     */
    private void loadOpenAd() {
        if (TtdApplication.getInstance().canShowOpenAd()) {
            TtdApplication.getInstance().logEvent("key_google_admob_open_ads_lanch", "initData", "Load open ad time " + TimeUtils.formatTime(new Date().getTime()), SplashActivity.class.getName());
            loadInterstitialAd(SplashActivity.this, 5);
        } else {
            goToNextScreen();
        }
    }

    /**
     * Load an ad from the InterstitialAdManager.
     */
    private void loadInterstitialAd(Activity mActivity, int tryAgainCount) {
        Log.d(TAG, "tiktok==  loadInterstitialAdAsynchronous  加载插屏广告 ");
        // Captured per load, so the duration logged in onLoadFailed is measured from this request.
        long requestIadTime = new Date().getTime();
        lastAdStartTime = new Date().getTime();
        launchStartTime = new Date().getTime();
        // The mediation type defaults to 2 if the config throws. A value of 1 selects PriceType.L
        // for the load, and any other value selects PriceType.H.
        int currentMediationType = 2;
        try {
            currentMediationType = TtdApplication.getInstance().getAppConfig().getIsUseSingleMediation();
        } catch (Throwable throwable) {
            currentMediationType = 2;
        }
        try {
            mPresenter.logAdEvent(AdType.INTERSTITIAL.value, 9, 0, 2, requestIadTime, "", 0, launchStartTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            // The listener only logs and posts messages to the handler. Showing, retrying and
            // leaving are all decided in handleMessage on the main thread.
            AdManager.getInstance().getInterstitialManager().setListener(new InterstitialAdManager.InterstitialAdListener() {
                @Override
                public void onLoaded(String adUnit, boolean isBidding, boolean isDefaultPrice, String platformId) {
                    // The ad is shown 1 s after loading, when message 21 is handled.
                    handler.sendEmptyMessageDelayed(21, 1000);
                    try {
                        lastAdStartTime = new Date().getTime();
                        mPresenter.logAdEvent(adUnit, 10, 0, 2, lastAdStartTime, platformId, 0, launchStartTime);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onLoadFailed(String adUnit, String platformId, boolean isBidding, String errorMessage) {
                    // Routed through message 20 so that the retry limit and the timeout state are
                    // checked in one place.
                    handler.sendEmptyMessageDelayed(20, 100);
                    try {
                        long logTime = new Date().getTime();
                        mPresenter.logAdEvent(adUnit, 1, 2, 2, logTime, errorMessage, logTime - requestIadTime, launchStartTime);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onDisplayed(String adUnit, String platformId) {
                    Log.d(TAG, "tiktok== SplashActivity AppOpenManager  showAdMobSuccess   广告展示成功  time " + TimeUtils.formatTime(new Date().getTime()));
                    TtdApplication.getInstance().logEvent(AdType.OPEN + "_ad_show_success", "showAdMobSuccess", "开屏广告展示成功  timee  " + TimeUtils.formatTime(new Date().getTime()), SplashActivity.class.getName());
                    TtdApplication.getInstance().logEvent(adUnit + "_ad_show_success", "showAdMobSuccess", "开屏广告展示成功  timee  " + TimeUtils.formatTime(new Date().getTime()), SplashActivity.class.getName());
                    try {
                        TtdApplication.getInstance().addOpenAdCount(1);
                    } catch (Throwable e2) {
                        e2.printStackTrace();
                    }
                    try {
                        long logTime = new Date().getTime();
                        mPresenter.logAdEvent(adUnit, 2, 1, 5, logTime, platformId, logTime - lastAdStartTime, launchStartTime);
                    } catch (Throwable e2) {
                        e2.printStackTrace();
                    }
                }

                @Override
                public void onDisplayFailed(String adUnit, String platformId) {
                    Log.e(TAG, "tiktok== SplashActivity  AppOpenManager showAdMobError   展示失败   time " + TimeUtils.formatTime(new Date().getTime()));
                    try {
                        long logTime = new Date().getTime();
                        mPresenter.logAdEvent(adUnit, 2, 2, 5, logTime, platformId, logTime - lastAdStartTime, launchStartTime);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // A display failure takes the same retry-or-leave path as a load failure.
                    handler.sendEmptyMessageDelayed(20, 100);
                }

                @Override
                public void onRevenuePaid(String adUnit, String platformId, Bundle adInfo, boolean isBidding, String errorMessage) {
                    TtdApplication.getInstance().logAdRevenue(adUnit, platformId, adInfo);
                }

                @Override
                public void onClicked(String adUnit, String platformId) {
                    try {
                        long logTime = new Date().getTime();
                        mPresenter.logAdEvent(adUnit, 5, 1, 2, logTime, platformId, 0, launchStartTime);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onHidden(String adUnit, String platformId) {
                    Log.d(TAG, "tiktok== SplashActivity  AppOpenManager closeAd   关闭广告  time " + TimeUtils.formatTime(new Date().getTime()));
                    try {
                        long logTime = new Date().getTime();
                        mPresenter.logAdEvent(adUnit, 3, 1, 5, logTime, platformId, 0, launchStartTime);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Closing the ad is the normal way out after an ad has been shown, since
                    // message 21 already cancelled the timeout.
                    handler.sendEmptyMessageDelayed(19, 50);
                }
            });
            if (currentMediationType == 1) {
                AdManager.getInstance().getInterstitialManager().loadAd(PriceType.L, currentMediationType, false);
            } else {
                AdManager.getInstance().getInterstitialManager().loadAd(PriceType.H, currentMediationType, false);
            }
        } catch (Throwable throwable) {
            // If setting the listener or starting the load throws, the screen leaves at once and
            // the setup failure is then logged.
            goToNextScreen();
            try {
                long logTime = new Date().getTime();
                mPresenter.logAdEvent(AdType.INTERSTITIAL.value, 8, 2, 2, logTime, "", 0, launchStartTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives ad events from the event bus on the main thread and forwards them to the presenter
     * log, using the time of arrival as the log time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(LogOpenAdsEvent event) {

        if (ValidUtils.isNotNull(event)) {
            try {
                logAdEvent(event.getUnitName(), event.getAction(), event.getResult(), event.getFormat(), event.getUnitName(), event.getTimeConsume(), event.getRequestId());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Although it declares Throwable, any presenter failure is caught and printed here rather than
     * passed to the caller.
     */
    public void logAdEvent(String unitName, int action, int result, int format, String platformId, long timeConsume, long requestId) throws Throwable {
        LogUtils.debug("initLiveEventBus_预加载  日志" + unitName + " " + action + " " + result + " " + format + " " + timeConsume);

        try {
            long logTime = new Date().getTime();
            mPresenter.logAdEvent(unitName, action, result, format, logTime, platformId, timeConsume, requestId);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
