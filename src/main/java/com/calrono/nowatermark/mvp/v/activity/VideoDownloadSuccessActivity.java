/*
 * Shows the page for one downloaded video or audio item. It reads the item from the launching
 * intent, shows its cover with a progress bar, and switches to play and share buttons once a
 * finished record is present or a success event arrives. Download progress, success and failure
 * come in as DownloadVideoEvent codes that move the bar, reveal the buttons or close the page.
 * Tapping play may first load and show an interstitial ad, gated by subscription, config
 * thresholds and application-wide flags, before opening the player. A rectangle ad loads into the
 * bottom area when config enables it, and each ad step is reported through the presenter's
 * logAdEvent with timestamps kept in fields.
 */
package com.calrono.nowatermark.mvp.v.activity;

import contract.VideoParseContract;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;
import com.elmelio.library.ads.applovin.manager.AdManager;
import com.elmelio.library.ads.applovin.manager.InterstitialAdManager;
import com.elmelio.library.ads.applovin.manager.MrecAdManager;
import com.calrono.jess.arms.base.BaseActivity;
import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.jess.arms.mvp.MvpHelper;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.managers.Navigator;
import com.calrono.nowatermark.managers.ShareHelper;
import com.calrono.nowatermark.mvp.model.componet.HomeComponentImpl;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.m.entity.AppUpdateInfo;
import com.calrono.nowatermark.mvp.m.entity.DialogMsgInfo;
import com.calrono.nowatermark.mvp.m.entity.DownloadVideoEvent;
import com.calrono.nowatermark.mvp.m.entity.NewNwVideoInfo;
import com.calrono.nowatermark.mvp.m.entity.NwVideoInfo;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;
import com.calrono.nowatermark.mvp.view.dialog.CommonMsgDialogNew;
import com.calrono.nowatermark.mvp.view.dialog.LoadingDialog;
import com.calrono.nowatermark.mvp.v.fragment.IndexFragment;
import com.calrono.nowatermark.mvp.v.view.ToastIos;
import com.calrono.nowatermark.tools.AppRateUtil;
import com.calrono.nowatermark.tools.FileUtils;
import com.calrono.nowatermark.tools.LogUtils;
import com.calrono.nowatermark.tools.TimeUtils;

import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the parse contract's view, but only the download display, play, share and ad work
 * does anything; the other contract callbacks are left empty. The presenter comes from
 * setupActivityComponent.
 */
public class VideoDownloadSuccessActivity extends BaseActivity<HomePresenter> implements VideoParseContract.View {
    /******
     * 页面统计变量开始
     ******/
    long pageStartTime=new Date().getTime();//pageStartTime 代表页面请求时间，mrecRequestTime interstitialRequestTime 是广告请求开始时间
    //统计广告加载次数和展示成功次数，递增
    int mrecLoadCount=0;
    /**
     * The four rectangle-ad counters are zeroed in loadMrecAd. The first callback of each kind
     * logs a measured delay and every later one logs 0.
     */
    int mrecLoadFailCount=0;

    int mrecDisplayCount=0;
    int mrecDisplayFailCount=0;

