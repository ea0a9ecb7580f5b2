/*
 * Hosts the app's four-tab screen and is the hub for the paywall, rewarded ads, rectangle ads,
 * billing, update prompts and backup link parsing, which other screens trigger by posting EventBus
 * events. initData wires the toolbar, the pager and bottom bar, the billing connection, the update
 * check and a prefetch of the paywall description. After that, the @Subscribe handlers react to
 * posted events, while ad and billing listeners report back through mPresenter.logAdEvent and
 * shared state on TtdApplication. Fields such as isAdBusy, isLoadingAds and isRewardEarned carry
 * state through one rewarded-ad attempt, and loadingDialog is shared by the ad, billing and
 * description flows. Nearly every step sits in a catch-all block, so a failure in one flow does
 * not stop the others.
 */
package com.calrono.nowatermark.mvp.v.activity;

import contract.VideoParseContract;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.hjq.permissions.XXPermissions;
import com.jaeger.library.StatusBarUtil;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;
import com.elmelio.library.ads.applovin.manager.AdManager;
import com.elmelio.library.ads.applovin.manager.MrecAdManager;
import com.elmelio.library.ads.applovin.manager.RewardedAdManager;
import com.calrono.jess.arms.base.AppManager;
import com.calrono.jess.arms.base.BaseActivity;
import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.jess.arms.mvp.MvpHelper;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.library.google.pay.GooglePayManager;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.constant.AppConstants;
import com.calrono.nowatermark.managers.MyWebViewManager;
import com.calrono.nowatermark.managers.Navigator;
import com.calrono.nowatermark.mvp.model.componet.HomeComponentImpl;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.m.entity.AppProEvent;
import com.calrono.nowatermark.mvp.m.entity.AppUpdateEvent;
import com.calrono.nowatermark.mvp.m.entity.AppUpdateInfo;
import com.calrono.nowatermark.mvp.m.entity.DialogMsgInfo;
import com.calrono.nowatermark.mvp.m.entity.LogAdsEvent;
import com.calrono.nowatermark.mvp.m.entity.LogOpenAdsEvent;
import com.calrono.nowatermark.mvp.m.entity.NativeAnalyzeVideoLinkEvent;
import com.calrono.nowatermark.mvp.m.entity.NewNwVideoInfo;
import com.calrono.nowatermark.mvp.m.entity.PurchaseVideoDownloadNum;
import com.calrono.nowatermark.mvp.m.entity.ReachAdsDailyLimitEvent;
import com.calrono.nowatermark.mvp.m.entity.ShowAnalysisResult;
import com.calrono.nowatermark.mvp.m.entity.SwitchMoreWallet;
import com.calrono.nowatermark.mvp.m.entity.SwitchTabEvent;
import com.calrono.nowatermark.mvp.m.entity.UpdateVipInfoEvent;
import com.calrono.nowatermark.mvp.m.entity.VideoDownloadEvent;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;
import com.calrono.nowatermark.mvp.view.dialog.AppProDialog;
import com.calrono.nowatermark.mvp.view.dialog.CommonMsgDialog;
import com.calrono.nowatermark.mvp.view.dialog.CommonMsgDialog2;
import com.calrono.nowatermark.mvp.view.dialog.LoadingDialog;
import com.calrono.nowatermark.mvp.view.dialog.WebViewDialog;
import com.calrono.nowatermark.mvp.v.fragment.AppSettingFragment;
import com.calrono.nowatermark.mvp.v.fragment.CheckedLinkFragment;
import com.calrono.nowatermark.mvp.v.fragment.DownloadedFragment;
import com.calrono.nowatermark.mvp.v.fragment.IndexFragment;
import com.calrono.nowatermark.mvp.v.view.BottomBar;
import com.calrono.nowatermark.mvp.v.view.BottomBarLayout;
import com.calrono.nowatermark.mvp.v.view.NoScrollViewPager;
import com.calrono.nowatermark.mvp.v.view.PagerAdapter;
import com.calrono.nowatermark.mvp.v.view.ToastIos;
import com.calrono.nowatermark.tools.AppRateUtil;
import com.calrono.nowatermark.tools.AppUpdateChecker;
import com.calrono.nowatermark.tools.AppUtils;
import com.calrono.nowatermark.tools.LogUtils;
import com.calrono.nowatermark.tools.SpUtils;
import com.calrono.nowatermark.tools.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Implements the parse contract's view, but most of its result callbacks are empty; the real work
 * runs through click listeners, EventBus subscribers and the ad and billing listeners.
 */
public class MainActivity extends BaseActivity<HomePresenter> implements VideoParseContract.View {
    @BindView(R.id.bbl)
    BottomBarLayout bbl;
    @BindView(R.id.bottom_tab_1)
    BottomBar bottomTabHome;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rl_toolbar;
    @BindView(R.id.iv_left)
    ImageView mLeftIv;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.rl_toolbar_back)
    RelativeLayout toolbarBack;
    /**
     * Holds the web view used by analyzeWithBackupParser; the web view manager attaches into this
     * container before each backup parse.
     */
    @BindView(R.id.web_container)
    FrameLayout web_container;
    @BindView(R.id.tv_left)
    TextView tv_left;
    private String purchaseType;

    /**
     * Defaults for the paywall price and trial values. showVipDialog overwrites all three from the
     * app config whenever it can read one, so these only appear when no config is available.
     */
    private String monthPrice = "0.99";
    private String yearPrice = "9.9";
    private String tryDays = "0";
    /**
     * Request code compared in onActivityResult, where it only selects which outcome messages are
     * logged.
     */
    private static final int REQUEST_CODE_UPDATE = 51;
    /**
     * Pager pages in tab order. Index 0 to 3 must stay in step with the titles chosen in
     * updateToolbarForTab.
     */
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Subscription product ids. They choose the 30- or 365-day expiry in
     * getSubscriptionExpiryDate, the product each paywall button buys, and which load-success
     * event querySkuAndLaunchBilling logs.
     */
    String monthSkuId = "com.ttdownload.month";
    String yearSkuId = "com.ttdownload.year";
    /**
     * Set to true by the subscription query, by acknowledgePurchase2 and by acknowledgeListener,
     * and written to preferences each time; no code in this class sets it back to false.
     */
    private boolean isVip = false;
    /**
     * Kept between update events so that an automatic update event can reuse a dialog that is
     * already built, while a manual event throws it away first.
     */
    CommonMsgDialog updateDialog;
    /**
     * One loading dialog shared by the description fetch, the purchase buttons and the rewarded-ad
     * flow. showLoadingDialog replaces the reference, killMyself reuses it, and hideLoading or
     * updateLoadingDialog close it.
     */
    LoadingDialog loadingDialog;
    /**
     * Written by the lifecycle callbacks registered in initData; together they detect a return to
     * this screen after it was paused.
     */
    private boolean isMainActivityPaused;
    private boolean isMainActivityResumed;
    /**
     * True only while a user-requested rewarded ad is still loading. onLoadResult shows the ad
     * only if this is still true, and onStop clears it, so an ad that finishes loading after the
     * screen stops is not shown.
     */
    boolean isLoadingAds;
    /**
     * Reset at the start of each rewarded attempt and set in onUserRewarded. It decides the
     * forceWatchAds rule on close and is the value carried by every ShowAnalysisResult event.
     */
    private boolean isRewardEarned;
    private boolean isRewardAdLoaded;
    private boolean stateFlag;
    /**
     * Switches that loadRewardedAd reads from the config. rewardAdsFlag 1 counts a reward-ad use
     * when the reward is earned and 2 counts it when the ad is displayed. forceLoadAds decides
     * showAnalysisResult when no ad can be loaded, and forceWatchAds decides it when the ad closes
     * without a reward. Values other than 1 and 2 leave the counter and the result flag untouched.
     */
    private int rewardAdsFlag = 1;
    private int forceLoadAds = 2;
    private int forceWatchAds = 1;
    /**
     * Stops a second rewarded load from starting. The PurchaseVideoDownloadNum subscriber starts
     * one only while this is false, and every listener outcome sets it back to false.
     */
    public boolean isAdBusy = false;

    private int currentTab = 0;
    /**
     * Start time for display-duration logging. loadRewardedAd and loadMrecAd both overwrite it,
     * and each sets it again when its ad loads, so a display callback measures from whichever flow
     * wrote it last.
     */
    long rewardAdRequestTime = new Date().getTime();
    /**
     * Per-request counters for rectangle-ad callbacks, reset by loadMrecAd. Only the first load,
     * display, display failure or load failure of a request logs a real duration; later ones, such
     * as refreshes, log zero.
     */
    int mrecLoadCount = 0;
    int mrecLoadFailCount = 0;
    int mrecDisplayCount = 0;
    int mrecDisplayFailCount = 0;
    /**
     * Request start times passed as the last argument of every log entry in the rectangle and
     * rewarded flows.
     */
    long mrecRequestTime = new Date().getTime();
    long rewardRequestTime = new Date().getTime();

    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper; this lets the OkHttp callbacks in fetchDescription open the paywall on the UI
     * thread.
     */
    private  Handler handler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void dispatchMessage(@NonNull Message msg) {
            // Message 1 (description missing or failed) and message 2 (description available) both
            // open the paywall without the free option; the only difference is whether docsText is
            // filled when showVipDialog reads it.
            switch (msg.what) {
                case 1:
                case 2:
                    try {
                        showVipDialog(false);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Sets a white status bar and returns the layout id for the base activity. Every @BindView
        // id used by this class must exist in that layout.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        return R.layout.activity_main;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the home component from the app component with this activity as its view and
        // injects this activity.
        HomeComponentImpl.builder().appComponent(appComponent).view(this).build().injectMainActivity(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // 创建通知渠道
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            String channelId  = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT));
        }

        // Fetches the push token asynchronously. A failure only logs a warning, and a success
        // stores the token through saveRegistrationId; nothing else in initData waits for it.
        FirebaseMessaging.getInstance()
                .getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();
                        // Log
                        String msg = getString(R.string.msg_token_fmt, token);
                        LogUtils.debug("Fetching 消息  " + msg);
                        //保存注册id
                        try {
                            // A throw while saving the token is caught here, so the token callback
                            // cannot fail for that reason.
                            TtdApplication.getInstance().saveRegistrationId(token);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Stores the installed version code on the application object before the update check and
        // the init tasks later in this method run.
        int currentVersionCode = AppUtils.getVersionCode(this);
        TtdApplication.getInstance().setVersionCode(currentVersionCode);
        toolbar_title.setText(R.string.index_page_title);
        rl_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        mLeftIv.setImageResource(R.drawable.ic_vip_48);
        // The left toolbar icon opens the paywall. When the description is already cached, message
        // 2 is posted straight away; otherwise fetchDescription(true) shows the loading dialog,
        // downloads the text and then posts message 1 or 2. The paywall opens either way.
        mLeftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtdApplication.getInstance().logEvent("Click_Index_Pro", "toolbarBack_pro",
                        "会员按钮", MainActivity.class.getName());
                TtdApplication.getInstance().logEvent("Screen_View_Layer_Pay_From_PRO",
                        "showTikTokProDialog", "从首页PRO进入付费层", MainActivity.class.getName());
                if (ValidUtils.isNotEmpty(TtdApplication.getInstance().docsText)) {
                    // The 100 ms delay posts the paywall through the handler instead of building
                    // it inside the click callback.
                    handler.sendEmptyMessageDelayed(2, 100L);
                } else {
                    try {
                        fetchDescription(true);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The right icon opens a help web page whose address is a fixed site path followed by the
        // help string resource.
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtdApplication.getInstance().logEvent("Click_Index_Layer_Help",
                        "getHelp_str",
                        "首页，查看帮助", IndexFragment.class.getName());
                String url = "https://sites.google.com/view/" + getString(R.string.help);
                try {
                    Navigator.getInstance().openWebUrl(getBaseContext(), url, "");
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        // Checks three package names in a fixed order and launches the first one that is
        // installed; when none is installed, a toast is shown instead.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isAppInstalled(MainActivity.this, "com.ss.android.ugc.trill")) {
                    TtdApplication.getInstance().logEvent("Click_Index_TikTok",
                            "tv_right_open_tiktok", "Open TikTok", MainActivity.class.getName());
                    Intent intentMainActivity = getPackageManager().getLaunchIntentForPackage("com.ss.android.ugc.trill");
                    startActivity(intentMainActivity);
                } else {
                    if (AppUtils.isAppInstalled(MainActivity.this, "com.zhiliaoapp.musically")) {
                        TtdApplication.getInstance().logEvent("Click_Index_TikTok",
                                "tv_right_open_tiktok", "Open TikTok", MainActivity.class.getName());
                        Intent intentMainActivity = getPackageManager().getLaunchIntentForPackage("com.zhiliaoapp.musically");
                        startActivity(intentMainActivity);
                    } else {
                        if (AppUtils.isAppInstalled(MainActivity.this, "com.zhiliaoapp.musicallygo")) {
                            TtdApplication.getInstance().logEvent("Click_Index_TikTok",
                                    "tv_right_open_tiktok", "Open TikTok", MainActivity.class.getName());
                            Intent intentMainActivity = getPackageManager().getLaunchIntentForPackage("com.zhiliaoapp.musicallygo");
                            startActivity(intentMainActivity);
                        } else {
                            ToastIos.getInstance().show(getString(R.string.not_installed_app));
                        }
                    }

                }

            }
        });
        // The order of these adds fixes the tab positions: 0 index, 1 downloaded, 2 checked links,
        // 3 settings.
        fragments.add(IndexFragment.newInstance());
        fragments.add(DownloadedFragment.newInstance());
        fragments.add(CheckedLinkFragment.newInstance());
        fragments.add(AppSettingFragment.newInstance());
        PagerAdapter mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(mPagerAdapter);
        // The offscreen limit equals the page count (4), so all four fragments stay created while
        // the user switches tabs.
        viewpager.setOffscreenPageLimit(fragments.size());
        bbl.setViewPager(viewpager);

        // On each tab change, the position is stored and posted as SwitchMoreWallet, the toolbar
        // is retitled, and the parse config is fetched again. Failures of the post or the fetch
        // are swallowed, so the toolbar update still runs.
        bbl.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBar bottomBarItem, int previousPosition, int currentPosition) {
                LogUtils.debug("www== previousPosition  先前位置" + previousPosition + "  currentPosition 当前位置 " + currentPosition);
                try {
                    currentTab = currentPosition;
                    EventBus.getDefault().post(new SwitchMoreWallet(currentPosition));
                } catch (Throwable throwable) {
                }

                updateToolbarForTab(currentPosition);

                try {
                    mPresenter.fetchParseConfig();
                } catch (Throwable throwable) {
                }

                handler.sendEmptyMessage(3);

            }
        });
        // Activity.registerActivityLifecycleCallbacks exists only from API 29, hence the Q check.
        // When registered on an activity, the callbacks report only that activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // After the first pause, every later resume sends the
                    // ACTION_WECHAT_VIDEO_RECEIVER broadcast with isStart false; the very first
                    // resume only logs, because isMainActivityPaused is still false then.
                    isMainActivityResumed = activity instanceof MainActivity;
                    if (isMainActivityPaused && isMainActivityResumed) {
                        LogUtils.debug("============APP回到了前台");
                        Intent appCallbackIntent = new Intent("ACTION_WECHAT_VIDEO_RECEIVER");
                        appCallbackIntent.putExtra("isStart", false);
                        sendBroadcast(appCallbackIntent);
                    } else {
                        LogUtils.debug("====================APP回到了后台");
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    isMainActivityPaused = activity instanceof MainActivity;
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }

        // Billing starts connecting first. The checkUserSubStatus call that follows does anything
        // only if the client is already ready; otherwise the setup callback in initBillingClient
        // runs it once the connection succeeds.
        try {
            initBillingClient();
        } catch (Throwable throwable) {
        }
        //检测应用更新
        try {
            AppUpdateChecker.start(this, false, true);
        } catch (Throwable throwable) {
        }
        try {
            checkUserSubStatus();
        } catch (Throwable throwable) {
        }
        // Registers this activity as the current one on the application object before the
        // application's init and deferred tasks start.
        initAppCallback();
        TtdApplication.getInstance().startInitTasks();
        TtdApplication.getInstance().startDeferredTasks();
        try {
            // Prepares the web view manager here, so that a later backup parse can attach it to
            // web_container.
            MyWebViewManager.getInstance().init(this);
        } catch (Throwable throwable) {

        }
        // Prefetches the paywall description without showing anything, so a later tap on the
        // toolbar icon can open the paywall at once from docsText.
        try {
            fetchDescription(false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    /**
     * Sends the user to the launcher instead of finishing, so this activity stays in its task. If
     * starting the home intent throws, the app exits through AppManager.
     */
    private void goToHomeScreen() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        } catch (Throwable throwable) {
            // 兜底：仍走 AppManager
            AppManager.getInstance().exitApp();
        }
    }
    /**
     * Back-key exit prompt with an ad area. The dialog's layouts reach showSelfAdsOrHide as
     * follows: adsLayout becomes loadingState, adLoadFlagLayout becomes adView, and adBannerLayout
     * becomes adContainer, which is where a rectangle ad is loaded.
     */
    private void showExitDialog() {
        TtdApplication.getInstance().logEvent("show_exit_app_dialog", "show_exit_app_dialog", "展示退出app弹框", MainActivity.class.getName());

        final CommonMsgDialog2 dialog = new CommonMsgDialog2(this);
        LinearLayout adsLayout =  dialog.getAdsLayout();
        LinearLayout adBannerLayout =  dialog.getAdBannerLayout();
        FrameLayout adLoadFlagLayout = dialog.getAdLoadFlagLayout();
        dialog.setTitleText("")
                .setMessage("")
                .setAdsContainerVisible(true)
                .setMessageIconVisible(false)
                .setLeftText("确认退出")
                .setCancelVisible(true)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Dismisses before leaving, so the dialog is not left attached when
                            // the launcher comes up.
                            dialog.dismiss();
                            TtdApplication.getInstance().logEvent("exit_app_dialog_ok", "exit_app_dialog_ok", "退出app弹框-确认退出", MainActivity.class.getName());
                            goToHomeScreen();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                    }
                })
                .setCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                            TtdApplication.getInstance().logEvent("exit_app_dialog_cancel",
                                    "exit_app_dialog_cancel", "关闭退出app弹框", MainActivity.class.getName());
                        } catch (Throwable throwable) {
                        }

                    }
                });
        try {
            // Any throw from the ad setup is swallowed, so the dialog is still shown, just without
            // an ad.
            showSelfAdsOrHide(adsLayout, adLoadFlagLayout, adBannerLayout);
        }catch (Throwable throwable) {
        }

        // Outside touches do not close it, so it ends only through its two buttons. It is shown
        // only while the activity is not finishing.
        dialog.setCanceledOnTouchOutside(false);
        if (isActivityAlive())
            dialog.show();

    }

    /**
     * Downloads the paywall description into TtdApplication.docsText. With isShow true, it first
     * shows the loading dialog through killMyself and afterwards always posts a handler message: 2
     * for a non-empty body, and 1 for a network failure, an empty body, a read error or an HTTP
     * error code. The paywall therefore opens in every case. With isShow false, it only caches the
     * text.
     */
    private void fetchDescription(boolean isShow) throws Throwable {
        if (isShow) {
            killMyself();
        }
        // 创建OkHttpClient对象
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置超时
        builder.readTimeout(100, TimeUnit.SECONDS);
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);
        // A fresh client is built on each call, with a 100 s read timeout and 30 s connect and
        // write timeouts.
        OkHttpClient okHttpClient = builder.build();
        // 创建一个Request
        final Request request = new Request.Builder()
                .url(System.getProperty("nowater.host", "https://app-host.example") + "/desc/"+getString(R.string.getDyDocs))
                .build();
        Call call = okHttpClient.newCall(request);

        // 请求加入调度
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The loading dialog is closed on every outcome, before the paywall message is
                // posted.
                hideLoading();
                if (isShow) {
                    handler.sendEmptyMessageDelayed(1, 100L);
                }
            }

            @Override
            public void onResponse(Call call, final Response response) {
                hideLoading();
                //回调的方法执行在子线程,更新Ui需要切换到主线程
                if (response.isSuccessful()) {
                    try {
                        final String result = response.body().string();
                        // An empty body counts as a failure, and any docsText cached earlier is
                        // then kept as it was.
                        if (ValidUtils.isNotEmpty(result)) {
                            TtdApplication.getInstance().docsText = result;
                            if (isShow) {
                                handler.sendEmptyMessageDelayed(2, 100L);
                            }
                        } else {
                            if (isShow) {
                                handler.sendEmptyMessageDelayed(1, 100L);
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        if (isShow) {
                            handler.sendEmptyMessageDelayed(1, 100L);
                        }
                    }
                } else {
                    if (isShow) {
                        handler.sendEmptyMessageDelayed(1, 100L);
                    }
                    System.out.println("连接服务器失败返回错误代码" + response.code());
                }
            }
        });
    }

    /**
     * Handles the paywall's free-download button. If both counters are under the daily limit (for
     * example 3 downloaded and 2 free uses with a limit of 5), the dialog closes and
     * PurchaseVideoDownloadNum is posted to this class's subscriber, which starts a rewarded ad.
     * At 5 of 5, a toast reports the limit instead.
     */
    private void onFreeDownloadClicked(int downloadedCount,
                                       int totalMax,
                                       int localFreeCount,
                                       AppProDialog tipsDialog) {
        TtdApplication.getInstance().logEvent("Click_Index_Layer_Pay_Free",
                "setFreeDownloadOnClickListener", "点击获取免费下载次数按钮", MainActivity.class.getName());
        if (downloadedCount < totalMax && localFreeCount < totalMax) {
            LogUtils.info(TAG + "tiktok== setFreeDownloadOnClickListener  loadRewardedAd ");
            tipsDialog.dismiss();
            EventBus.getDefault().post(new PurchaseVideoDownloadNum(false));
        } else {
            LogUtils.info(TAG + "tiktok== setFreeDownloadOnClickListener  freeDownloadsDayMaxNum " + totalMax + " 2131820636");
            // The limit-reached analytics event fires only while the tip flag is enabled, and the
            // flag is then switched off, so repeated taps log it once.
            if (TtdApplication.getInstance().isFreeDownloadTipEnabled()) {
                LogUtils.info(TAG + "tiktok== setFreeDownloadOnClickListener  免费下载次数已用完 " + totalMax + " ");
                TtdApplication.getInstance().logEvent("Click_Index_Layer_Pay_Free_No",
                        "setFreeDownloadOnClickListener", "免费下载次数已用完 freeDownloadsDayMaxNum " + totalMax, MainActivity.class.getName());
                TtdApplication.getInstance().setFreeDownloadTipEnabled(false);
            }
            ToastIos.getInstance().show(getString(R.string.exceeded_times_str));
        }

    }

    /**
     * Runs one rewarded-ad attempt. It resets isRewardEarned, shows the countdown loading dialog,
     * reads the ad switches from the config, installs a listener that drives showAnalysisResult,
     * reward counting and logging, and then starts the load. Callers set isLoadingAds and isAdBusy
     * to true first, and every listener outcome clears them. All rewarded log entries use type 3
     * and rewardRequestTime.
     */
    private void loadRewardedAd(Activity activity , boolean loadImmediately) throws Throwable {
        long currentTime =new Date().getTime();
        rewardAdRequestTime = new Date().getTime();
        rewardRequestTime = new Date().getTime();

        // 日志上报
        try {
            mPresenter.logAdEvent(AdType.REWARDED.value, 9, 0, 3, currentTime, "", 0L, rewardRequestTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        isRewardEarned = false;
        String contentMsg = getString(R.string.user_show_ads_msg);

        try {
            int times = TtdApplication.getInstance().getAppConfig().getAdsConfig().getRewardAdsTimes();
            // Inserts the configured reward count plus one by replacing every character 3 in the
            // message. For example, getRewardAdsTimes 4 turns each 3 into 5. If the config cannot
            // be read, the message is used unchanged.
            times = times + 1;
            contentMsg = contentMsg.replace("3",String.valueOf(times));
        }catch (Throwable throwable) {

        }

        // The dialog is shown before the load starts, so each outcome below finds it showing and
        // can close it, or keep it open for the timeout.
        showLoadingDialog(contentMsg+"\n"+getString(R.string.loading_ads_str));

        try {
            LogUtils.info("dbg === loadRewardedAd 加载广告 ");
            TtdApplication.getInstance().logEvent(AdType.REWARDED + "_ad_load_start",
                    "loadRewardedAd", "用户开始拉取广告  timee  " + TimeUtils.formatTime(new Date().getTime()), MainActivity.class.getName());
            // Default 2 selects the H price tier when the config cannot be read; in that case the
            // other three switches keep their earlier values.
            int isUseSingleMediation = 2;
            try {
                AppConfigInfo appConfigInfo= TtdApplication.getInstance().getAppConfig();
                isUseSingleMediation = appConfigInfo.getIsUseSingleMediation();
                rewardAdsFlag = appConfigInfo.getAdsConfig().getRewardAdsTimesFlag();
                forceLoadAds = appConfigInfo.getIsForceLoadAds();
                forceWatchAds = appConfigInfo.getIsForceWatchAds();
            }catch (Throwable throwable) {
            }
            // The listener is replaced on every call, so the callbacks always use the latest
            // attempt's activity, start time and loadImmediately value.
            AdManager.getInstance().getRewardedManager().setListener(new RewardedAdManager.RewardedAdListener() {

                @Override
                public void onNoFill(String unitName, boolean isRewardedAdsFetchReady, String sdkName) {

                    isLoadingAds = false;
                    isAdBusy = false;
                    updateLoadingDialog(false, null);

                    // With no fill, forceLoadAds 2 lets the analysis result show and 1 hides it.
                    if (forceLoadAds == 2) {
                        TtdApplication.getInstance().showAnalysisResult = true;
                    } else if (forceLoadAds == 1) {
                        TtdApplication.getInstance().showAnalysisResult = false;
                    }

                    // Posted even though no ad was shown, so the waiting screen always gets an
                    // answer for this attempt.
                    EventBus.getDefault().post(new ShowAnalysisResult(isRewardEarned));

                    try {
                        long responseTime = new Date().getTime();
                        // The logged duration runs from rewardAdRequestTime, which onLoadResult
                        // resets when it shows the ad.
                        mPresenter.logAdEvent(unitName, 2, 2, 3, responseTime,
                                sdkName, responseTime - rewardAdRequestTime, rewardRequestTime);

                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onAdDisplayed(String unitName, boolean isRewardAdsLoaded, String sdkName) {
                    updateLoadingDialog(false,null);
                    isLoadingAds = false;
                    isAdBusy = false;
                    TtdApplication.getInstance().clearPendingState();
                    // With flag 2, every displayed ad counts as a use; with flag 1, only rewarded
                    // ones count, in onUserRewarded.
                    if (rewardAdsFlag == 2) {
                        try {
                            TtdApplication.getInstance().addRewardAdTimes(1);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                    TtdApplication.getInstance().logEvent("ad_video_Show",
                            "showAdMobSuccess", "激励视频播放开始", MainActivity.class.getName());
                    TtdApplication.getInstance().logEvent(AdType.REWARDED + "_ad_show_success",
                            "showAdMobSuccess", "广告展示成功  timee  " + TimeUtils.formatTime(new Date().getTime()), MainActivity.class.getName());
                    TtdApplication.getInstance().logEvent(unitName + "_ad_show_success",
                            "showAdMobSuccess", "广告展示成功  timee  " + TimeUtils.formatTime(new Date().getTime()), MainActivity.class.getName());


                    try {
                        long responseTime = new Date().getTime();
                        // 展示成功
                        mPresenter.logAdEvent(unitName, 2, 1, 3, responseTime,
                                sdkName, responseTime - rewardAdRequestTime, rewardRequestTime);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                }

                // 关闭广告
                @Override
                public void onAdHidden(String unitName, boolean isRewardAdsClosed, String sdkName) {
                    updateLoadingDialog(false,null);
                    isLoadingAds = false;
                    isAdBusy = false;
                    TtdApplication.getInstance().logEvent("ad_video_ShowEnd",
                            "onUserEarnedReward", "激励视频播放结束", MainActivity.class.getName());

                    Log.d(TAG, "tiktok==  closeAd  关闭广告");
                    // Closing without the reward applies forceWatchAds: 1 still lets the result
                    // show, and 2 hides it. When the reward was earned, onUserRewarded has already
                    // set the flag to true.
                    if (!isRewardEarned) {
                        if (forceWatchAds == 1) {
                            TtdApplication.getInstance().showAnalysisResult = true;
                        } else if (forceWatchAds == 2) {
                            TtdApplication.getInstance().showAnalysisResult = false;
                        }
                    }
                    // Both events are posted after every close, rewarded or not, so listeners of
                    // either event always hear when the ad ends.
                    EventBus.getDefault().post(new VideoDownloadEvent(true));
                    EventBus.getDefault().post(new ShowAnalysisResult(isRewardEarned));
                    // Clears a pending download left from before the ad, so it is not picked up
                    // again later.
                    if (TtdApplication.getInstance().isDownloadPending()) {
                        TtdApplication.getInstance().setDownloadPending(false);
                    }

                    try {
                        long responseTime = new Date().getTime();
                        // Close entries are logged with zero duration.
                        mPresenter.logAdEvent(unitName, 3, 1, 3, responseTime,
                                sdkName, 0L, rewardRequestTime);

                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }


                // 奖励广告事件
                @Override
                public void onUserRewarded(String unitName, String rewardItemMsg, boolean isUserEarnedReward, String sdkName) {
                        Log.d(TAG,"tiktok== onUserEarnedReward 用户获取奖励 .rewardItem " + rewardItemMsg);
                        isLoadingAds = false;
                        isAdBusy = false;
                        isRewardEarned = true;
                        // Earning the reward forces the analysis result to show, whatever
                        // forceLoadAds or forceWatchAds say.
                        TtdApplication.getInstance().showAnalysisResult = true;
                        TtdApplication.getInstance().logEvent("ad_reward_reward",
                                "onUserEarnedReward", "激励视频颁发奖励  timee  " +
                                        TimeUtils.formatTime(new Date().getTime()), MainActivity.class.getName());
                        // 记录总的奖励
                        if (loadImmediately) {
                            // Both callers in this class pass true, so every earned reward raises
                            // the total.
                            TtdApplication.getInstance().addTotalRewardCount(1);
                        }

                    if (rewardAdsFlag == 1) {
                        try {
                            TtdApplication.getInstance().addRewardAdTimes(1);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    try {
                        long responseTime = new Date().getTime();
                        mPresenter.logAdEvent(unitName, 4, 1, 3, responseTime,
                                sdkName, 0L, rewardRequestTime);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                }


                @Override
                public void onLoadResult(String unitName, boolean isRewardedAdsFetchReady, boolean isFromParser, String sdkName) {
                    updateLoadingDialog(false,null);
                    isRewardAdLoaded = true;
                    // The ad is shown only if the user's attempt is still waiting. A load that
                    // completes after onStop only marks the ad as loaded.
                    if (isLoadingAds) {
                        try {
                            rewardAdRequestTime = new Date().getTime();
                            mPresenter.logAdEvent(unitName, 10, 0, 3, rewardAdRequestTime,
                                    sdkName, 0L, rewardRequestTime);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        AdManager.getInstance().getRewardedManager().showAd(activity);
                    }
                    // Cleared after the check above, so the show decision uses the value from
                    // before this callback.
                    isAdBusy = false;
                    isLoadingAds = false;
                    // 拉取广告成功
                    if (isRewardedAdsFetchReady) {
                        LogUtils.debug("adMobAds REWARDED_fetchAdSuccess 全新加载成功 " + MainActivity.this.getClass().getName());
                        try {
                            long responseTime = new Date().getTime();
                            mPresenter.logAdEvent(unitName, 1, 1, 3, responseTime,
                                    sdkName, responseTime - currentTime, rewardRequestTime);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    } else {
                        LogUtils.debug("adMobAds REWARDED_fetchAdSuccess 存在已经填充 " + MainActivity.this.getClass().getName());
                    }
                }

                @Override
                public void onLoadFailed(String unitName, String message, boolean isRewardAdsFailedToLoad, String sdkName) {
                    isLoadingAds = false;
                    isAdBusy = false;
                    isRewardAdLoaded = false;

                    // Unlike the other outcomes, a failed load keeps the loading dialog open. It
                    // sets a timeout listener and allows dismissal, so ShowAnalysisResult is
                    // posted when the countdown ends. If the dialog is no longer showing, nothing
                    // is set and no event follows from this failure.
                    updateLoadingDialog(true, new LoadingDialog.OnTimeoutListener() {
                        @Override
                        public void onTimeout() {
                            EventBus.getDefault().post(new ShowAnalysisResult(isRewardEarned));
                        }
                    });

                    // Applies the same forceLoadAds rule as onNoFill.
                    if (forceLoadAds == 2) {
                        TtdApplication.getInstance().showAnalysisResult = true;
                    } else if (forceLoadAds == 1) {
                        TtdApplication.getInstance().showAnalysisResult = false;
                    }
                    try {
                        long responseTime = new Date().getTime();
                        mPresenter.logAdEvent(unitName, 1, 2, 3, responseTime,
                                sdkName, responseTime - currentTime, rewardRequestTime);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onAdClicked(String unitName, boolean isShow, String sdkName) {
                    try {
                        long responseTime = new Date().getTime();
                        mPresenter.logAdEvent(unitName, 5, 1, 3, responseTime,
                                sdkName, 0L, rewardRequestTime);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onPaidImpression(String unitName, String adType, Bundle extras, boolean isShow, String sdkName) {
                // Passes each paid impression's revenue data to the application.
                TtdApplication.getInstance().logAdRevenue(unitName, adType, extras);

                }

                @Override
                public void onRewardedVideoStarted(String unitName, boolean isShow, String sdkName) {
                }

                @Override
                public void onRewardedVideoCompleted(String unitName, boolean isShow, String sdkName) {
                }

            });

            // A config value of 1 loads from the L price tier; any other value, including the
            // default 2, loads from H. The mediation value itself is passed through unchanged.
            if (isUseSingleMediation == 1) {
                AdManager.getInstance().getRewardedManager().loadAd(PriceType.L, isUseSingleMediation, false);
            } else {
                AdManager.getInstance().getRewardedManager().loadAd(PriceType.H, isUseSingleMediation, false);
            }
        } catch (Throwable throwable) {
            isLoadingAds = false;
            isAdBusy = false;
            isRewardAdLoaded = false;

            updateLoadingDialog(true, new LoadingDialog.OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    EventBus.getDefault().post(new ShowAnalysisResult(isRewardEarned));
                }
            });

            if (forceLoadAds == 2) {
                TtdApplication.getInstance().showAnalysisResult = true;
            } else if (forceLoadAds == 1) {
                TtdApplication.getInstance().showAnalysisResult = false;
            }
            try {

                long responseTime = new Date().getTime();
                mPresenter.logAdEvent(AdType.REWARDED.value, 8, 2, 3, responseTime,
                        "", 0L, rewardRequestTime);
            } catch (Throwable throwable1) {

            }
        }
    }



    /**
     * 隐藏所有广告相关容器
     */
    private void hideAdViews(ViewGroup loadingState, ViewGroup adView, ViewGroup adContainer) {
        if (ValidUtils.isNotNull(adView)) {
            adView.setVisibility(View.GONE);
        }
        if (ValidUtils.isNotNull(adContainer)) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
            loadingState.setVisibility(View.GONE);
        }

    }
    /**
     * Shows an HTML page bundled in the app assets, named by the help string resource, in a web
     * view dialog. Closing it both dismisses the dialog and destroys its web view.
     */
    private void showHelpDialog(boolean isShow) throws Throwable {
        final WebViewDialog dialog = new WebViewDialog(this);
        dialog.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValidUtils.isNotNull(dialog)) {
                    dialog.dismiss();
                    dialog.destroyWebView();
                }
            }
        });

        String htmlUrl =  getString(R.string.help);
        dialog.loadUrl("file:///android_asset/"+htmlUrl);
        if (ValidUtils.isNotNull(dialog) && !isFinishing()) {
            dialog.show();
        }
    }
    /**
     * 显示自有广告
     */
    private void showSelfAdsOrHide(LinearLayout loadingState, FrameLayout adView, LinearLayout adContainer) {

        int isShowSelfAds = 2;
        try {
            AppConfigInfo appConfigInfo = TtdApplication.getInstance().getAppConfig();
            if (ValidUtils.isNotNull(appConfigInfo)) {
                isShowSelfAds = appConfigInfo.getIsShowSelfAds();
            }
        } catch (Throwable throwable) {
        }
        if (isShowSelfAds == 1) {
            try {
                showMrecAdOrHide(loadingState, adView, adContainer);
            } catch (Throwable throwable) {
                hideAdViews(loadingState, adView, adContainer);
            }
        } else {
            hideAdViews(loadingState, adView, adContainer);
        }
    }

    /**
     * Queries active subscriptions when the billing client is ready; otherwise it only logs, and
     * the setup callback in initBillingClient calls it again after connecting. Each unacknowledged
     * purchase is acknowledged, any auto-renewing purchase marks the user VIP, and each purchase
     * adds an expiry string. UpdateVipInfoEvent is posted even if processing threw.
     */
    public void checkUserSubStatus() throws Throwable {
        if (GooglePayManager.getInstance().getBillingClient().isReady()) {
            GooglePayManager.getInstance().getBillingClient().queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull @NotNull BillingResult billingResult, @NonNull @NotNull List<Purchase> list) {
                    List<String> availableSubscriptions = new ArrayList<>();
                    try {
                        for (Purchase purchase : list) {
                            LogUtils.debug(TAG + "tiktok== Purchase 订阅信息==== ");
                            if (!purchase.isAcknowledged()) {
                                acknowledgePurchase2(purchase, false);
                            }
                            if (purchase.isAutoRenewing()) {
                                isVip = true;
                            }
                            availableSubscriptions.add(getSubscriptionExpiryDate(purchase));
                        }
                        // Expiry strings are in yyyy-MM-dd form, whose text order matches date
                        // order, so Collections.max picks the latest one. Non-renewing purchases
                        // add an empty string, which sorts first. With no purchases, the stored
                        // value is empty.
                        String expiredDate = availableSubscriptions.isEmpty() ? "" : Collections.max(availableSubscriptions);
                        LogUtils.debug("tiktok== expiredDate"  +expiredDate);
                        SpUtils.getInstance().putString(AppConstants.EXPIRED_SUBSCRIPTION_KEY, expiredDate);
                        SpUtils.getInstance().putBoolean(AppConstants.FREE_EFFECTIVE_SUBSCRIPTION_KEY, isVip);
                    } catch (Throwable throwable) {
                        TtdApplication.getInstance().logEvent("check_User_sub_status",
                                "CheckUserSubStatus", "检测用户订阅商品失败", MainActivity.class.getName());
                    }
                    EventBus.getDefault().post(new UpdateVipInfoEvent());
                }
            });
        } else {
            LogUtils.debug(TAG + "tiktok== checkUserSubStatus   链接为失败==== ");
        }
    }

    // 获取具体的sku和过期时间
    public String getSubscriptionExpiryDate(Purchase purchase) {
        if (!purchase.isAutoRenewing()) {
            return "";
        }
        for (String s : purchase.getSkus()) {
            if (monthSkuId.equals(s)) {
                return TimeUtils.addDaysAndFormat(new Date(purchase.getPurchaseTime()), 30, "yyyy-MM-dd");
            } else if (yearSkuId.equals(s)) {
                return TimeUtils.addDaysAndFormat(new Date(purchase.getPurchaseTime()), 365, "yyyy-MM-dd");
            }
            break;
        }
        return "";
    }

    /**
     * Acts only on purchases in the PURCHASED state; other states change nothing. An
     * unacknowledged purchase is acknowledged asynchronously, and acknowledgeListener shows the
     * success toast. An acknowledged purchase shows the toast here, but only when needToast is
     * set. In both cases the user is marked VIP at once, the flag is stored, and
     * UpdateVipInfoEvent is posted.
     */
    public void acknowledgePurchase2(final Purchase purchase, boolean needToast) throws Throwable {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                LogUtils.info(TAG + "tiktok==  isAcknowledged->未确认");
                logSubscriptionStatus(false, "isAcknowledged" + purchase.toString(), "未确认");
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                // The acknowledgement result arrives in acknowledgeListener, not as a return
                // value.
                GooglePayManager.getInstance().getBillingClient().acknowledgePurchase(acknowledgePurchaseParams, acknowledgeListener);
            } else {
                LogUtils.info(TAG + "tiktok==  isAcknowledged->已确认");
                if (needToast) {
                    ToastIos.getInstance().show(R.drawable.success_icon, getString(R.string.vip_ed_str));
                }
            }
            isVip = true;
            SpUtils.getInstance().putBoolean(AppConstants.FREE_EFFECTIVE_SUBSCRIPTION_KEY, isVip);
            EventBus.getDefault().post(new UpdateVipInfoEvent());
        }
    }

    // 关闭加载加载对话框
    public void updateLoadingDialog(boolean allowDismiss, LoadingDialog.OnTimeoutListener listener) {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                if (listener != null) {
                    loadingDialog.setOnTimeoutListener(listener);
                    loadingDialog.setAllowDismiss(allowDismiss);
                } else {
                    loadingDialog.dismiss();
                }
            }
        } catch (Throwable throwable) {
        }

    }

    /**
     * Reports a finished acknowledgement as a subscription success: it logs, shows the toast,
     * marks the user VIP, stores the flag and posts UpdateVipInfoEvent. The response code in
     * billingResult is not read.
     */
    AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(@NonNull @NotNull BillingResult billingResult) {
            LogUtils.info(TAG + "tiktok==  onAcknowledgePurchaseResponse->");
            logSubscriptionStatus(true, "onAcknowledgePurchaseResponse", getString(R.string.vip_ed_str));
            logSubscriptionStatus(true, "isAcknowledged ", "订阅确认");
            ToastIos.getInstance().show(R.drawable.success_icon, getString(R.string.vip_ed_str));
            isVip = true;
            SpUtils.getInstance().putBoolean(AppConstants.FREE_EFFECTIVE_SUBSCRIPTION_KEY, isVip);
            EventBus.getDefault().post(new UpdateVipInfoEvent());
        }
    };

    /**
     * Connects billing and registers purchasesUpdatedListener for purchase results. When setup
     * ends with response code 0 (OK), it runs checkUserSubStatus, so the subscription state
     * refreshes after each successful connection. A disconnect is only logged.
     */
    public void initBillingClient() {
        GooglePayManager.getInstance().initBillingWithListeners(this, purchasesUpdatedListener, new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull @NotNull BillingResult billingResult) {
                if (billingResult != null) {
                    if (billingResult.getResponseCode() == 0) {
                        LogUtils.debug(TAG + "tiktok== onBillingSetupFinished==ok");
                        try {
                            checkUserSubStatus();
                        } catch (Throwable e) {
                        }
                    } else {
                        LogUtils.debug(TAG + "tiktok== onBillingSetupFinished--error==" + billingResult.getDebugMessage() + "====" + billingResult.getResponseCode());
                    }
                } else {
                    LogUtils.debug(TAG + "tiktok== billingResult ==== null");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                LogUtils.debug(TAG + "tiktok== onBillingServiceDisconnected");
            }
        });

    }

    /**
     * Receives the results of launchBillingFlow. It first closes the loading dialog that the
     * subscribe buttons opened. A non-empty list with OK acknowledges each purchase and shows the
     * toast; a null or empty list only logs the response code, and a non-empty list with any other
     * code does nothing more.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
            hideLoading();
            String debugMessage = billingResult.getDebugMessage();
            LogUtils.info(TAG + "tiktok==  --》onPurchasesUpdated " + debugMessage);
            if (list != null && list.size() > 0) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    LogUtils.info(TAG + "tiktok== getResponseCode   购买成功，开始确认");
                    // 检查是否已确认，如果没有，则进行确认
                    TtdApplication.getInstance().logEvent("Click_Index_Tiktok_Pro_Pay_Success",
                            "onAcknowledgePurchaseResponse", "单次订成功 ", MainActivity.class.getName());
                    for (Purchase purchase : list) {
                        purchaseType = "2";
                        LogUtils.info(TAG + "tiktok==  PurchaseToken->" + purchase.getPurchaseToken());
                        try {
                            acknowledgePurchase2(purchase, true);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else {
                // Each listed error code is logged locally and as CLICK_INDEX_LAYER_PAY_Error with
                // its code and debug message; any other code is ignored.
                int responseCode = billingResult.getResponseCode();
                switch (responseCode) {
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                        LogUtils.info(TAG + "tiktok== billingResult  取消  responseCode  " + responseCode);
                        TtdApplication.getInstance().logEvent("CLICK_INDEX_LAYER_PAY_Error",
                                "billingResult",
                                " 取消  responseCode " + responseCode + " debugMessage " + debugMessage, MainActivity.class.getName());
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                        LogUtils.info(TAG + "tiktok== billingResult  服务不可用  responseCode  " + responseCode);
                        TtdApplication.getInstance().logEvent("CLICK_INDEX_LAYER_PAY_Error",
                                "billingResult",
                                " 服务不可用  responseCode " + responseCode + " debugMessage " + debugMessage, MainActivity.class.getName());
                        break;
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                        LogUtils.info(TAG + "tiktok== billingResult  购买不可用  responseCode  " + responseCode);
                        TtdApplication.getInstance().logEvent("CLICK_INDEX_LAYER_PAY_Error",
                                "billingResult",
                                " 购买不可用  responseCode " + responseCode + " debugMessage " + debugMessage, MainActivity.class.getName());
                        break;
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                        LogUtils.info(TAG + "tiktok== billingResult  商品不存在  responseCode  " + responseCode);
                        TtdApplication.getInstance().logEvent("CLICK_INDEX_LAYER_PAY_Error",
                                "billingResult",
                                " 商品不存在  responseCode " + responseCode + " debugMessage " + debugMessage, MainActivity.class.getName());
                        break;
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                        LogUtils.info(TAG + "tiktok== billingResult  提供给 API 的无效参数  responseCode  " + responseCode);
                        TtdApplication.getInstance().logEvent("CLICK_INDEX_LAYER_PAY_Error",
                                "billingResult",
                                " 提供给 API 的无效参数  responseCode " + responseCode + " debugMessage " + debugMessage, MainActivity.class.getName());
                        break;
                    case BillingClient.BillingResponseCode.ERROR:
                        LogUtils.info(TAG + "tiktok== billingResult  错误  responseCode  " + responseCode);
                        TtdApplication.getInstance().logEvent("CLICK_INDEX_LAYER_PAY_Error",
                                "billingResult",
                                "错误  responseCode " + responseCode + " debugMessage " + debugMessage, MainActivity.class.getName());
                        break;
                    case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                        purchaseType = "1";
                        LogUtils.info(TAG + "tiktok== billingResult  未消耗掉  responseCode  " + responseCode);
                        TtdApplication.getInstance().logEvent("CLICK_INDEX_LAYER_PAY_Error",
                                "billingResult",
                                "未消耗掉  responseCode " + responseCode + " debugMessage " + debugMessage, MainActivity.class.getName());
                        break;
                    case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                        LogUtils.info(TAG + "tiktok== billingResult  不可购买  responseCode  " + responseCode);
                        TtdApplication.getInstance().logEvent("CLICK_INDEX_LAYER_PAY_Error",
                                "billingResult",
                                "不可购买  responseCode " + responseCode + " debugMessage " + debugMessage, MainActivity.class.getName());
                        break;
                    case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                        LogUtils.info(TAG + "tiktok== billingResult  不支持功能  responseCode  " + responseCode);
                        TtdApplication.getInstance().logEvent("CLICK_INDEX_LAYER_PAY_Error",
                                "billingResult",
                                " 不支持功能  responseCode " + responseCode + " debugMessage " + debugMessage, MainActivity.class.getName());
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                        LogUtils.info(TAG + "tiktok== billingResult  服务未连接  responseCode  " + responseCode);
                        TtdApplication.getInstance().logEvent("CLICK_INDEX_LAYER_PAY_Error",
                                "billingResult",
                                " 服务未连接  responseCode " + responseCode + " debugMessage " + debugMessage, MainActivity.class.getName());
                        break;
                    case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                        LogUtils.info(TAG + "tiktok== billingResult  服务连接超时  responseCode  " + responseCode);
                        TtdApplication.getInstance().logEvent("CLICK_INDEX_LAYER_PAY_Error",
                                "billingResult",
                                " 服务连接超时  responseCode " + responseCode + " debugMessage " + debugMessage, MainActivity.class.getName());
                        break;
                    default:
                        break;
                }

            }

        }
    };

    /**
     * Registers this activity as the application's current activity; a throw leaves the previous
     * registration as it was.
     */
    public void initAppCallback() {
        try {
            TtdApplication.getInstance().setCurrentActivity(this);

        } catch (Throwable e) {

        }
    }

    /**
     * Checks only isFinishing. showExitDialog uses it to avoid showing the dialog while the
     * activity is closing.
     */
    public boolean isActivityAlive() {
        return !this.isFinishing();
    }

    /**
     * Loads a rectangle ad into adContainer and shows it once it has loaded. The counters and
     * request time are reset on each call, the old listener is cleared before the new one is set,
     * and every log entry uses type 6 with mrecRequestTime. Load failures are only logged, so the
     * containers keep whatever visibility they had.
     */
    public void loadMrecAd(ViewGroup loadingState, ViewGroup adView, ViewGroup adContainer, Activity activity) throws Throwable {
        long currentTime =new Date().getTime();
        rewardAdRequestTime = new Date().getTime();
        mrecLoadCount = 0;
        mrecLoadFailCount = 0;
        mrecDisplayCount = 0;
        mrecDisplayFailCount = 0;
        mrecRequestTime = new Date().getTime();
        // 日志上报
        try {
            mPresenter.logAdEvent(AdType.MREC.value, 9, 0, 6, currentTime, "", 0L, mrecRequestTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // 清空监听器
        AdManager.getInstance().getMrecManager().setListener(null);
        AdManager.getInstance().getMrecManager().setListener(new MrecAdManager.MrecAdListener() {
            @Override
            public void onLoaded(String unitName, String sdkName) {
                try {
                    mrecLoadCount ++;
                    // After a load, the loading layout and the container end up visible and adView
                    // ends up hidden, before the ad is shown.
                    adView.setVisibility(View.VISIBLE);
                    loadingState.setVisibility(View.VISIBLE);
                    if (ValidUtils.isNotNull(adView)) {
                        adView.setVisibility(View.GONE);
                    }
                    adContainer.setVisibility(View.VISIBLE);
                    try {
                        AdManager.getInstance().getMrecManager().showAd();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    try {
                        long responseTime = new Date().getTime();
                        // The first load of a request logs the time since the call; for example, a
                        // load 1200 ms after the request logs 1200. Later loads log 0.
                        if (mrecLoadCount <= 1) {
                            mPresenter.logAdEvent(unitName, 1, 1, 6, responseTime,
                                    sdkName, responseTime - currentTime, mrecRequestTime);
                        } else {
                            mPresenter.logAdEvent(unitName, 1, 1, 6, responseTime,
                                    sdkName, 0, mrecRequestTime);
                        }

                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    try {
                        // Resets the display start time here, so display and display-failure
                        // durations measure from this load.
                        rewardAdRequestTime = new Date().getTime();
                        mPresenter.logAdEvent(unitName, 10, 0, 6, rewardAdRequestTime,
                                sdkName, 0L, mrecRequestTime);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                } catch (Throwable throwable) {

                }

            }

            @Override
            public void onDisplayFailed(String unitName,  String sdkName) {
                mrecDisplayFailCount ++;
                try {
                    long responseTime = new Date().getTime();
                    if (mrecDisplayFailCount <= 1) {
                        mPresenter.logAdEvent(unitName, 2, 2, 6, responseTime,
                                sdkName, responseTime - rewardAdRequestTime, mrecRequestTime);
                    } else {
                        mPresenter.logAdEvent(unitName, 2, 2, 6, responseTime,
                                sdkName, 0, mrecRequestTime);
                    }

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onPaidRevenue(String unitName, String type, Bundle extras, String sdkName) {
            }

            @Override
            public void onDisplayed(String unitName,  String sdkName) {
                mrecDisplayCount ++;

                try {
                    long responseTime = new Date().getTime();
                    if (mrecDisplayCount <= 1) {
                        mPresenter.logAdEvent(unitName, 2, 1, 6, responseTime,
                                sdkName, responseTime - rewardAdRequestTime, mrecRequestTime);
                    } else {
                        mPresenter.logAdEvent(unitName, 2, 1, 6, responseTime,
                                sdkName, 0, mrecRequestTime);
                    }

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(String unitName, String message,
                          String sdkName) {
                mrecLoadFailCount ++;
                try {
                    long responseTime = new Date().getTime();
                    if (mrecLoadFailCount <= 1) {
                        mPresenter.logAdEvent(unitName, 1, 2, 6, responseTime,
                                sdkName, responseTime - currentTime, mrecRequestTime);
                    } else {
                        mPresenter.logAdEvent(unitName, 1, 2, 6,responseTime,
                                sdkName, 0, mrecRequestTime);
                    }

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            @Override
            public void onClicked(String unitName, String sdkName) {
                try {
                    // Clicks are counted through addMrecClickCount and logged only while
                    // canShowMrecAd is true.
                    if (TtdApplication.getInstance().canShowMrecAd()) {
                        TtdApplication.getInstance().logEvent(AdType.MREC + "check_ad_banner_user_onclick",
                                "fetchAd", "用户点击横幅广告 " + TimeUtils.formatTime(new Date().getTime()), MainActivity.class.getName());
                        TtdApplication.getInstance().addMrecClickCount(1);
                        try {
                            long responseTime = new Date().getTime();
                            mPresenter.logAdEvent(unitName, 5, 1, 6, responseTime,
                                    sdkName, 0, mrecRequestTime);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }

                    }
                } catch (Throwable throwable) {
                }
            }

            @Override
            public void onHidden(String unitName,  String sdkName) {
            }

        });
        // Default 2 applies when the config cannot be read. Rectangle ads always use the L price
        // tier, whatever the mediation value.
        int isUseSingleMediation = 2;
        try {
            isUseSingleMediation =  TtdApplication.getInstance().getAppConfig().getIsUseSingleMediation();
        } catch (Throwable throwable) {
        }

        AdManager.getInstance().getMrecManager().loadAd(adContainer, activity, PriceType.L, isUseSingleMediation);
    }

    public void showMrecAdOrHide(ViewGroup loadingState, ViewGroup adView, ViewGroup adContainer) {
        // Subscribers never get a rectangle ad. Non-subscribers get one while canShowMrecAd is
        // true; otherwise the containers are hidden and the quota event is logged. A throw from
        // loadMrecAd is swallowed without hiding the containers.
        if (!TtdApplication.getInstance().isEffectiveSubscription()) {
            LogUtils.debug("tiktok== show mrec ad ==== ");
            if (TtdApplication.getInstance().canShowMrecAd()) {
                try {
                    TtdApplication.getInstance().logEvent(AdType.MREC + "_ad_load_start",
                            "fetchAd", "用户开始拉取广告 " + TimeUtils.formatTime(new Date().getTime()), MainActivity.class.getName());
                    loadMrecAd(loadingState, adView, adContainer, this);
                } catch (Throwable throwable) {
                }
            } else {
                hideAdViews(loadingState, adView, adContainer);
                TtdApplication.getInstance().logEvent(AdType.MREC + "not_onclick_num_mrec_ads",
                        "not_onclick_num_mrec_ads", "点击次数超出矩形广告每日最大允许的配额 " + TimeUtils.formatTime(new Date().getTime()), MainActivity.class.getName());

            }
        } else {
            hideAdViews(loadingState, adView, adContainer);
        }
    }

    /**
     * Stamps the current time as the response time and passes every other value through to the
     * presenter. The LogAdsEvent subscriber maps the event's format to type and its request id to
     * startTime.
     */
    public void logAdsEvent(String unitName, int action, int result, int type, String sdkName, long duration, long startTime) throws Throwable {
        LogUtils.debug("initLiveEventBus_预加载  日志" + unitName + " " + action + " " + result + " " + type + " " +duration);
        try {
            long responseTime = new Date().getTime();
            mPresenter.logAdEvent(unitName, action, result, type,
                    responseTime, sdkName, duration, startTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Runs a web-view-based parse inside web_container. Mode 6 loads from TIKMATE_DOMAIN and mode
     * 7 from MUSICALDOWN_BASE_URL; any other mode passes an empty string. When called from the
     * NativeAnalyzeVideoLinkEvent subscriber, the order id is the event's old video URL.
     */
    public void analyzeWithBackupParser(String orderId, int analysisMode) {
        String unitName = "";
        if (analysisMode == 6) {
            unitName = AppConstants.TIKMATE_DOMAIN;
            TtdApplication.getInstance().logEvent(
                    "check_video_link_by_tikmate_start",
                    "check_video_link_by_tikmate_start", "使用视频链接备用解析方案-tikmate", MainActivity.class.getName());
        } else if (analysisMode == 7) {
            unitName = AppConstants.MUSICALDOWN_BASE_URL;
            TtdApplication.getInstance().logEvent(
                    "check_video_link_by_musicaldown_start", "check_video_link_by_musicaldown_start", "使用视频链接备用解析方案-MainActivity", IndexFragment.class.getName());
        }
        // Attaching and setting the order id both happen before startLoad, so the load runs in the
        // right container with the current id.
        MyWebViewManager.getInstance().attachToContainer(web_container, analysisMode);
        MyWebViewManager.getInstance().setOrderId(orderId);
        try {
            MyWebViewManager.getInstance().startLoad(unitName, analysisMode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * A valid status logs the id and name; an invalid status logs a fixed message and ignores
     * both.
     */
    public void logSubscriptionStatus(boolean isValid, String id, String name) {
        if (isValid) {
            TtdApplication.getInstance().logEvent("Click_Index_Layer_Pay_Success",
                    "handlePurchase", "订阅状态有效  id  " + id + " name " + name, MainActivity.class.getName());
        } else {
            TtdApplication.getInstance().logEvent("Click_Index_Layer_Pay_Fail",
                    "handlePurchase", "订阅状态失效", MainActivity.class.getName());
        }
    }

    @Override
    public void showMessage(@NonNull @NotNull String message) {

    }

    @Override
    public void showLoading() {
        MvpHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void launchActivity(Intent intent) {
        MvpHelper.launchActivity(this, intent);
    }

    @Override
    public void killMyself() {
        try {
            if (loadingDialog == null)
                loadingDialog = new LoadingDialog(this);
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            loadingDialog.show();

        } catch (Throwable throwable) {
        }
    }

    /**
     * The contract's result callbacks are left empty; the results this screen uses arrive through
     * EventBus events and the ad and billing listeners.
     */
    @Override
    public void onConfigLoaded(boolean isSuccess, int httpStatus, AppConfigInfo configInfo, String errorMsg) {

    }

    @Override
    public void onParseReportResult(boolean isSuccess, int httpStatus, String errorMsg) {

    }

    @Override
    public void onTrackResult(boolean isSuccess, int httpStatus, String errorMsg) {

    }

    @Override
    public void onDailyLimitResult(boolean isSuccess, int httpStatus, String errorMsg) {

    }

    @Override
    public void onLogAdsResult(int httpStatus, boolean isSuccess, int errorCode, String errorMsg) {

    }

    @Override
    public void onUploadResult(boolean isSuccess, int httpStatus, String errorMsg) {

    }

    @Override
    public void onVideoParsed(int httpStatus, boolean isSuccess, int requestCode, NewNwVideoInfo videoResponse, String errorMsg) {

    }

    @Override
    public void onUpdateChecked(AppUpdateInfo updateInfo) {

    }

    @Override
    public void onUpdateError(@NonNull @NotNull Throwable t) {

    }

    @Override
    public void onParseError(@NonNull @NotNull Throwable t) {

    }

    @Override
    public void showDialog(boolean isShow, int type, String lastText, DialogMsgInfo dialogMsgInfo) {

    }

    /**
     * 更新UI显示状态
     */
    private void updateToolbarForTab(int position) {
        if (position == 0) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
            rl_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            toolbar_title.setText(R.string.index_page_title);
        }  else if (position == 1) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
            rl_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            toolbar_title.setText(R.string.nw_video_downloaded_str);
        } else if (position == 2) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
            rl_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            toolbar_title.setText(R.string.link_checked_str);

        }else if (position == 3) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
            rl_toolbar.setBackgroundColor(getResources().getColor(R.color.white));
            toolbar_title.setText(R.string.setting_name);

        }
    }

    /**
     * Both subscribe buttons go through querySkuAndLaunchBilling with their own product id, and
     * any throw from it is swallowed.
     */
    public void onMonthSubscribeClicked(String productId) {
        LogUtils.info(TAG + "tiktok== setMonth_PyClickListener  订阅服务包月 " + productId);
        TtdApplication.getInstance().logEvent("Click_Index_Layer_Pay_Month",
                "setMonth_PyClickListener", "点击订阅按钮——包月", MainActivity.class.getName());
        try {
            querySkuAndLaunchBilling(productId);
        } catch (Throwable throwable) {

        }
    }

    // 年付类型
    public void onYearSubscribeClicked(String productId) {
        LogUtils.info(TAG + "tiktok== setYear_PyClickListener  订阅服务包年 " + productId);
        TtdApplication.getInstance().logEvent("Click_Index_Layer_Pay_Year",
                "setYear_PyClickListener", "点击订阅按钮——包年", MainActivity.class.getName());
        try {
            querySkuAndLaunchBilling(productId);
        } catch (Throwable throwable) {

        }
    }

    /**
     * Set whenever the update dialog is shown and cleared by either of its buttons.
     */
    private boolean isUpdateDialogShownFlag;
    String updateUrl;
    /**
     * Builds or reuses the update dialog. The event's URL is used, or the config URL when the
     * event's URL is empty. A manual check discards any old dialog and always shows the optional
     * prompt. An automatic check reuses the dialog and shows it only if the user has not declined.
     * isForceUpdate 1 shows a prompt that has no dismiss button and cannot be cancelled; any other
     * value except 0 shows nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(AppUpdateEvent appUpdateEvent) {
        try {
            updateUrl = appUpdateEvent.getUpdateUrl();
            Integer isForceUpdate = 0;
            AppConfigInfo appConfigInfo = null;
            try {
                appConfigInfo = TtdApplication.getInstance().getAppConfig();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (ValidUtils.isNotNull(appConfigInfo)) {
                isForceUpdate = appConfigInfo.getIsForceUpdate();
                if (ValidUtils.isEmpty(updateUrl)) {
                    updateUrl = appConfigInfo.getUpdateUrl();
                }
            }

            try {
                // Only a manual check drops the old dialog, so a manual check always starts with
                // fresh listeners and visibility.
                if (!appUpdateEvent.ismIsAutoUpdateApp()) {
                    if (updateDialog != null && updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                    updateDialog = null;
                }
            } catch (Throwable throwable) {
            }

            if (updateDialog == null) {
                updateDialog = new CommonMsgDialog(this);
            }

            updateDialog.setTitleText(getResources().getString(R.string.found_new_version))
                    .setMsg(getResources().getString(R.string.found_new_version_msg))
                    .setRightText(getResources().getString(R.string.update))
                    .setRightVisible(true)
                    .setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            updateDialog.dismiss();
                            isUpdateDialogShownFlag = false;
                            // Declining is remembered on the application object, so later
                            // automatic checks do not show the prompt.
                            TtdApplication.getInstance().setUpdateDeclined(true);
                            TtdApplication.getInstance().logEvent("app_update_version_not_now"
                                    , "_not_now_update", "取消", AppRateUtil.class.getName());
                        }
                    }).setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isUpdateDialogShownFlag = false;
                    TtdApplication.getInstance().logEvent("app_update_version_update",
                            "goto_Google_Play", "去Google Play获取新版本", AppRateUtil.class.getName());
                    try {
                        // Opens the update URL with ACTION_VIEW; a malformed URL, or no app able
                        // to open it, is silently ignored.
                        Uri uri = Uri.parse(updateUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Throwable throwable) {
                    }

                }
            });
            if (isForceUpdate == 0) {
                boolean isUpdateDeclined = TtdApplication.getInstance().isUpdateDeclined();
                updateDialog.setLeftVisible (true);
                updateDialog.setCancelable(true);
                updateDialog.setLeftText(getResources().getString(R.string.not_now));
                if (!appUpdateEvent.ismIsAutoUpdateApp()) {
                    try {
                        updateDialog.show();
                    } catch (Throwable throwable) {
                    }
                    isUpdateDialogShownFlag = true;
                } else {
                    if (!isUpdateDeclined) {
                        try {
                            updateDialog.show();
                        } catch (Throwable throwable) {
                        }
                        isUpdateDialogShownFlag = true;
                    }
                }
            } else if (isForceUpdate == 1) {
                // A forced update clears any earlier decline, so the flag does not carry over to a
                // later optional prompt.
                TtdApplication.getInstance().setUpdateDeclined(false);
                updateDialog.setLeftVisible(false);
                updateDialog.setCancelable(false);
                try {
                    updateDialog.show();
                } catch (Throwable throwable) {
                }
                isUpdateDialogShownFlag = true;
            }
        } catch (Throwable throwable) {
        }


    }

    /**
     * Builds the paywall from the current counters and config. showFreeScle controls the
     * free-download button, which only non-subscribers see. Month text is $ plus the price plus
     * the month string, and the year text replaces each comma in the year_msg resource with the
     * year price. A downloaded count above the limit, for example 7 with a limit of 5, is written
     * back as 5 and shown as (5/5).
     */
    public void showVipDialog(boolean showFreeScle) throws Throwable {
        boolean isVipUser = TtdApplication.getInstance().isEffectiveSubscription();
        String adsKey = TtdApplication.getInstance().getExpiredDate();
        int downloadedCount = TtdApplication.getInstance().getDownloadedNum();
        int maxCount = TtdApplication.getInstance().getDailyLimit();
        int localFreeCount = TtdApplication.getInstance().getFreeDownloadNum();
        AppProDialog dialog = new AppProDialog(this);
        AppConfigInfo appConfigInfo = null;
        try {
            appConfigInfo = TtdApplication.getInstance().getAppConfig();
        } catch (Throwable throwable) {
            
        }
        dialog.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The cancel event is logged only when the free option was offered to a
                // non-subscriber.
                if (showFreeScle && !isVipUser) {
                    TtdApplication.getInstance().logEvent("Screen_View_Layer_Pay_From_Cancel",
                            "setShutDwnOnClickListener", "关闭付费对话框", com.calrono.nowatermark.mvp.v.activity.MainActivity.class.getName());
                }

            }
        });
        dialog.setFreeClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the counters read when the dialog was built, not fresh values, to the
                // free-download check.
                onFreeDownloadClicked(downloadedCount, maxCount, localFreeCount, dialog);
            }
        });
        dialog.setMonthPayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both subscribe buttons first show the blocking loading dialog, which the SKU
                    // query or the purchase callback later closes.
                    killMyself();
                }catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                onMonthSubscribeClicked(monthSkuId);
            }
        });
        dialog.setYearPayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    killMyself();
                }catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                onYearSubscribeClicked(yearSkuId);
            }
        });
        dialog.setPrivacyPolicyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                TtdApplication.getInstance().logEvent("Click_Index_Layer_Pay_Private",
                        "setPrivacyPolicyOnClickListener", "支付隐私政策按钮", MainActivity.class.getName());
                try {
                    Navigator.getInstance().openWebUrl(getBaseContext(), "https://legal.example/policy", getString(R.string.see_privacy_policy));
                }catch (Throwable  throwable) {
                    throwable.printStackTrace();
                }

            }
        });
        dialog.setTermsOfUseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                TtdApplication.getInstance().logEvent("Click_Index_Layer_Pay_Userteam",
                        "setTermsOfUseOnClickListener", "支付使用条款按钮", MainActivity.class.getName());
                try {
                    Navigator.getInstance().openWebUrl(getBaseContext(), "https://legal.example/conditions", getString(R.string.terms_of_use_str));
                }catch (Throwable  throwable) {
                    throwable.printStackTrace();
                }
            }
        });

        if (showFreeScle) {
            if (isVipUser) {
                dialog.setFreeVisibility(View.GONE);
            } else {
                dialog.setFreeVisibility(View.VISIBLE);
                // The button-shown event fires only when both counters are under the limit, that
                // is, when a tap would start an ad rather than show a toast.
                if (downloadedCount < maxCount
                        && localFreeCount < maxCount
                ) {
                    // 上报按钮展示
                    TtdApplication.getInstance().logEvent("ad_video_ButtonLayer", "ad_video_buttonlayer",
                            "激励视频按钮展示出来（没有超过5次的情况", MainActivity.class.getName());
                }
            }
        } else {
            dialog.setFreeVisibility(View.GONE);
        }

        // Config values replace the defaults and stay in the fields for later dialogs.
        if (ValidUtils.isNotNull(appConfigInfo)) {
            monthPrice = appConfigInfo.getMonthPrice();
            yearPrice = appConfigInfo.getYearPrice();
            tryDays = appConfigInfo.getTryDays();
        }

        String yearContent = getString(R.string.year_msg);
        try {
            yearContent = yearContent.replace(",", yearPrice);
            dialog.setYearPayText(yearContent);
        } catch (Throwable e) {
            dialog.setYearPayText(yearContent);
        }


        dialog.setMonthPayText("$" + monthPrice + "/" + getString(R.string.month_msg));
        if (downloadedCount > maxCount) {
            SpUtils.getInstance().putInt(AppConstants.SP_DOWNLOADED_NUM, maxCount);
            dialog.setFreeDownloadNum(getString(R.string.free_downloads_per_day) + " (" + maxCount + "/" + maxCount + ")");
        } else {
            dialog.setFreeDownloadNum(getString(R.string.free_downloads_per_day) + " (" + downloadedCount + "/" + maxCount + ")");
        }

        // The expiry text appears only for a subscriber who has a stored date; everyone else gets
        // an empty string.
        if (isVipUser && ValidUtils.isNotEmpty(adsKey)) {
            dialog.setExpiredSubscriptionText(adsKey);
        } else {
            dialog.setExpiredSubscriptionText("");
        }

        // Fills the description only when a fetch has already succeeded; otherwise the dialog
        // keeps its own text.
        if (ValidUtils.isNotEmpty(TtdApplication.getInstance().docsText)) {
            dialog.setDocsText(TtdApplication.getInstance().docsText);
        }
        if (ValidUtils.isNotNull(dialog) && !isFinishing()) {
            dialog.show();
        }
        TtdApplication.getInstance().logEvent("Screen_View_Layer_Pay",
                "appVipDialog", "付费层展示", MainActivity.class.getName());
    }

    // 显示广告加载状态
    public void showLoadingDialog(String contentMsg) {
        int adsLoadingTimes;
        try {
            adsLoadingTimes = TtdApplication.getInstance().getAppConfig().getAdsConfig().getAdsLoadTime();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            adsLoadingTimes = 15;
        }
        try {
            loadingDialog = null;
            loadingDialog = new LoadingDialog(this);

            if (adsLoadingTimes > 0) {
                loadingDialog.setCountdownVisible(true);
                loadingDialog.countdownFinished = false;
                loadingDialog.startCountdown(adsLoadingTimes * 1000);
            } else {
                loadingDialog.countdownFinished = true;
            }

            // An empty message falls back to the generic loading string.
            if (ValidUtils.isNotEmpty(contentMsg))
                loadingDialog.setLoadingText(contentMsg);
            else

                loadingDialog.setLoadingText(getString(R.string.loading_str));

            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            loadingDialog.show();
        } catch (Throwable throwable) {
        }
    }

    // 查询商品并发起购买
    public void querySkuAndLaunchBilling(String productId) throws Throwable {
        if (GooglePayManager.getInstance().getBillingClient().isReady()) {
            List<String> skuIds = new ArrayList<>();
            skuIds.add(productId);
            skuIds.add("gas");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuIds).setType(BillingClient.SkuType.SUBS);
            GooglePayManager.getInstance().getBillingClient().querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    hideLoading();
                    try {
                        int responseCode = billingResult.getResponseCode();
                        if (responseCode == BillingClient.BillingResponseCode.OK
                                && skuDetailsList != null) {
                            for (SkuDetails skuDetails : skuDetailsList) {
                                String sku = skuDetails.getSku();
                                if (productId.equals(sku)) {
                                    LogUtils.debug(TAG + "tiktok== sku can buy ");
                                    // 启动购买流程
                                    BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                                    GooglePayManager.getInstance().getBillingClient().launchBillingFlow(MainActivity.this, purchaseParams);
                                }
                                // The month or year load event is logged for any returned entry
                                // with that id, whether or not it is the product being bought.
                                if (monthSkuId.equals(sku)) {
                                    TtdApplication.getInstance().logEvent("Click_Index_Layer_Pay_Month_LoadSucess",
                                            "onSkuDetailsResponse", "点击月付款后商品拉取成功", MainActivity.class.getName());
                                } else if (yearSkuId.equals(sku)) {
                                    TtdApplication.getInstance().logEvent("Click_Index_Layer_Pay_Year_LoadSucess",
                                            "onSkuDetailsResponse", "点击年付款后商品拉取成功", MainActivity.class.getName());

                                }
                            }
                        } else {
                            hideLoading();
                            ToastIos.getInstance().show("goods search fail");
                            LogUtils.info(TAG + "tiktok== goods search fail    ");
                            TtdApplication.getInstance().logEvent("CLICK_INDEX_LAYER_PAY_Error",
                                    "google_connect", "goods search fail ", com.calrono.nowatermark.mvp.v.activity.MainActivity.class.getName());
                        }
                    } catch (Throwable throwable1) {
                    }
                }
            });
        } else {
            hideLoading();
            ToastIos.getInstance().show("google_connect_error");
            LogUtils.info(TAG + "tiktok== google_connect_error      ");
            TtdApplication.getInstance().logEvent("CLICK_INDEX_LAYER_PAY_Error",
                    "google_connect_error", "google_connect_error ", MainActivity.class.getName());
        }
    }

    @Override
    public void onResume() {
        // On every return to this screen, the application's state is reset and the daily download
        // count is set up again.
        super.onResume();
        LogUtils.info("dbg === onResume " + MainActivity.class.getName());
        TtdApplication.getInstance().reset();
        TtdApplication.getInstance().initEveryDayDownloadNum();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    @Override
    protected void onStop() {
        // Clearing isLoadingAds means a rewarded ad that finishes loading after the screen stops
        // is not shown. isAdBusy is left alone and is cleared by the ad callbacks.
        isLoadingAds = false;
        super.onStop();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_UPDATE) {
            if (resultCode == RESULT_OK) {
                LogUtils.debug("tiktok== Update flow failed! Result code: 用户已接受更新  " + resultCode);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                LogUtils.debug("tiktok== Update flow failed! Result code: 用户已拒绝或取消更新。  " + resultCode);
            } else if (resultCode == Activity.RESULT_FIRST_USER) {
                LogUtils.debug("tiktok== Update flow failed! Result code:发生了一些其他错误，使得用户无法同意更新或  " + resultCode);
            }
        } else if (requestCode == XXPermissions.REQUEST_CODE) {
            if (XXPermissions.isGranted(MainActivity.this, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                // 有这个权限，并且已经授予了
                LogUtils.debug("tiktok== XXPermissions 用户已经在权限设置页授予了外部存储权限");
            } else {
                // 用户没有在权限设置页授予权限
                LogUtils.debug("tiktok== XXPermissions 用户没有在权限设置页授予权限");

            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 1798) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == 0) {
            LogUtils.debug("==permission MainActivity User granted permission");
            TtdApplication.getInstance().logEvent("XXPermissions_Success", "onRequestPermissionsResult",
                    "用户已经在权限设置页授予了外部存储权限", IndexFragment.class.getName());
            EventBus.getDefault().post(new VideoDownloadEvent(true));
        } else {
            LogUtils.debug("==permission MainActivity User didn't grante permission");
            TtdApplication.getInstance().logEvent("XXPermissions_Fail", "onRequestPermissionsResult",
                    "用户没有在权限设置页授予权限", MainActivity.class.getName());
        }
    }

        /**
         * Switches pages without animation when another screen asks for it.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void getEvent(SwitchTabEvent notifyInfo) {
            viewpager.setCurrentItem(notifyInfo.getTab(), false);
        }

    /**
     * Before opening the paywall, it posts ReachAdsDailyLimitEvent(3), which this class's
     * subscriber forwards to reportAdsDailyLimit. The event's isShowFreeLout flag decides whether
     * the free option is offered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(AppProEvent appProEvent) {
        if (ValidUtils.isNotNull(appProEvent)) {
            //上报達到广告调价配置上限
            EventBus.getDefault().post(new ReachAdsDailyLimitEvent(3));
            TtdApplication.getInstance().logEvent("Screen_View_Layer_Pay_From_Downlaod",
                    "showTikTokProDialog", "从解析链接进入付费层", MainActivity.class.getName());
            try {
                showVipDialog(appProEvent.isShowFreeLout());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Entry point for rewarded-ad requests. A priority request starts an ad whenever none is in
     * progress. Other requests need both the downloaded count and the free count under the daily
     * limit (for example 4 and 4 under 5); otherwise they open the paywall with the free option. A
     * request that arrives while isAdBusy is true is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(PurchaseVideoDownloadNum purchaseVideoDownloadNum) {

        isRewardAdLoaded = false;
        // 上报按钮展示
        TtdApplication.getInstance().logEvent("ad_prompt",
                "showTikTokProDialog", "显示激励广告按钮", MainActivity.class.getName());
        int downloadedCount = TtdApplication.getInstance().getDownloadedNum();
        int maxCount = TtdApplication.getInstance().getDailyLimit();
        int localFreeCount = TtdApplication.getInstance().getFreeDownloadNum();

        if (purchaseVideoDownloadNum.isAnalyticPriority()) {
            if (!isAdBusy) {
                // Both flags are set before loadRewardedAd, so the onLoadResult check sees that
                // the user is waiting. If loadRewardedAd throws, the dialog is closed and both
                // flags are cleared.
                isLoadingAds = true;
                isAdBusy = true;
                try {
                    TtdApplication.getInstance().logEvent("ad_video_ButtonClick",
                            "setFreeDownloadOnClickListener", "点击激励视频按钮", MainActivity.class.getName());

                    loadRewardedAd(this,true);
                } catch (Throwable throwable) {
                    hideLoading();
                    isLoadingAds = false;
                    isAdBusy = false;
                }
            }

        } else {
            LogUtils.info("dbg === PurchaseDownloadNum 购买下载次数 ");
            if (downloadedCount < maxCount
                    && localFreeCount < maxCount
            ) {
                LogUtils.info(TAG + "tiktok== setFreeDownloadOnClickListener  loadRewardedAd ");
                if (!isAdBusy) {
                    isLoadingAds = true;
                    isAdBusy = true;
                    try {
                        TtdApplication.getInstance().logEvent("ad_video_ButtonClick",
                                "setFreeDownloadOnClickListener", "点击激励视频按钮", MainActivity.class.getName());
                        loadRewardedAd(this,true);
                    } catch (Throwable throwable) {
                        hideLoading();
                        isLoadingAds = false;
                        isAdBusy = false;
                    }
                }
            } else {
                TtdApplication.getInstance().logEvent("Screen_View_Layer_Pay_From_Downlaod",
                        "showTikTokProDialog", "从解析链接进入付费层", MainActivity.class.getName());
                try {
                    showVipDialog(true);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts the backup web parser, using the event's old video URL as the order id and its task
     * type as the mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(NativeAnalyzeVideoLinkEvent notifyInfo) {
        if (ValidUtils.isNotNull(notifyInfo)) {
            analyzeWithBackupParser(notifyInfo.getOldVideoUrl(), notifyInfo.getTaskType());
        }
    }

    /**
     * Forwards ad log entries from other screens through logAdsEvent, so they share this screen's
     * presenter and response-time stamping.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(LogAdsEvent logAdsEvent) {
        if (ValidUtils.isNotNull(logAdsEvent)) {
            try {
                logAdsEvent(logAdsEvent.getUnitName(), logAdsEvent.getAction(),
                        logAdsEvent.getResult(), logAdsEvent.getFormat(), logAdsEvent.getNetworkName(),
                        logAdsEvent.getTimeConsume(), logAdsEvent.getRequestId());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Reports the ad type from the event to the presenter; AppProEvent posts this event with type
     * 3.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(ReachAdsDailyLimitEvent reachAdsDailyLimitEvent) {
        if (ValidUtils.isNotNull(reachAdsDailyLimitEvent)) {
            mPresenter.reportAdsDailyLimit(reachAdsDailyLimitEvent.getAdsType());
        }
    }

    /**
     * Same as the LogAdsEvent path, but calls the presenter directly with the current time as the
     * response time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(LogOpenAdsEvent logAdsEvent) {
        if (ValidUtils.isNotNull(logAdsEvent)) {
            try {
                long responseTime = new Date().getTime();
                mPresenter.logAdEvent(logAdsEvent.getUnitName(), logAdsEvent.getAction(),
                        logAdsEvent.getResult(), logAdsEvent.getFormat(), responseTime,
                        logAdsEvent.getNetworkName(), logAdsEvent.getTimeConsume(), logAdsEvent.getRequestId());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

}