    /**
     * Passed as the last argument of every rectangle-ad log call, so all events of one request
     * share one request start. loadMrecAd resets it.
     */
    long mrecRequestTime=new Date().getTime();
    /**
     * Same role for the interstitial: loadInterstitialAd resets it and every listener log call
     * passes it unchanged.
     */
    long interstitialRequestTime=new Date().getTime();
    /******
     * 页面统计变量结束
     ******/

    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.rl_toolbar_back)
    RelativeLayout rl_toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_share_video_link)
    TextView tvShareVideoLink;
    @BindView(R.id.tv_shareTips)
    TextView tv_shareTips;
    @BindView(R.id.iv_video_player)
    ImageView video_player;
    @BindView(R.id.pv_downloading)
    ProgressBar pvDownloading;
    @BindView(R.id.tv_pb_size)
    TextView tv_pb_size;
    @BindView(R.id.tv_video_Play)
    TextView tv_video_Play;
    @BindView(R.id.ll_video_info)
    LinearLayout ll_video_info;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    @BindView(R.id.ll_tv_pb)
    LinearLayout ll_tv_pb;
    private String url;
    private String coverUrl;
    /**
     * Starts empty. readIntentExtras replaces a missing or empty name with the download_title
     * string.
     */
    private String title="";
    /**
     * Is -1 when the extra is absent. Type 2 shows a fixed music background and shares as audio,
     * and type 1 shares as video. Any other value shares nothing.
     */
    private int downloadType;
    LoadingDialog loadingDialog;
    /**
     * Overwritten from config on each play tap. When it is 1, a failed ad only re-enables the play
     * button instead of opening the player.
     */
    int forceLoadAds=2;//1=forced
    /**
     * Set true just before a load that starts from a play tap. onLoaded shows the ad only while it
     * is still true, and every listener outcome sets it back to false.
     */
    boolean isShowingInterstitialAd=false;
    /**
     * The finished record, from the intent extra or a success event. When it is non-null, the page
     * shows the play and share controls, and play and share use its path instead of the
     * application's currentVideo.
     */
    NwVideoInfo videoDownloaded=null;

    /**
     * fl_df_ad_load_flag is the loading placeholder, adContainerView is the container handed to
     * the rectangle-ad manager, and fl_ads wraps the whole ad area.
     */
    @BindView(R.id.fl_df_ad_load_flag)
    FrameLayout fl_df_ad_load_flag;
    @BindView(R.id.fl_ad_banner)
    LinearLayout adContainerView;
    @BindView(R.id.fl_ads)
    LinearLayout fl_ads;

    /**
     * These lifecycle hooks only forward to MvpHelper.
     */
    @Override
    public void onFinishHook() {
        MvpHelper.finish(this);
    }
    @Override
    public void onStopHook() {
        MvpHelper.onStop(this);
    }
    /**
     * View是否还存活着
     *
     * @return
     */
    public boolean isActivityAlive() {
        // Checked before any dialog is shown, so no dialog opens once finish() has been called.
        return !isFinishing();
    }
    @Override
    public void startIntent(Intent intent) {
        MvpHelper.startIntent(this, intent);
    }
    @Override
    public void setupActivityComponent(@NonNull @org.jetbrains.annotations.NotNull AppComponent appComponent) {
        // Builds the home component with this activity as the view and injects it. This supplies
        // mPresenter, which every logAdEvent call in this class uses.
        HomeComponentImpl.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectVideoDownloadSuccessActivity(this);
    }
    @Override
    public int initView(@Nullable @org.jetbrains.annotations.Nullable Bundle bundle) throws Exception {
        // Colors the status bar, then returns the layout resource for this page.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bgWhite), 0);
        return R.layout.activity_video_download_success;
    }

    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle bundle) throws Exception {
        // Makes the status bar fully transparent with rl_back offset beneath it, then switches to
        // dark status-bar icons for the light background.
        StatusBarUtil.setTranslucentForImageView(this,0,rl_back);

        StatusBarUtil.setLightMode(this);
        // Any failure while reading extras, binding views or wiring clicks is swallowed so the
        // page still opens. Later steps then run with whatever state was already set.
        try {
            readIntentExtras();
            bindVideoInfo();

            setClickListeners();
        } catch (Throwable t) {

        }
        // Rectangle ads are requested only when config returns 1. A missing app or ads config
        // leaves 0, and no ad area is touched.
        int downloadSuccPageShowRectangleAds=0;
        try {
            AppConfigInfo appConfigInfo=TtdApplication.getInstance().getAppConfig();
            downloadSuccPageShowRectangleAds=appConfigInfo.getAdsConfig().getDownloadSuccPageShowRectangleAds();
        }catch (Throwable throwable){

        }
        if(downloadSuccPageShowRectangleAds==1){
            showBannerAds(fl_ads, fl_df_ad_load_flag, adContainerView);
        }
    }

    /**
     * The contract callbacks from here to logAdsResult are required by VideoParseContract.View and
     * do nothing on this page.
     */
    @Override
    public void showMessage(@NonNull @org.jetbrains.annotations.NotNull String url) {
    }
    @Override
    public void onUpdateChecked(AppUpdateInfo appUpdateInfo) {
    }
    @Override
    public void onUpdateError(@NonNull @org.jetbrains.annotations.NotNull Throwable e) {
    }

    @Override
    public void onStartHook() {
        MvpHelper.onStart(this);
    }
    @Override
    public void onVideoParsed(int errCode, boolean isFirstVideoParse, int loadingAdsStep, NewNwVideoInfo nwVideoInfo, String src) {

    }
    @Override
    public void onParseError(@NonNull @org.jetbrains.annotations.NotNull Throwable e) {
    }
    @Override
    public void onParseReportResult(boolean success, int msgId, String msg) {

    }
    @Override
    public void onTrackResult(boolean success, int msgId, String msg) {

    }
    @Override
    public void showDialog(boolean isScheduled, int showUpdate, String appUpdateUrl, DialogMsgInfo appDialogMsgInfo) {
    }
    @Override
    public void onUploadResult(boolean success, int msgId, String msg) {

    }
    @Override
    public void onDailyLimitResult(boolean success, int msgId, String msg) {
    }
    @Override
    public void onConfigLoaded(boolean success, int msgId, AppConfigInfo appConfigInfo, String msg) {
    }
    @Override
    public void onLogAdsResult(int scene, boolean success, int code, String msg) {
    }

    /**
     * Description:Read the video title and download url passed over by intent and store them in local properties so the ui can take the value
     */
    private void readIntentExtras() {
        // Missing extras leave url, coverUrl and title null and downloadType at -1. If the
        // serializable cast fails, the rest of the block is skipped, including the title fallback.
        try {
            url = getIntent().getStringExtra("url");
            coverUrl = getIntent().getStringExtra("cover");
            title = getIntent().getStringExtra("name");
            downloadType = getIntent().getIntExtra("downloadType", -1);
            videoDownloaded=(NwVideoInfo) getIntent().getSerializableExtra("videoDownloaded");
            // A null or empty name falls back to the localized download_title string.
            if (ValidUtils.isEmpty(title)){
                title=getResources().getString(R.string.download_title);
            }
        } catch (Throwable th) {

        }
    }

    /**
     * Description:Show the toolbar title and cover of the video to be downloaded
     * @throws Throwable
     */
    private void bindVideoInfo() throws Throwable {
            // Starts in the downloading state: the progress bar and size text are visible, and the
            // play icon and button row are hidden.
            toolbar_title.setText(title);
            ll_video_info.setVisibility(View.VISIBLE);
            ll_btn.setVisibility(View.GONE);
            video_player.setVisibility(View.GONE);
            pvDownloading.setVisibility(View.VISIBLE);
            ll_tv_pb.setVisibility(View.VISIBLE);
            try {
                // Type 2 gets a fixed music background. Every other type loads coverUrl with
                // Glide, which shows the loading placeholder on an error (error) or a null url
                // (fallback).
                if (downloadType == 2) {
                    iv_cover.setImageDrawable(getResources().getDrawable(R.drawable.ic_music_bg));
                } else {
                    // The custom target sets the drawable itself, and any exception while doing so
                    // is ignored.
                    Glide.with(this)
                            .load(coverUrl)
                            .error(R.mipmap.x_module_common_ic_load_ing)
                            .fallback(R.mipmap.x_module_common_ic_load_ing)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    try {
                                        iv_cover.setImageDrawable(resource);
                                    } catch (Throwable ee) {

                                    }
                                }
                            });
                }
            } catch (Throwable throwable) {

            }
            // A record passed by the launcher moves straight to the finished state. Otherwise the
            // page stays in the downloading state until event code 6666 arrives.
            if(ValidUtils.isNotNull(videoDownloaded)){
                showDownloadResult();//already downloaded, show the play and share buttons
            }
    }
    /**
     * After video is download successfully, update the view to show the user that video is downloaded
     */
    public void showDownloadResult() {
        // Reached from bindVideoInfo or from event 6666. It hides the progress views and reveals
        // the player icon, share tip and button row.
        pvDownloading.setVisibility(View.GONE);
        ll_tv_pb.setVisibility(View.GONE);
        video_player.setVisibility(View.VISIBLE);
        tv_shareTips.setVisibility(View.VISIBLE);
        ll_btn.setVisibility(View.VISIBLE);
        boolean showRating = TtdApplication.getInstance().shouldShowRating();
        // The rating dialog appears only when exactly one download has been counted and the
        // application still allows rating. showRatingDialog withdraws that permission once the
        // dialog is shown.
        if (TtdApplication.getInstance().getDownloadedNum() == 1 && showRating) {
            try {
                showRatingDialog();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
    /**
     * Description: Handle the click event for some clickable elements
     * @throws Throwable
     */
    private void setClickListeners() throws Throwable {
        // Back button click listener
        rl_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.debug("interstitialAd \u4e0b\u8f7d\u8fd4\u56de\u6309\u94ae");
                // While a download is still running, the back button shows a toast and keeps the
                // page open.
                if (TtdApplication.getInstance().isDownloading) {
                    ToastIos.getInstance().show(getString(R.string.video_downloading_str));
                } else {
                    // The preload setting defaults to 2. Only 1 checks whether the current
                    // download count calls for an interstitial and, if so, sets the application's
                    // preload flag before the page closes.
                    Integer isPreLoadAds = 2;
                    try {
                        AppConfigInfo appConfigInfo = TtdApplication.getInstance().getAppConfig();
                        isPreLoadAds = appConfigInfo.getIsPreLoadAds();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    try {
                        if (1 == isPreLoadAds) {
                            int downloadCount = TtdApplication.getInstance().getDownloadCount();
                            boolean shouldReloadInterstitial = TtdApplication.getInstance().shouldShowInterstitialAfterDownload(downloadCount);
                            if (shouldReloadInterstitial) {
                                TtdApplication.getInstance().setPreloadAds(true);
                            }
                        }
                    } catch (Throwable throwable) {

                    }
                    finish();
                }
            }
        });
        // Share button click listener
        tvShareVideoLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share does nothing unless the application holds a currentVideo, even when
                // videoDownloaded is set.
                if (ValidUtils.isNotNull(TtdApplication.getInstance().currentVideo)) {
                    TtdApplication.getInstance().logEvent("Click_Index_Share", "tvShareVideoLink", "\u4e0b\u8f7d\u5b8c\u6210\u5206\u4eab", VideoDownloadSuccessActivity.class.getName());

                    // Type 1 shares as video and type 2 as audio. The path is filePath + "/" +
                    // fileName, so /storage/dl and clip.mp4 give /storage/dl/clip.mp4. The page's
                    // own record takes priority over currentVideo.
                    if (downloadType == 1) {
                        boolean isDownloadedVideo = ValidUtils.isNotNull(videoDownloaded);
                        try {
                            if (isDownloadedVideo) {
                                String videoUrl = videoDownloaded.getFilePath() + "/" + videoDownloaded.getFileName();
                                LogUtils.debug("share=== videoUrl" + videoUrl);
                                ShareHelper.getInstance().shareVideo(VideoDownloadSuccessActivity.this, videoUrl, videoDownloaded.getText());
                            } else {
                                String videoUrl = TtdApplication.getInstance().currentVideo.getFilePath() + "/" + TtdApplication.getInstance().currentVideo.getFileName();
                                LogUtils.debug("share=== videoUrl" + videoUrl);
                                ShareHelper.getInstance().shareVideo(VideoDownloadSuccessActivity.this, videoUrl, TtdApplication.getInstance().currentVideo.getText());
                            }
                        } catch (Throwable th) {

                        }
                    } else if (downloadType == 2) {
                        boolean isDownloadedVideo = ValidUtils.isNotNull(videoDownloaded);
                        try {
                            if (isDownloadedVideo) {
                                String videoUrl = videoDownloaded.getFilePath() + "/" + videoDownloaded.getFileName();
                                LogUtils.debug("share=== audioUrl" + videoUrl);
                                ShareHelper.getInstance().shareAudio(VideoDownloadSuccessActivity.this, videoUrl, videoDownloaded.getText());

                            } else {
                                String videoUrl = TtdApplication.getInstance().currentVideo.getFilePath() + "/" + TtdApplication.getInstance().currentVideo.getFileName();
                                LogUtils.debug("share=== audioUrl" + videoUrl);
                                ShareHelper.getInstance().shareAudio(VideoDownloadSuccessActivity.this, videoUrl, TtdApplication.getInstance().currentVideo.getText());
                            }
                        } catch (Throwable th) {

                        }
                    }
                }
            }
        });
        // The text button and the player icon both run the same play flow.
        tv_video_Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPlayClicked();
            }
        });
        video_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPlayClicked();
            }
        });
    }

    private void onPlayClicked() {
        TtdApplication.getInstance().logEvent("Click_History_Play", "ll_player", "\u5386\u53f2\u64ad\u653e\u6309\u94ae", VideoDownloadSuccessActivity.class.getName());
        // isClickPlayer is an application-wide guard. The first tap sets it and later taps are
        // ignored until scheduleFlagReset clears it one second after the player opens or a forced
        // ad load fails.
        if (TtdApplication.getInstance().isClickPlayer == false) {
            // block further clicks until the flag is reset
            TtdApplication.getInstance().isClickPlayer = true;
            LogUtils.debug("isLoadingAds isClickPlayer time " + TimeUtils.formatTime(new Date().getTime())
                    + " " + getClass().getName() + " " + TtdApplication.getInstance().isClickPlayer);
            // watchAdsSeq defaults to 2, and forceLoadAds keeps its previous value if the config
            // cannot be read. playNum is the application's download count.
            int watchAdsSeq = 2;
            int playNum = TtdApplication.getInstance().getDownloadCount();
            try {
                AppConfigInfo configInfo = TtdApplication.getInstance().getAppConfig();
                forceLoadAds = configInfo.getIsForceLoadAds();
                watchAdsSeq = configInfo.getWatchAdsSeq();
            } catch (Throwable throwable) {
            }
            // Users with an effective subscription, and users for whom canShowInterstitialAd is
            // false, go straight to the player.
            if (!TtdApplication.getInstance().isEffectiveSubscription()) {
                if (TtdApplication.getInstance().canShowInterstitialAd()) {
                    // The shown-ad count picks the rule. At 0, an ad starts once playNum reaches
                    // the start count, so start 3 with count 2 opens the player and count 3 loads
                    // an ad. At 1 or more, an ad loads when playNum is a multiple of watchAdsSeq,
                    // so seq 3 matches counts 3, 6 and 9, and seq 0 or less never matches.
                    int interstitialShowCount = TtdApplication.getInstance().getInterstitialShowSuccessNum();
                    if (interstitialShowCount == 0) {
                        int interstitialAdsStartTimes = TtdApplication.getInstance().getInterstitialStartTimes();
                        //Check if should this interstitial ad show on (n,0) scene
                        if (playNum >= interstitialAdsStartTimes){
                            LogUtils.debug(TAG + "tiktok== show interstitialAd ====  playNum " + playNum + " interstitialAdsStartTimes " + interstitialAdsStartTimes);
                            LogUtils.debug(TAG + "interstitialAd_loadInterstitialAdSynchronization \u64ad\u653e\u7b2cn\u6b21\u62c9\u53d6\u63d2\u9875\u5e7f\u544a ==== playNum " + playNum
                                    + " watchAdsSeq " + watchAdsSeq);
                            // If an ad load is already running anywhere in the application, this
                            // tap neither loads an ad nor opens the player.
                            if (TtdApplication.getInstance().isLoadingAds == false) {
                                LogUtils.debug("isLoadingAds time " + TimeUtils.formatTime(new Date().getTime()) + " "
                                        + getClass().getName() + " " + TtdApplication.getInstance().isLoadingAds);
                                TtdApplication.getInstance().isLoadingAds = true;
                                isShowingInterstitialAd = true;
                                // loadWay 1 marks a play-tap origin. Every listener outcome for it
                                // ends by opening the player or re-enabling play.
                                loadInterstitialAd(this, 1);
                            }
                        }else {
                            //Go to the video player
                            openVideoPlayer();
                        }
                    }
                    else if (interstitialShowCount >= 1) {
                        //Check if current play count is a multiple of watchAdsSeq
                        if (watchAdsSeq > 0 && playNum % watchAdsSeq == 0){
                            LogUtils.debug(TAG + "interstitialAd_loadInterstitialAdSynchronization \u6bcf\u9694n\u6b21\u64ad\u653e\u884c\u4e3a\u5c55\u793a\u5e7f\u544a ==== playNum " + playNum
                                    + " watchAdsSeq " + watchAdsSeq);
                            LogUtils.debug(TAG + "tiktok== show interstitialAd  ==== playNum " +  playNum + " watchAdsSeq " + watchAdsSeq);
                            if (TtdApplication.getInstance().isLoadingAds == false) {
                                TtdApplication.getInstance().isLoadingAds = true;
                                LogUtils.debug("isLoadingAds time " + TimeUtils.formatTime(new Date().getTime()) + " " + getClass().getName() + " " + TtdApplication.getInstance().isLoadingAds);
                                isShowingInterstitialAd = true;
                                loadInterstitialAd(this, 1);
                            }
                        }else {
                            //Go to the video player
                            openVideoPlayer();
                        }
                    }
                }else {
                    //Go to the video player
                    openVideoPlayer();
                }
            }else {
                //Go to the video player
                openVideoPlayer();
            }
        }
    }

    /**
     * Description:Loads and shows an interstitial ad
     * @param owner Current activity
     * @param loadWay Who call it
     */
    private void loadInterstitialAd(Activity owner, int loadWay) {
        Log.d(TAG, "tiktok==  loadInterstitialAdAsynchronous  \u52a0\u8f7d\u63d2\u5c4f\u5e7f\u544a ");
        // lastTime is the request start handed to the listener as time. onLoaded and onLoadFailed
        // compute the load delay from it.
        long lastTime = new Date().getTime();

        // Both timestamps restart here, so delays are measured from this request rather than from
        // page creation.
        pageStartTime = new Date().getTime();
        interstitialRequestTime = new Date().getTime();

        //loading message, the "3" in it is replaced by the configured ad count
        String contentMsg = getString(R.string.user_show_ads_msg);

        try {
            AppConfigInfo appConfigInfo = TtdApplication.getInstance().getAppConfig();
            // Every "3" in the message becomes the configured count plus one. With
            // getInterstitialAdsTimes() returning 4, each "3" becomes "5". Any failure keeps the
            // message unchanged.
            String plusNum=String.valueOf(appConfigInfo.getAdsConfig().getInterstitialAdsTimes() + 1);

            contentMsg = contentMsg.replace("3", plusNum);
        } catch (Throwable throwable) {

        }
        // The dialog runs its countdown while the ad loads. The listener callbacks either dismiss
        // it or attach what runs when it times out.
        showLoadingDialog(contentMsg + "\n" + getString(R.string.loading_ads_str));

        // Mediation mode 1 requests price tier L, and any other value requests tier H. The default
        // of 2 therefore selects H.
        int isUseSingleMediation = 2;
        try {
            AppConfigInfo appConfigInfo = TtdApplication.getInstance().getAppConfig();
            isUseSingleMediation = appConfigInfo.getIsUseSingleMediation();
        } catch (Throwable throwable) {
        }
        try {
            // Logs the load request before it is issued, using lastTime as the event time.
            mPresenter.logAdEvent(AdType.INTERSTITIAL.value, 9, 0, 2, lastTime, "",0L,interstitialRequestTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // The listener is set before loadAd, so callbacks from this load reach this page's
            // listener.
            AdManager.getInstance().getInterstitialManager().setListener(new InterstitialLoadListener(
                    this,owner,lastTime,loadWay
            ));
            if(isUseSingleMediation==1){
                AdManager.getInstance().getInterstitialManager().loadAd(PriceType.L, isUseSingleMediation, false);
            }else{
                AdManager.getInstance().getInterstitialManager().loadAd(PriceType.H, isUseSingleMediation, false);
            }
        } catch (Throwable throwable) {
            // If starting the load throws, both flags clear so a later tap can try again. The
            // dialog is not dismissed; it gets a timeout action and is allowed to close.
            isShowingInterstitialAd = false;
            TtdApplication.getInstance().isLoadingAds = false;
            //If loading failed, set callback for dialog closing, decide if should go next by loadWay
            setLoadingDialogCallback(true, new LoadingDialog.OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    // Same rule as DialogCloseListener: for a play-tap origin, forced mode only
                    // re-enables play, and any other mode opens the player.
                    if (loadWay == 1) {
                        //从点击播放按钮
                        if (forceLoadAds == 1) {
                            //forceload mode
                            scheduleFlagReset();
                        } else {
                            //Normal load mode, go to the player
                            openVideoPlayer();
                        }
                    }
                }
            });
            try {
                long endTime = new Date().getTime();
                mPresenter.logAdEvent(AdType.INTERSTITIAL.value, 8, 2, 2, endTime, "",0L,interstitialRequestTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Decide if should go to player or share download history after the interstitial ad is hidden
     */
    private class InterstitialLoadListener implements InterstitialAdManager.InterstitialAdListener {
        final VideoDownloadSuccessActivity owner;
        final Activity adActivity;
        /**
         * time is lastTime from loadInterstitialAd and is the base for load delays. loadWay
         * selects what happens after the ad closes or fails.
         */
        final long time;
        final int loadWay;
        /**
         * In the shown call owner and adActivity are both this activity. owner is used for page
         * state and adActivity only to show the ad.
         */
        private InterstitialLoadListener(VideoDownloadSuccessActivity owner,Activity adActivity, long time, int loadWay){
            this.owner=owner;
            this.adActivity=adActivity;
            this.time=time;
            this.loadWay=loadWay;
        }
        @Override
        public void onDisplayed(String adUnitId, String fetchAdNetworkName) {
            // A null callback dismisses the loading dialog now that the ad is on screen. The flags
            // clear so another load may start.
            owner.setLoadingDialogCallback(false, null);
            owner.isShowingInterstitialAd = false;
            TtdApplication.getInstance().isLoadingAds = false;

            // Records the show time and adds one to the application's interstitial count before
            // the display is logged.
            TtdApplication.getInstance().recordInterstitialShowTime();
            TtdApplication.getInstance().logEvent(AdType.INTERSTITIAL + "_ad_show_success", "showAdMobSuccess", "\u5e7f\u544a\u5c55\u793a\u6210\u529f  timee  " + TimeUtils.formatTime(new Date().getTime()), VideoDownloadSuccessActivity.class.getName());
            TtdApplication.getInstance().logEvent(adUnitId + "_ad_show_success", "showAdMobSuccess", "\u5e7f\u544a\u5c55\u793a\u6210\u529f  timee  " + TimeUtils.formatTime(new Date().getTime()), VideoDownloadSuccessActivity.class.getName());
            //增加全屏广告展示次数
            TtdApplication.getInstance().addInterstitialCount(1);
            try {
                long endTime = new Date().getTime();
                // The display delay is measured from pageStartTime, which onLoaded resets just
                // before showing the ad.
                owner.mPresenter.logAdEvent(adUnitId, 2, 1, 2, endTime, fetchAdNetworkName,endTime-owner.pageStartTime,owner.interstitialRequestTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onDisplayFailed(String adUnitId, String fetchAdNetworkName) {
            // A display failure dismisses the dialog at once and, for a play tap, applies the
            // forced-mode rule immediately instead of waiting for a timeout.
            owner.isShowingInterstitialAd = false;
            TtdApplication.getInstance().isLoadingAds = false;
            owner.setLoadingDialogCallback(false, null);
            if (loadWay == 1) {
                //From playing button
                if (owner.forceLoadAds == 1) {
                    //forceload mode
                    owner.scheduleFlagReset();
                } else {
                    //Normal load mode, go to the player
                    owner.openVideoPlayer();
                }
            }
            try {
                long endTime = new Date().getTime();
                owner.mPresenter.logAdEvent(adUnitId, 2, 2, 2, endTime, fetchAdNetworkName,
                        endTime-owner.pageStartTime,owner.interstitialRequestTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onHidden(String adUnitId, String fetchAdNetworkName) {
            // After the ad closes, loadWay 1 opens the player, 2 stays on the page, and 3 shares
            // currentVideo as a video. This page only passes 1.
            owner.setLoadingDialogCallback(false, null);
            owner.isShowingInterstitialAd = false;
            TtdApplication.getInstance().isLoadingAds = false;
            LogUtils.debug("tiktok== closeAd   isShowInterstitialAd " + owner.isShowingInterstitialAd);
            if (loadWay == 1) {
                //Go to the player after the ad is hidden
                owner.openVideoPlayer();
            } else if (loadWay == 2) {
                //Do nothing restore current page
            } else if (loadWay == 3 && ValidUtils.isNotNull(TtdApplication.getInstance().currentVideo)) {
                TtdApplication.getInstance().logEvent("Click_Index_Share", "tvShareVideoLink", "\u4e0b\u8f7d\u5b8c\u6210\u5206\u4eab", IndexFragment.class.getName());
                String videoUrl = TtdApplication.getInstance().currentVideo.getFilePath() + "/" + TtdApplication.getInstance().currentVideo.getFileName();
                LogUtils.debug("share=== videoUrl" + videoUrl);
                try {
                    ShareHelper.getInstance().shareVideo(owner, videoUrl, TtdApplication.getInstance().currentVideo.getText());
                } catch (Throwable th) {
                }
            }
            try {
                long closeTime = new Date().getTime();
                owner.mPresenter.logAdEvent(adUnitId, 3, 1, 2, closeTime, adUnitId,
                        0L,owner.interstitialRequestTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onRevenuePaid(String adUnitId, String adNetworkName, Bundle extraBundle, boolean isClick, String adFormat) {
            // Revenue data goes to the application unchanged.
            TtdApplication.getInstance().logAdRevenue(adUnitId,adNetworkName,extraBundle);
        }
        @Override
        public void onLoadFailed(String adUnitId, String adLoadFailureCount, boolean isLastTry, String errorMessage) {
            // A load failure keeps the loading dialog open. DialogCloseListener decides the next
            // step when the countdown times out.
            owner.isShowingInterstitialAd = false;
            TtdApplication.getInstance().isLoadingAds = false;
            //如果加载失败，设置关闭弹窗回调，由loadWay决定是否要跳转
            owner.setLoadingDialogCallback(true, new DialogCloseListener(this));
            try {
                long endTime = new Date().getTime();
                // The load-failure delay is measured from the request start held in time.
                owner.mPresenter.logAdEvent(adUnitId, 1, 2, 2, endTime, errorMessage,endTime-this.time,owner.interstitialRequestTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onClicked(String adUnitId, String fetchAdNetworkName) {
            try {
                long clickTime = new Date().getTime();
                owner.mPresenter.logAdEvent(adUnitId, 5, 1, 2, clickTime, fetchAdNetworkName,
                        0L,owner.interstitialRequestTime);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onLoaded(String adUnitId,boolean isFirstTimeLoading, boolean isInternalAd, String fetchAdNetworkName) {
            // The dialog is dismissed on every load. The ad is shown only while the play-tap
            // request is still pending, so a fill that arrives after a failure has already cleared
            // the flag is not shown here.
            owner.setLoadingDialogCallback(false, null);
            if (owner.isShowingInterstitialAd) {
                try {
                    // pageStartTime restarts so that onDisplayed reports the time from the show
                    // call to the display.
                    owner.pageStartTime = new Date().getTime();
                    owner.mPresenter.logAdEvent(adUnitId, 10, 0, 2, owner.pageStartTime, fetchAdNetworkName,0L,
                            owner.interstitialRequestTime);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                AdManager.getInstance().getInterstitialManager().showInterstitial(adActivity);
            }
            // Both flags clear right after showInterstitial is called, so the display and hide
            // callbacks find them already false.
            TtdApplication.getInstance().isLoadingAds = false;
            owner.isShowingInterstitialAd = false;
            // isFirstTimeLoading false means the manager already held a filled ad, so no
            // load-delay event is logged.
            if (isFirstTimeLoading){
                //全新加载成功
                LogUtils.debug("INTERSTITIA_fetchAdSuccess  \u5168\u65b0\u52a0\u8f7d\u6210\u529f" + owner.getClass().getName());
                try {
                    long currentTime = new Date().getTime();
                    owner.mPresenter.logAdEvent(adUnitId, 1, 1, 2, currentTime, fetchAdNetworkName,
                            currentTime-this.time,owner.interstitialRequestTime);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            else{
                LogUtils.debug("INTERSTITIA_fetchAdSuccess  \u5b58\u5728\u5df2\u7ecf\u586b\u5145" + owner.getClass().getName());
            }
        }
    }

    /**
     * Description:Go to the video player
     */
    final void openVideoPlayer() {
        // Sets player entry type 1 and schedules the play guard to reset one second later, before
        // choosing which record to open.
        TtdApplication.getInstance().setPlayerEntryType(1);
        scheduleFlagReset();
        // A record passed in or delivered by the success event takes priority over
        // currentVideoInfo.
        if(videoDownloaded==null){
            // With no record on this page, currentVideo supplies the path, text, cover and success
            // flag. If currentVideo is null, nothing opens, but the guard still resets.
            if (ValidUtils.isNotNull(TtdApplication.getInstance().currentVideo)) {
                try {
                    Navigator.getInstance().openSuperVideoPlayer(this, TtdApplication.getInstance().currentVideo.getFilePath() + "/" + TtdApplication.getInstance().currentVideo.getFileName(),
                            TtdApplication.getInstance().currentVideo.getText(), TtdApplication.getInstance().currentVideo.getCover(), TtdApplication.getInstance().currentVideo.getDownloadSuccess());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        else{
            if (ValidUtils.isNotNull(videoDownloaded)) {
                try {
                    Navigator.getInstance().openSuperVideoPlayer(this, videoDownloaded.getFilePath() + "/" + videoDownloaded.getFileName(),
                            videoDownloaded.getText(), videoDownloaded.getCover(), videoDownloaded .getDownloadSuccess());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Static, so the delayed lambda that calls it holds no reference to this activity.
     */
    private static void resetPlayingFlag() {
        TtdApplication.getInstance().isClickPlayer = false;
    }
    /**
     * Resets the play click flag after one second
     */
    final void scheduleFlagReset() {
        try {
            // new Handler() binds to the calling thread's looper. If that throws, for example on a
            // thread without a looper, the flag clears immediately instead.
            new Handler().postDelayed(() -> resetPlayingFlag(), 1000);
        } catch (Throwable th) {
            TtdApplication.getInstance().isClickPlayer = false;
        }
    }

    //  设置广告加载Dialog关闭回调
    public void setLoadingDialogCallback(boolean isCloseFlag,LoadingDialog.OnTimeoutListener onTimeoutListener) {
        // Acts only on a dialog that is currently showing. A listener installs the timeout action
        // and whether the dialog may be dismissed (isCloseFlag). A null listener dismisses the
        // dialog at once and ignores isCloseFlag.
        try {
            if (loadingDialog != null)
                if (loadingDialog.isShowing()) {
                    if (onTimeoutListener != null) {
                        loadingDialog.setOnTimeoutListener(onTimeoutListener);
                        loadingDialog.setAllowDismiss(isCloseFlag);
                    } else {
                        loadingDialog.dismiss();
                    }
                }
        } catch (Throwable t) {
        }
    }

    /**
     * The timeout action installed by onLoadFailed. It reads loadWay and owner through the wrapped
     * listener, so it applies the same rule as a display failure.
     */
    private class DialogCloseListener implements LoadingDialog.OnTimeoutListener {
        final InterstitialLoadListener listener;
        private DialogCloseListener(InterstitialLoadListener listener){
          this.listener=listener;
        }
        @Override
        public void onTimeout() {
            //如果加载失败，设置关闭弹窗回调，由loadWay决定是否要跳转
            if(listener.loadWay==1){
                //从播放按钮过来
                if(listener.owner.forceLoadAds==1){
                    //forceload mode
                    listener.owner.scheduleFlagReset();
                }else{
                    //Normal load mode, go to the player
                    listener.owner.openVideoPlayer();
                }
            }
        }
    }

    /**
     * 显示加载Dialog
     */
    public void showLoadingDialog(String msg) {
        // Defaults to 15. The config value is multiplied by 1000 for startCountdown, so 10 gives
        // 10000. Zero or a negative value skips the countdown and marks it as already finished.
        int loadingAdsTime = 15;
        try {
            loadingAdsTime = TtdApplication.getInstance().getAppConfig().getAdsConfig().getAdsLoadTime();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        try {
            // One dialog is reused across requests. Each call restarts its countdown, replaces its
            // text and reinstalls the key listener.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            if (loadingAdsTime > 0) {
                loadingDialog.setCountdownVisible(true);
                loadingDialog.countdownFinished = false;
                loadingDialog.startCountdown(loadingAdsTime * 1000);
            } else {
                loadingDialog.countdownFinished = true;
            }
            if (ValidUtils.isNotEmpty(msg)) {
                loadingDialog.setLoadingText(msg);
            } else {
                loadingDialog.setLoadingText(getString(R.string.loading_str));
            }
            // The back key is consumed while the dialog shows, so the wait cannot be skipped.
            // Other keys pass through.
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // 设置要禁用的返回键按下
                        return true;
                    }
                    return false;
                }
            });
            if (isActivityAlive()) {
                loadingDialog.show();
            }
        } catch (Throwable t) {}
    }
    // Set ratings dialog display rules and events
    public void showRatingDialog() throws Throwable {
        // The left button dismisses the dialog, logs an event and opens the rating flow through
        // AppRateUtil. The right button only dismisses and logs.
        TtdApplication.getInstance().logEvent("Screen_View_5Star", "firstVideoDownloadSuccessDialog", "\u7b2c\u4e00\u6b21\u4e0b\u8f7d\u6210\u529f\uff0cAPP\u8bc4\u4ef7\u5f39\u5c42", IndexFragment.class.getName());
        CommonMsgDialogNew dialog = new CommonMsgDialogNew(this);
        dialog.setTitleText(getString(R.string.video_download_success))
                .setMsg(getString(R.string.video_download_success_msg))
                .setLeftText(getString(R.string.stars_msg))//五星好评
                .setRightText(getString(R.string.cancel_str)).setRightVisible(true)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //让弹窗消失
                        try {
                            dialog.dismiss();
                            TtdApplication.getInstance().logEvent("Click_Index_Layer_5Star_5Star", "setLeftBtnOnClickListener", "\u7b2c\u4e00\u6b21\u4e0b\u8f7d\u6210\u529f\uff0cAPP\u8bc4\u4ef7\u5f39\u5c42,5\u661f\u8bc4\u4ef7\u6309\u94ae", IndexFragment.class.getName());
                            //去评价
                            AppRateUtil.rateApp(VideoDownloadSuccessActivity.this);
                        } catch (Throwable th) {
                        }
                    }
                }).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //让弹窗消失
                try {
                    dialog.dismiss();
                    TtdApplication.getInstance().logEvent("Click_Index_Layer_5Star_Cancel", "setRightBtnOnClickListener", "\u7b2c\u4e00\u6b21\u4e0b\u8f7d\u6210\u529f\uff0cAPP\u8bc4\u4ef7\u5f39\u5c42,\u5173\u95ed\u6309\u94ae", IndexFragment.class.getName());
                } catch (Throwable th) {
                }
            }
        });
        // setShowRating(false) runs only when the dialog is actually shown. A finishing page
        // therefore leaves the permission set.
        if (isActivityAlive()) {
            dialog.show();
            TtdApplication.getInstance().setShowRating(false);
        }
    }

    /**
     * Shows the rectangle ad area when enabled by config, otherwise hides it
     */
    public void showBannerAds(ViewGroup fl_ads, ViewGroup fl_df_ad_load_flag, ViewGroup fl_ad_circle) {
        // The self-ad setting defaults to 2, which hides the area. Only 1 reaches showMrecAd, and
        // any exception thrown from it hides the area instead.
        int isShowSelfAd = 2;
        try {
            AppConfigInfo configInfo = TtdApplication.getInstance().getAppConfig();
            if (ValidUtils.isNotNull(configInfo)) {
                isShowSelfAd = configInfo.getIsShowSelfAds();
            }
        } catch (Throwable t) {
        }
        if (isShowSelfAd == 1) {
            // isShowSelfAd 为1时展示，否则隐藏
            try {
                showMrecAd(fl_ads, fl_df_ad_load_flag, fl_ad_circle);
            } catch (Throwable th) {
                //隐藏
                hideAdViews(fl_ads, fl_df_ad_load_flag, fl_ad_circle);
            }
        } else {
            // Hide advertisements
            hideAdViews(fl_ads, fl_df_ad_load_flag, fl_ad_circle);
        }
    }
    /**
     * The ad views are hidden only when the container is non-null. The container is emptied first,
     * so no earlier ad view stays in it.
     */
    private void hideAdViews(ViewGroup fl_ads,ViewGroup flAdLoadFlag, ViewGroup fl_ad_circle) {
        //加载loading
        if (ValidUtils.isNotNull(flAdLoadFlag)) {
            flAdLoadFlag.setVisibility(View.GONE);
        }
        if (ValidUtils.isNotNull(fl_ad_circle)) {
            fl_ad_circle.removeAllViews();
            fl_ad_circle.setVisibility(View.GONE);
            fl_ads.setVisibility(View.GONE);
        }
    }

    //show mrec ad
    public void showMrecAd(ViewGroup fl_ads, ViewGroup fl_df_ad_load_flag, ViewGroup fl_ad_circle) {
        // Subscribers get the area hidden. Users for whom canShowMrecAd is false also get it
        // hidden, and an event is logged for them.
        if (!TtdApplication.getInstance().isEffectiveSubscription()) {
            LogUtils.debug("tiktok== show mrec ad ==== ");
            if (TtdApplication.getInstance().canShowMrecAd()) {//判断是否允许点击
                try {
                    TtdApplication.getInstance().logEvent(AdType.MREC + "_ad_load_start", "fetchAd", "\u7528\u6237\u5f00\u59cb\u62c9\u53d6\u5e7f\u544a " + TimeUtils.formatTime(new Date().getTime()), VideoDownloadSuccessActivity.class.getName());
                    loadMrecAd(fl_ads, fl_df_ad_load_flag, fl_ad_circle, this);
                } catch (Throwable th) {
                }
            } else {
                //Hide advertisements
                hideAdViews(fl_ads, fl_df_ad_load_flag, fl_ad_circle);
                TtdApplication.getInstance().logEvent(AdType.MREC + "not_onclick_num_mrec_ads", "not_onclick_num_mrec_ads", "\u70b9\u51fb\u6b21\u6570\u8d85\u51fa\u77e9\u5f62\u5e7f\u544a\u6bcf\u65e5\u6700\u5927\u5141\u8bb8\u7684\u914d\u989d " + TimeUtils.formatTime(new Date().getTime()), VideoDownloadSuccessActivity.class.getName());
            }
        } else {
            //Hide advertisements
            hideAdViews(fl_ads, fl_df_ad_load_flag, fl_ad_circle);
        }
    }

    public void loadMrecAd(ViewGroup flAds, ViewGroup flAdLoadFlag, ViewGroup flAdCircle, Activity owner) throws Throwable {
        // startTime is the base for the first load and load-failure delays. pageStartTime, reset
        // here and again on each load, is the base for the first display delays.
        long startTime = new Date().getTime();

        pageStartTime = new Date().getTime();
        mrecLoadCount=0;
        mrecLoadFailCount=0;
        mrecDisplayCount=0;
        mrecDisplayFailCount=0;
        mrecRequestTime = new Date().getTime();
        try {
            mPresenter.logAdEvent(AdType.MREC.value, 9, 0, 6, startTime,"",0L,mrecRequestTime);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Clearing and then setting the listener on the shared manager makes this page's callbacks
        // the active ones before loadAd is called.
        AdManager.getInstance().getMrecManager().setListener(null);
        AdManager.getInstance().getMrecManager().setListener(new MrecAdManager.MrecAdListener() {
            @Override
            public void onLoaded(String adUnitId,String fetchAdNetworkName) {
                try{
                    // On each load, the wrapper and container become visible, the placeholder is
                    // hidden, and the ad is shown. pageStartTime then restarts so that display
                    // callbacks measure from here.
                    mrecLoadCount++;
                    flAdLoadFlag.setVisibility(View.VISIBLE);
                    flAds.setVisibility(View.VISIBLE);
                    if (ValidUtils.isNotNull(flAdLoadFlag)){
                        flAdLoadFlag.setVisibility(View.GONE);
                    }
                    flAdCircle.setVisibility(View.VISIBLE);
                    try {//曝光
                        AdManager.getInstance().getMrecManager().showAd();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    try {
                        long currentTime = new Date().getTime();
                        // Only the first load of a request carries a delay. A first load 800 ms
                        // after startTime logs 800, and any repeat load logs 0.
                        if (mrecLoadCount<=1){
                            mPresenter.logAdEvent(adUnitId, 1, 1, 6, currentTime, fetchAdNetworkName, currentTime - startTime, mrecRequestTime);
                        }else {
                            //多次触发展示事件不带delay字段
                            mPresenter.logAdEvent(adUnitId, 1, 1, 6, currentTime, fetchAdNetworkName, 0L, mrecRequestTime);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    try {
                        pageStartTime = new Date().getTime();//reset begin time
                        mPresenter.logAdEvent(adUnitId, 10, 0, 6, pageStartTime, fetchAdNetworkName, 0L, mrecRequestTime);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }catch (Throwable th){
                }
            }
            @Override
            public void onPaidRevenue(String adUnitId,String fetchAdNetworkName,Bundle extra, String source) {
            }
            @Override
            public void onLoadFailed(String adUnitId,String fetchAdNetworkName,String appReportObj) {
                mrecLoadFailCount++;
                try {
                    long currentTime = new Date().getTime();
                    if (mrecLoadFailCount<=1){
                        mPresenter.logAdEvent(adUnitId, 1, 2, 6, currentTime, appReportObj, currentTime - startTime, mrecRequestTime);
                    }else {
                        //多次触发展示事件不带delay字段
                        mPresenter.logAdEvent(adUnitId, 1, 2, 6, currentTime, appReportObj, 0L, mrecRequestTime);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onDisplayed(String adUnitId,String fetchAdNetworkName) {
                mrecDisplayCount++;
                try {
                    long currentTime = new Date().getTime();
                    if (mrecDisplayCount<=1){
                        mPresenter.logAdEvent(adUnitId, 2, 1, 6, currentTime, fetchAdNetworkName, currentTime - pageStartTime, mrecRequestTime);
                    }else {
                        //多次触发展示事件不带delay字段
                        mPresenter.logAdEvent(adUnitId, 2, 1, 6, currentTime, fetchAdNetworkName, 0L, mrecRequestTime);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onDisplayFailed(String adUnitId,String fetchAdNetworkName) {
                mrecDisplayFailCount++;
                try {
                    long currentTime = new Date().getTime();
                    if (mrecDisplayFailCount<=1){
                        mPresenter.logAdEvent(adUnitId, 2, 2, 6, currentTime, fetchAdNetworkName, currentTime - pageStartTime, mrecRequestTime);
                    }else {
                        //多次触发展示事件不带delay字段
                        mPresenter.logAdEvent(adUnitId, 2, 2, 6, currentTime, fetchAdNetworkName, 0L, mrecRequestTime);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onClicked(String adUnitId,String fetchAdNetworkName) {
                try {
                    // Clicks are counted and logged only while canShowMrecAd is still true. After
                    // that, further clicks are neither counted nor logged.
                    if (TtdApplication.getInstance().canShowMrecAd()){
                        TtdApplication.getInstance().logEvent(AdType.MREC + "check_ad_banner_user_onclick", "fetchAd", "\u7528\u6237\u70b9\u51fb\u6a2a\u5e45\u5e7f\u544a " + TimeUtils.formatTime(new Date().getTime()), VideoDownloadSuccessActivity.class.getName());
                        TtdApplication.getInstance().addMrecClickCount(1);
                        try {
                            long currentTime = new Date().getTime();
                            mPresenter.logAdEvent(adUnitId, 5, 1, 6, currentTime, fetchAdNetworkName, 0L, mrecRequestTime);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }catch (Throwable th){
                }
            }
            @Override
            public void onHidden(String adUnitId,String fetchAdNetworkName) {
            }
        });
        int isUseSingleMediation=2;
        try {
            AppConfigInfo appConfigInfo = TtdApplication.getInstance().getAppConfig();
            isUseSingleMediation = appConfigInfo.getIsUseSingleMediation();
        } catch (Throwable throwable) {
        }
        // The container and this activity go to the manager with tier L, regardless of the
        // mediation mode.
        AdManager.getInstance().getMrecManager().loadAd(flAdCircle, owner, PriceType.L,isUseSingleMediation);
    }

    /**
     * Delivered on the main thread, so views are updated directly here. Codes other than the four
     * handled ones are ignored.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void getEvent(DownloadVideoEvent event) {
        LogUtils.debug("LiveEventBus \u6210\u529f\u6536\u5230\u89c6\u9891\u4e0b\u8f7d DownloadVideoEvent\uff01");
        if (ValidUtils.isNotNull(event)) {//if there is a event posted
            switch (event.getCode()) {
                // Code 6665 shows the progress views, sets the bar to 2, and fills the size text
                // as " current/total" from the application's downloadFileInfo.
                case 6665:
                    pvDownloading.setVisibility(View.VISIBLE);//进度条
                    ll_tv_pb.setVisibility(View.VISIBLE);//tvpb内容
                    // totalPbStr starts null, so the total is formatted from downloadFileInfo on
                    // every event.
                    String totalPbStr = null;
                    if (ValidUtils.isEmpty(totalPbStr)) {
                        totalPbStr = FileUtils.formatFileSize(TtdApplication.getInstance().downloadFileInfo.getFileSize());
                    }
                    String currentPbStr = FileUtils.formatFileSize(TtdApplication.getInstance().downloadFileInfo.getDownloadingFileSize());
                    pvDownloading.setProgress(2);
                    tv_pb_size.setText(" " + currentPbStr + "/" + totalPbStr);
                    break;

                // Code 6666 adopts the event's record when one is present and switches to the
                // finished state. Without a record, play and share fall back to currentVideo.
                case 6666:
                    //download successful update the latest download history record
                    NwVideoInfo downloadingHistory = event.getVideoDownloaded();//current video
                    if (ValidUtils.isNotNull(downloadingHistory)) {
                        videoDownloaded = downloadingHistory;
                    }
                    showDownloadResult();
                    break;

                // Code 6667 closes the page.
                case 6667:
                    //关闭当前页面
                    LogUtils.debug("DOWNLOAD_FAIL_CODE \u5173\u95ed\u5f53\u524d\u9875\u9762");
                    finish();

                    break;
                // Code 6668 sets the bar to downloadFileInfo's progress value and shows the
                // downloaded and total sizes. Any failure leaves the previous progress display in
                // place.
                case 6668:
                    try {
                        int currentFilePb = TtdApplication.getInstance().downloadFileInfo.getDownloadingPb();
                        String totalFilePbStr = null;
                        if (ValidUtils.isEmpty(totalFilePbStr)) {
                            totalFilePbStr = FileUtils.formatFileSize(TtdApplication.getInstance().downloadFileInfo.getFileSize());
                        }
                        String currentFilePbStr = FileUtils.formatFileSize(TtdApplication.getInstance().downloadFileInfo.getDownloadingFileSize());
                        pvDownloading.setProgress(currentFilePb);
                        tv_pb_size.setText(" " + currentFilePbStr + "/" + totalFilePbStr);
                    } catch (Throwable throwable) {

                    }
                    break;
            }
        }
    }
}
