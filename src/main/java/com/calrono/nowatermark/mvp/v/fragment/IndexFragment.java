package com.calrono.nowatermark.mvp.v.fragment;

import contract.VideoParseContract;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.orm.SugarRecord;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;
import com.elmelio.library.ads.applovin.manager.AdManager;
import com.elmelio.library.ads.applovin.manager.MrecAdManager;
import com.calrono.jess.arms.base.BaseFragment;
import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.jess.arms.utils.KeyboardUtils;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.managers.MyWebViewManager;
import com.calrono.nowatermark.managers.Navigator;
import com.calrono.nowatermark.managers.ShareHelper;
import com.calrono.nowatermark.mvp.model.componet.HomeComponentImpl;
import com.calrono.nowatermark.mvp.m.entity.AnalyzedLink;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.m.entity.AppProEvent;
import com.calrono.nowatermark.mvp.m.entity.AppUpdateInfo;
import com.calrono.nowatermark.mvp.m.entity.DialogMsgInfo;
import com.calrono.nowatermark.mvp.m.entity.DownloadVideoEvent;
import com.calrono.nowatermark.mvp.m.entity.MyWebViewErrorEvent;
import com.calrono.nowatermark.mvp.m.entity.NewNwVideoInfo;
import com.calrono.nowatermark.mvp.m.entity.NwVideoInfo;
import com.calrono.nowatermark.mvp.m.entity.NwVideoWorksEvent;
import com.calrono.nowatermark.mvp.m.entity.PurchaseVideoDownloadNum;
import com.calrono.nowatermark.mvp.m.entity.ShareLink;
import com.calrono.nowatermark.mvp.m.entity.ShowAnalysisResult;
import com.calrono.nowatermark.mvp.m.entity.SwitchMoreWallet;
import com.calrono.nowatermark.mvp.m.entity.UpdateVipInfoEvent;
import com.calrono.nowatermark.mvp.m.entity.VideoDownloadEvent;
import com.calrono.nowatermark.mvp.m.entity.VideoDownloadFileInfo;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;
import com.calrono.nowatermark.mvp.v.activity.AaccessForbiddenAppActivity;
import com.calrono.nowatermark.mvp.view.dialog.CommonMsgDialog;
import com.calrono.nowatermark.mvp.view.dialog.CommonMsgDialogNew;
import com.calrono.nowatermark.mvp.view.dialog.DownloadingDialog;
import com.calrono.nowatermark.mvp.view.dialog.LoadingDialog;
import com.calrono.nowatermark.mvp.v.view.ToastIos;
import com.calrono.nowatermark.tools.AppRateUtil;
import com.calrono.nowatermark.tools.AppUtils;
import com.calrono.nowatermark.tools.DeviceInfoUtils;
import com.calrono.nowatermark.tools.FileDownloader2;
import com.calrono.nowatermark.tools.FileUtils;
import com.calrono.nowatermark.tools.HashUtils;
import com.calrono.nowatermark.tools.LogUtils;
import com.calrono.nowatermark.tools.TimeUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The View half of VideoParseContract: mPresenter is injected by setupFragmentComponent, and the
 * presenter reports back through the overridden callbacks (onVideoParsed, onParseError,
 * onDailyLimitResult, showDialog, onLogAdsResult, onParseReportResult, onUploadResult). Those
 * callbacks reset the analyzing and analysisDone flags, so a new analysis can only start after one
 * of them has run.
 */
public class IndexFragment extends BaseFragment<HomePresenter> implements VideoParseContract.View {
    /**
     * The link input box. checkLinkAndAnalyze and pasteAndAnalyze copy its trimmed text into
     * videoLink, and clearLinkInput(true) empties it after every finished parse or download.
     */
    @BindView(R.id.et_video_link)
    EditText etTiktokVideoLink;
    @BindView(R.id.iv_clean_link)
    ImageView iv_clean_link;
    @BindView(R.id.tv_paste)
    TextView tvPaste;
    @BindView(R.id.ll_links)
    LinearLayout ll_links;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.ll_btn)
    LinearLayout ll_btn;
    @BindView(R.id.tv_share_Tips_str)
    TextView tv_share_Tips_str;
    @BindView(R.id.ll_tv_pb)
    LinearLayout ll_tv_pb;
    @BindView(R.id.tv_pb_size)
    TextView tv_pb_size;
    @BindView(R.id.iv_video_player)
    ImageView video_player;
    @BindView(R.id.pv_downloading)
    ProgressBar pvDownloading;
    @BindView(R.id.tv_video_download)
    TextView tvVideoDownload;
    @BindView(R.id.tv_share_video_link)
    TextView tvShareVideoLink;
    @BindView(R.id.ll_video_info)
    LinearLayout ll_video_info;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.ll_video_download)
    LinearLayout llVideoDownload;
    @BindView(R.id.web_container)
    FrameLayout web_container;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rl_toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.fl_ads)
    LinearLayout fl_ads;
    @BindView(R.id.fl_df_ad_load_flag)
    FrameLayout fl_df_ad_load_flag;
    @BindView(R.id.tv_video_Play)
    TextView tv_video_Play;
    @BindView(R.id.ll_webView)
    LinearLayout ll_webView;
    @BindView(R.id.fl_ad_banner)
    LinearLayout adContainerView;
    @BindView(R.id.tv_mp3_download)
    TextView mp3Download;
    @BindView(R.id.ll_teleprompter)
    LinearLayout ll_teleprompter;
    @BindView(R.id.ll_hover_teleprompter)
    LinearLayout ll_hover_teleprompter;

    /**
     * Main download URL. showParsedVideo fills it from the parsed video info; downloadVideo
     * fetches it, the failure report sends it, and the failure dialog's browser button opens it.
     */
    String videoUrl = "";
    /**
     * Fallback URL read with videoUrl in showParsedVideo and handed to FileDownloader2 as its
     * first argument.
     */
    String backupVideoUrl = "";
    String urlPattern = "(http.*://[^\\s]*)";
    /**
     * Short-link form; in startLinkAnalysis a matching URL goes to resolveRedirect instead of
     * straight to the presenter. matchesPattern uses find, so the match may sit anywhere in the
     * text.
     */
    String vmPattern = "https://vm\\..*com/.*";
    String vtPattern = "https://vt\\..*com/.*";


    /**
     * useWebviewParse is set from config in showParsedVideo and then overwritten by the
     * isDialogDown argument of checkAccessAndDownload; it ends up as FileDownloader2's isGetPerm
     * flag. analysisDone is true only from onVideoParsed until the next start or failure callback.
     */
    boolean useWebviewParse, analysisDone;
    /**
     * Set in onResume from the config ad plan: "B" gives false, anything else true. When true, an
     * automatic paste only resets the screen instead of parsing, and VideoDownloadEvent is
     * ignored.
     */
    boolean analyticPriority = true;
    /**
     * Parse channel reported by the presenter. Values 6 and 7 get their own analytics events and a
     * reportDownloadTask call, and autoDownloadVideo picks its log event from it.
     */
    int channel;
    /**
     * Reloaded from config on each history-play tap. When an interstitial for a play fails at
     * once, the value 1 keeps the player closed and only unlocks the button.
     */
    int forceLoadAds = 2;

    /**
     * lastLink copies videoLink when a parse result or failure arrives; the download handler
     * deletes the first NwVideoInfo row with that url before saving currentVideo. defaultLink
     * comes from config and pre-fills the input box.
     */
    private String lastLink, defaultLink = "";
    /** The audio row saveAudioRecord stored last, handed to the audio result page. */
    private NwVideoInfo audioRecord;
    /**
     * videoLink is the link currently being analyzed; clearLinkInput empties it, so later handlers
     * rely on lastLink. coverUrl is set by showParsedVideo and used for the cover download, the
     * dialog image and the result page.
     */
    String videoLink, coverUrl, analyzedUrl;
    /**
     * Re-entry guard for analysis: the download button only shows a toast while it is true, and
     * delayHandler's parse case skips when it is set.
     */
    boolean analyzing;
    /**
     * Last known storage permission result. checkStoragePermission returns it right away, so the
     * first call that triggers the system request still returns the old value (false at first).
     */
    boolean storagePermitted;
    /**
     * videoType and audioType are fixed codes; downloadType is set by whichever download button
     * was tapped and decides the extraction step, the share path and which record the result page
     * gets.
     */
    int videoType = 1, audioType = 2, downloadType;

    /**
     * adShown is cleared at the start of each download and set by the dialog MREC listener in
     * loadBannerAd when an ad is displayed; the download-success handler closes the dialog at once
     * when it is true and otherwise waits longer.
     */
    private boolean adShown, adFlagI, adFlagJ;
    private boolean linkChecking;
    private int dialogType = 1;
    /**
     * Set before each interstitial load and cleared when the load call throws.
     */
    boolean interstitialLoading;
    boolean rewarded = false;
    /**
     * Read from config in initData; the value 1 sends paste and download taps to
     * AaccessForbiddenAppActivity instead of analyzing.
     */
    Integer ipBanFlag = 0;
    /**
     * Holds a single key, "videoLink", with the last link counted for per-link analytics;
     * isNewLink compares against it, and the SwitchMoreWallet event clears it.
     */
    private HashMap<String, String> linkRecords = new HashMap<>();
    /**
     * Dialog shown while an interstitial loads, created once and reused; showLoading and
     * hideLoading act on this dialog, not on loadingDialog.
     */
    LoadingDialog adLoadingDialog;
    /**
     * Downloading dialog created by prepareAdDialog; it holds the dialog MREC or the cover image
     * and mirrors the progress bar, and closeAdAndOpenResult dismisses it.
     */
    DownloadingDialog loadingDialog;
    /**
     * Shared by the parse-failure, frequency, IP-restriction and upload-result dialogs; each
     * caller resets its text, buttons and listeners before showing it.
     */
    CommonMsgDialog errorDialog;
    /**
     * Time base for the latency values passed to logAdEvent. loadInterstitialAd and
     * loadBannerAdSlot set it at request time, and the home MREC onLoaded resets it, so its first
     * display is measured from the load.
     */
    long interstitialStartTime = new Date().getTime();
    /**
     * Per-request counters for the home-layout MREC, reset in loadBannerAdSlot; only the first
     * event of each kind sends an elapsed time to logAdEvent, and later ones send 0.
     */
    int mrecLoadCount = 0;
    int mrecLoadFailCount = 0;
    int mrecDisplayCount = 0;
    int mrecDisplayFailCount = 0;
    /**
     * Set when showBannerAd shows the downloading dialog and when loadBannerAd starts.
     */
    long mrecStartTime = new Date().getTime();

    /**
     * Per-request counters for the downloading-dialog MREC, reset in loadBannerAd and used the
     * same way as the mrec counters.
     */
    int bannerLoadCount = 0;
    int bannerLoadFailCount = 0;
    int bannerDisplayCount = 0;
    int bannerDisplayFailCount = 0;
    /**
     * Request time of the home-layout MREC, set in loadBannerAdSlot and passed as the last
     * logAdEvent argument by that slot's listener.
     */
    long bannerStartTime = new Date().getTime();

    /**
     * adRequestTime belongs to the dialog MREC (set in loadBannerAd); interstitialRequestTime is
     * set in loadInterstitialAd.
     */
    long adRequestTime = new Date().getTime();
    long interstitialRequestTime = new Date().getTime();


    /**
     * Inflates with attachToRoot false, so the container only supplies layout parameters and the
     * base fragment attaches the view.
     */
    @Override
    public View initView(@NonNull @org.jetbrains.annotations.NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_index, container, false);
    }

    /**
     * Builds the component and injects this fragment, which is what makes mPresenter usable; every
     * presenter call below depends on this having run.
     */
    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        HomeComponentImpl
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectIndexFragment(this);
    }

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }


    /**
     * Shows the interstitial wait dialog with a countdown of the configured adsLoadTime in
     * seconds, 15 by default, e.g. 15 gives startCountdown(15000). With 0 or less there is no
     * countdown and countdownFinished is set at once. A non-empty hint replaces the default
     * loading text, and nothing is shown once the activity is gone.
     */
    public void showLoadingDialog(String hintStr) {
        AppConfigInfo appConfigInfo = null;
        int adsLoadTime = 15;
        try {
            appConfigInfo = TtdApplication.getInstance().getAppConfig();
            // A missing config throws here, the catch keeps the default of 15 s, and the dialog is
            // still shown.
            adsLoadTime = appConfigInfo.getAdsConfig().getAdsLoadTime();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            if (adLoadingDialog == null) {
                adLoadingDialog = new LoadingDialog(getActivity());
            }
            if (adsLoadTime > 0) {
                adLoadingDialog.setCountdownVisible(true);
                adLoadingDialog.countdownFinished = false;
                adLoadingDialog.startCountdown(adsLoadTime * 1000);
            } else {
                adLoadingDialog.countdownFinished = true;
            }
            if (ValidUtils.isNotEmpty(hintStr)) {
                adLoadingDialog.setLoadingText(hintStr);
            } else {
                adLoadingDialog.setLoadingText(getString(R.string.loading_str));
            }
            // The back key is consumed, so the user cannot close the dialog while the ad loads.
            adLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            if (isActivityAlive()) {
                adLoadingDialog.show();
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * from == 1 opens the subtitle teleprompter; any other value opens the floating one. Each logs
     * an event with the formatted tap time, and any error is swallowed.
     */
    public void openTeleprompter(int from) {
        try {
            if (from == 1) {
                TtdApplication.getInstance().logEvent("index_teleprompter", "index_teleprompter", "点击首页字幕提词按钮 " + TimeUtils.formatTime(new Date().getTime()), IndexFragment.class.getName());
                Navigator.getInstance().openTeleprompter(getActivity(), "");
            } else {
                TtdApplication.getInstance().logEvent("index_hover_teleprompter", "index_hover_teleprompter", "点击首页悬浮提词按钮 " + TimeUtils.formatTime(new Date().getTime()), IndexFragment.class.getName());
                Navigator.getInstance().openHoverTeleprompter(getActivity(), "");
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Shows the downloading dialog in layout mode 1 once a download has started; it is called from
     * downloadVideo right after the downloader starts. It returns early when the activity is gone,
     * the dialog was never prepared or it is already showing, so a second call does not log a
     * second show.
     */
    public void showBannerAd() {
        try {
            if (!isActivityAlive() || !ValidUtils.isNotNull(loadingDialog)) {
                return;
            }
            if (loadingDialog.isShowing()) {
                return;
            }
            try {
                // showAd on the shared MREC manager comes before show(), so an ad that is already
                // loaded goes into the dialog's banner container.
                AdManager.getInstance().getMrecManager().showAd();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            loadingDialog.setLayoutMode(1);
            loadingDialog.show();
            try {
                // The chained assignment stamps mrecStartTime and the logged show time with the
                // same value.
                long showTime = mrecStartTime = new Date().getTime();
                mPresenter.logAdEvent(AdType.MREC.value, 10, 0, 6, showTime, "", 0, adRequestTime);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Hides the placeholder, empties and hides the banner container, then destroys the MREC.
     * fl_ads is hidden only inside the container check. The manager is shared with the downloading
     * dialog, so the destroy also ends a dialog ad; onVideoParsed calls this on every parse
     * result.
     */
    private void hideAdViews(ViewGroup fl_ads, ViewGroup fl_df_ad_load_flag, ViewGroup adContainerView) {
        if (ValidUtils.isNotNull(fl_df_ad_load_flag)) {
            fl_df_ad_load_flag.setVisibility(View.GONE);
        }
        if (ValidUtils.isNotNull(adContainerView)) {
            adContainerView.removeAllViews();
            adContainerView.setVisibility(View.GONE);
            fl_ads.setVisibility(View.GONE);
        }
        try {
            AdManager.getInstance().getMrecManager().destroy();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Makes the home ad area visible and then hands off to loadAdsForLayout, which hides it again
     * when self ads are off, the user subscribes or the daily MREC quota is used up.
     */
    private void showAdsLayout(LinearLayout fl_ads, FrameLayout fl_df_ad_load_flag, LinearLayout adContainerView) {
        if (ValidUtils.isNotNull(fl_df_ad_load_flag)) {
            fl_df_ad_load_flag.setVisibility(View.GONE);
        }
        if (ValidUtils.isNotNull(adContainerView)) {
            adContainerView.setVisibility(View.VISIBLE);
            fl_ads.setVisibility(View.VISIBLE);
        }
        loadAdsForLayout(fl_ads, fl_df_ad_load_flag, adContainerView);
    }

    /**
     * Reuses errorDialog for the invalid-link message: the left button opens the bundled help page
     * in the in-app web view, and the right button only closes and logs.
     */
    public void showCheckingFailDialog() throws Throwable {
        TtdApplication.getInstance().logEvent("Screen_View_CheckingFail", "CheckingLinkErrorDialog", "解析失败弹层", IndexFragment.class.getName());
        if (errorDialog == null) {
            errorDialog = new CommonMsgDialog(getActivity());
        }
        errorDialog.setTitleText(getString(R.string.Invalid_link_str))
                .setMsg(getString(R.string.not_url_msg))
                .setLeftText(getString(R.string.getHelp_str))
                .setRightText(getString(R.string.ok_btn_text))
                .setRightVisible(true)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            errorDialog.dismiss();
                            TtdApplication.getInstance().logEvent("Click_Index_Layer_NoValidLink_Help", "setLeftBtnOnClickListener", "解析失败，查看帮助", IndexFragment.class.getName());
                            // The help page is a local asset whose file name comes from a string
                            // resource, so it works offline.
                            String helpUrl = "file:///android_asset/" + getString(R.string.help);
                            Navigator.getInstance().openWebUrl(getActivity(), helpUrl, "");
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }).setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            errorDialog.dismiss();
                            TtdApplication.getInstance().logEvent("Click_Index_Layer_NoValidLink", "CheckingLinkErrorDialog", "解析失败弹层按钮", IndexFragment.class.getName());
                        } catch (Throwable throwable) {
                        }
                    }
                });
        if (isActivityAlive()) {
            errorDialog.show();
        }
    }

    /**
     * Sends the link and the error to the presenter, prefixed with device info; when the device
     * info lookup fails the prefix stays empty and the report still goes out.
     */
    public void reportDownloadError(String exceptionMsg, String errorLink) throws Throwable {
        String info = "";
        try {
            info = DeviceInfoUtils.getDeviceInfo();
        } catch (Throwable throwable) {
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("url", errorLink);
        jsonObject.put("exceptionMsg", info + exceptionMsg);
        mPresenter.uploadException(getActivity(), jsonObject);
    }

    /**
     * The message switches to the no-space text when the error contains either storage phrase; a
     * null error throws inside the try and keeps the generic text. A new dialog is built each
     * time, and tapping outside does not close it.
     */
    public void showDownloadFailDialog(String errorMsg) throws Throwable {
        TtdApplication.getInstance().logEvent("Screen_View_DownloadFail", "videoDownloadErrorDialog", "下载失败弹层", IndexFragment.class.getName());
        String msg = getString(R.string.download_video_fail_str);
        try {
            if (errorMsg.contains("No space left on device") || errorMsg.contains("The file is too large to store")) {
                msg = getString(R.string.no_space_str);
            }
        } catch (Throwable throwable) {
        }
        CommonMsgDialog dialog = new CommonMsgDialog(getActivity());
        dialog.setTitleText(getString(R.string.try_again))
                .setMsg(msg)
                .setLeftText(getString(R.string.try_again_btn_text))
                .setRightText(getString(R.string.download_in_browser_str))
                .setRightVisible(true)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                            TtdApplication.getInstance().logEvent("Click_Index_Layer_DownloadFailed_TryAgain", "setRightBtnOnClickListener", "下载弹层，重试一次按钮", IndexFragment.class.getName());
                            // isShowAd true skips the interstitial check in
                            // checkAccessAndDownload, and standby false keeps the normal
                            // downloader mode, so a manual retry downloads at once.
                            autoDownloadVideo(true, false, true);
                        } catch (Throwable throwable) {
                        }
                    }
                }).setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                            TtdApplication.getInstance().logEvent("download_from_browser", "setLeftBtnOnClickListener", "下载弹层，浏览器中打开视频", IndexFragment.class.getName());
                            // Opens the video URL in an external browser as a fallback to the
                            // in-app download.
                            AppRateUtil.openInBrowser(getActivity(), videoUrl);
                        } catch (Throwable throwable) {
                        }
                    }
                });
        dialog.setCanceledOnTouchOutside(false);
        if (isActivityAlive()) {
            dialog.show();
        }

    }

    /**
     * Runs in this order: refresh the button label, ask for config if none is cached, pre-fill the
     * default link, read the IP ban flag, wire every listener, restore a parse or download that
     * survived at application level, and load the home ad.
     */
    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        refreshDownloadButton();
        try {
            AppConfigInfo appConfigInfo = TtdApplication.getInstance().getAppConfig();
            if (appConfigInfo == null) {
                // The fetch is asynchronous, so the two config reads below still see null; each
                // sits in its own try, which keeps defaultLink empty and ipBanFlag 0 until a later
                // visit.
                mPresenter.fetchParseConfig();
            }
        } catch (Throwable throwable) {

        }
        try {
            AppConfigInfo appConfigInfo = TtdApplication.getInstance().getAppConfig();
            defaultLink = appConfigInfo.getDefaultCheckLink();
            if (ValidUtils.isNotEmpty(defaultLink)) {
                etTiktokVideoLink.setText(defaultLink);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            AppConfigInfo appConfigInfo = TtdApplication.getInstance().getAppConfig();
            ipBanFlag = appConfigInfo.getIsIpBan();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Only afterTextChanged does work: it switches the input background between the filled and
        // the empty drawable.
        etTiktokVideoLink.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (ValidUtils.isNotNull(s)) {
                        if (ValidUtils.isNotEmpty(s.toString())) {
                            ll_links.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_dark_r8_b));
                        } else {
                            ll_links.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_dark_r8));
                        }
                    }
                } catch (Throwable throwable) {
                }
            }
        });
        // Tapping a filled input clears the clipboard, so the next paste or download tap falls
        // back to the typed text instead of pasting the clipboard over it.
        etTiktokVideoLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (ValidUtils.isNotNull(etTiktokVideoLink) && ValidUtils.isNotNull(etTiktokVideoLink.getText())) {
                        String link = etTiktokVideoLink.getText().toString().trim();
                        if (ValidUtils.isNotEmpty(link)) {
                            AppUtils.clearClipboard(getActivity());
                        }
                    }
                } catch (Throwable throwable) {
                }

            }
        });
        video_player.setVisibility(View.GONE);
        tvVideoDownload.setText(getString(R.string.download_title));
        mp3Download.setText(R.string.mp3_download_title);

        // Clears both the stored videoLink and the box, so a later check cannot pick up the old
        // value.
        iv_clean_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoLink = "";
                etTiktokVideoLink.setText("");
            }
        });
        //点击读取剪切板
        tvPaste.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (1 == ipBanFlag.intValue()) {
                        startActivity(new Intent(getActivity(), AaccessForbiddenAppActivity.class));
                    } else {
                        pasteAndAnalyze(true);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
        //点击下载
        tvVideoDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = TtdApplication.getInstance().currentVideo.getUrl();
                    NwVideoInfo downloadVideoInfo = TtdApplication.getInstance().findDownloadedVideo(url);
                    downloadType = videoType;
                    if (ValidUtils.isNull(downloadVideoInfo)) {
                        TtdApplication.getInstance().logEvent("Click_Index_Nowatermark", "Click_Index_Nowatermark", "下载无水印视频按钮", IndexFragment.class.getName());
                        // useWebviewParse is passed as isDialogDown and written back into the same
                        // field; isShowAd false lets a free user get an interstitial first.
                        checkAccessAndDownload(useWebviewParse, false);
                    } else {
                        ToastIos.getInstance().show(getString(R.string.video_downloaded_str));
                        String name = downloadVideoInfo.getText();
                        String wmVideoUrl = downloadVideoInfo.getWmVideoUrl();
                        try {
                            Navigator.getInstance().openVideoResult(getActivity(), wmVideoUrl, name, coverUrl, downloadType, downloadVideoInfo);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                } catch (Throwable throwable) {
                }
            }
        });

        mp3Download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = TtdApplication.getInstance().currentVideo.getUrl() + "mp3";
                    NwVideoInfo downloadVideoInfo = TtdApplication.getInstance().findDownloadedVideo(url);
                    downloadType = audioType;
                    if (ValidUtils.isNull(downloadVideoInfo)) {
                        TtdApplication.getInstance().logEvent("Click_Index_Nowatermark", "Click_Index_Nowatermark", "下载无水印视频按钮", IndexFragment.class.getName());
                        checkAccessAndDownload(useWebviewParse, false);
                    } else {
                        ToastIos.getInstance().show(getString(R.string.video_downloaded_str));
                        String name = downloadVideoInfo.getText();
                        String audioUrl = downloadVideoInfo.getWmVideoUrl();
                        try {
                            Navigator.getInstance().openVideoResult(getActivity(), audioUrl, name, coverUrl, downloadType, downloadVideoInfo);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                } catch (Throwable throwable) {
                }
            }
        });
        //点击确认
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (1 == ipBanFlag.intValue()) {
                        startActivity(new Intent(getActivity(), AaccessForbiddenAppActivity.class));
                    } else {
                        if (analyzing) {
                            ToastIos.getInstance().show(getString(R.string.analysising_link));
                            return;
                        }
                        TtdApplication.getInstance().logEvent("Click_Index_Download", "tvDownload", "点击下载按钮", IndexFragment.class.getName());
                        checkLinkAndAnalyze(true);
                    }
                } catch (Throwable throwable) {
                }
            }
        });
        //历史播放
        video_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHistoryPlayClick();
            }
        });
        //分享
        tvShareVideoLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValidUtils.isNotNull(TtdApplication.getInstance().currentVideo)) {
                    TtdApplication.getInstance().logEvent("Click_Index_Share", "tvShareVideoLink", "下载完成分享", IndexFragment.class.getName());
                    if (downloadType == videoType) {
                        try {
                            String videoPath = TtdApplication.getInstance().currentVideo.getFilePath() + "/" + TtdApplication.getInstance().currentVideo.getFileName();
                            LogUtils.debug("share=== videoUrl" + videoPath);
                            ShareHelper.getInstance();
                            ShareHelper.shareVideo(getActivity(), videoPath, TtdApplication.getInstance().currentVideo.getText());
                        } catch (Throwable throwable) {
                        }
                    } else if (downloadType == audioType) {
                        try {
                            String audioUrl = TtdApplication.getInstance().currentVideo.getFilePath() + "/" + TtdApplication.getInstance().currentVideo.getFileName();
                            LogUtils.debug("share=== audioUrl" + audioUrl);
                            ShareHelper.getInstance();
                            ShareHelper.shareAudio(getActivity(), audioUrl, TtdApplication.getInstance().currentVideo.getText());
                        } catch (Throwable throwable) {
                        }
                    }
                }
            }
        });
        //返回按钮
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValidUtils.isNotNull(ll_webView)) {
                    ll_webView.setVisibility(View.GONE);
                }
            }
        });
        tv_video_Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHistoryPlayClick();
            }
        });
        // Each row opens its own teleprompter screen; the argument decides which one.
        ll_teleprompter.setOnClickListener(v -> openTeleprompter(1));
        ll_hover_teleprompter.setOnClickListener(v -> openTeleprompter(2));
        //恢复解析结果和下载进度
        restoreDownloadState();
        //加载首页广告
        loadAdsForLayout(fl_ads, fl_df_ad_load_flag, adContainerView);
    }

    /**
     * Brings the screen back in line with state kept at application level: it shows the parsed
     * result if parsedVideo still exists, and if a download info object exists it shows the
     * progress row, re-renders the last progress and switches to the finished layout when the
     * download is already done.
     */
    private void restoreDownloadState() {
        try {
            showParsedVideo();
        } catch (Throwable throwable) {
        }
        if (ValidUtils.isNotNull(TtdApplication.getInstance().downloadFileInfo)) {
            pvDownloading.setVisibility(View.VISIBLE);
            pvDownloading.setProgress(2);
            ll_tv_pb.setVisibility(View.VISIBLE);
            // sendEmptyMessageAtTime takes an absolute uptime, and 10 ms is already past, so the
            // progress message is queued to run at once.
            downloadHandler.sendEmptyMessageAtTime(6668, 10);
            if (TtdApplication.getInstance().downloadFileInfo.isDownloaded()) {
                showDownloadComplete();
            }
        }
    }

    /**
     * Order matters: adShown is reset and the dialog ad prepared before the download starts, a
     * fresh downloadFileInfo replaces the old one, isDownloading is set, and the dialog is shown
     * only after the downloader has started. An empty playUrl stops with a toast and clears
     * isDownloading. isGetPerm is passed to FileDownloader2 and also decides whether a failure may
     * schedule the 6669 retry.
     */
    public void downloadVideo(String backupPlayUrl, @NonNull String playUrl, boolean isGetPerm) throws Throwable {
        adShown = false;
        try {
            prepareAdDialog();
        } catch (Throwable throwable) {

        }
        if (ValidUtils.isEmpty(playUrl)) {
            ToastIos.getInstance().show(getString(R.string.url_null_str));
            TtdApplication.getInstance().isDownloading = false;
            return;
        }
        tvDownload.setVisibility(View.GONE);
        tvVideoDownload.setVisibility(View.GONE);
        mp3Download.setVisibility(View.GONE);
        VideoDownloadFileInfo info = new VideoDownloadFileInfo();
        TtdApplication.getInstance().setDownloadFileInfo(info);
        //下载存放目录
        String path = FileUtils.getRootDir() + "download" + "/" + "video";
        // The name is the parsed platform, "_", the hash of the play URL and ".mp4", so the same
        // URL always maps to the same file. With no parsedVideo this throws out of the method, and
        // downloadAfterAd swallows it.
        String filename = TtdApplication.getInstance().parsedVideo.getPlatform() + "_" + HashUtils.hash(playUrl) + ".mp4";
        LogUtils.error("download===" + " download path " + path);
        LogUtils.debug("download===" + " url " + playUrl);
        // Set before the download starts and cleared in onSuccess and onFailed; while it is set,
        // both link checks refuse a new analysis with a toast.
        TtdApplication.getInstance().isDownloading = true;
        // The callbacks touch views only through downloadHandler messages; onSuccess still records
        // file data and triggers media scans directly.
        FileDownloader2.DownloadListener2 downloadListener2 = new FileDownloader2.DownloadListener2() {
            @Override
            public void onStart() {
                downloadHandler.sendEmptyMessageAtTime(6665, 10);
            }

            @Override
            public void onSuccess(String path, String filename, long fileSize, long totalSize) {
                TtdApplication.getInstance().isDownloading = false;
                LogUtils.debug("download===" + " onDownloadSuccess");
                try {
                    if (TtdApplication.getInstance().currentVideo != null) {
                        try {
                            // The scan broadcast makes the file appear in gallery apps; a failure
                            // here does not stop the bookkeeping below.
                            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + "/" + filename)));
                        } catch (Throwable throwable) {
                        }
                        TtdApplication.getInstance().currentVideo.setFilePath(path);
                        TtdApplication.getInstance().currentVideo.setFileName(filename);
                        TtdApplication.getInstance().currentVideo.setFileSize(fileSize);
                        TtdApplication.getInstance().currentVideo.setDownloadSuccess(1);
                        TtdApplication.getInstance().currentVideo.setCreateTime(new Date().getTime());
                        // The duration is stored as downloadTime and passed to the MediaStore
                        // insert below.
                        int duration = FileUtils.getVideoDuration(path + "/" + filename);
                        TtdApplication.getInstance().currentVideo.setDownloadTime(duration);
                        TtdApplication.getInstance().downloadFileInfo.setDownloaded(true);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            String videoFilePath = path + "/" + filename;
                            FileUtils.insertVideoToMediaStore(getActivity(), videoFilePath, duration);
                        }
                    }
                } catch (Throwable throwable) {
                }
                // 6666 is posted even when the bookkeeping above threw, so the success handler
                // always runs.
                downloadHandler.sendEmptyMessageAtTime(6666, 100);
            }

            @Override
            public void onProgress(int progress, long size, long downloadSize) {
                LogUtils.debug("download===" + " onDownloading");
                if (ValidUtils.isNotNull(TtdApplication.getInstance().downloadFileInfo)) {
                    TtdApplication.getInstance().downloadFileInfo.setDownloadingPb(progress);
                    TtdApplication.getInstance().downloadFileInfo.setFileSize(size);
                    TtdApplication.getInstance().downloadFileInfo.setDownloadingFileSize(downloadSize);
                    downloadHandler.sendEmptyMessageAtTime(6668, 10);
                }
            }

            @Override
            public void onFailed(String msg, int code) {
                TtdApplication.getInstance().isDownloading = false;
                Message message = new Message();
                try {
                    TtdApplication.getInstance().currentVideo.setUrl(TtdApplication.getInstance().parsedVideo.getOldUrl());
                    TtdApplication.getInstance().currentVideo.setDownloadSuccess(2);
                    TtdApplication.getInstance().currentVideo.setCreateTime(new Date().getTime());
                    int autoDownloadRetry;
                    try {
                        autoDownloadRetry = TtdApplication.getInstance().getAppConfig().getAutoDownloadRetry();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                        autoDownloadRetry = 1;
                    }
                    if (autoDownloadRetry == 1 && !msg.contains("403")) {
                        if (isGetPerm) {
                            message.what = 6667;
                        } else {
                            message.what = 6669;
                        }
                    } else {
                        message.what = 6667;
                    }
                } catch (Throwable throwable) {
                    // Any exception, such as a null currentVideo or a null message, falls back to
                    // the final-failure code.
                    message.what = 6667;
                }
                // The error text rides in obj; the 6667 case casts it back to log, report and show
                // it.
                message.obj = msg;
                downloadHandler.sendMessageAtTime(message, 100);
                LogUtils.debug("download===" + " onDownloadFailed");
            }
        };
        // Both URLs go to the downloader, with backupPlayUrl first and playUrl second.
        FileDownloader2.getInstance().download(backupPlayUrl, playUrl, path, filename, downloadListener2, isGetPerm);
        if (ValidUtils.isNotNull(TtdApplication.getInstance().currentVideo)) {
            showBannerAd();

        }
    }

    /**
     * Created on the main thread when the fragment is built, so every download callback is turned
     * into view changes on the UI thread. Codes: 6665 start, 6666 success, 6667 final failure,
     * 6668 progress, 6669 retry in standby mode.
     */
    Handler downloadHandler = new Handler() {
        // Runs after the extra wait; it acts only if the dialog is still up, so a dialog closed
        // meanwhile does not reopen the result.
        private void openAudioResultIfShowing() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                closeAdAndOpenResult();
            }
        }

        // Runs 4 s after success. If the dialog MREC was displayed, it closes at once; otherwise
        // it waits the configured downloadSuccWaitTime in seconds (6000 ms by default, e.g. 3
        // gives 3000) before closing, giving the ad more time.
        private void waitAndOpenAudioResult() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                LogUtils.info(IndexFragment.this.TAG, "视频-矩形广告是否展示成功 " + adShown);
                if (adShown) {
                    closeAdAndOpenResult();
                } else {
                    int downloadSuccWaitTime = 6000;
                    try {
                        downloadSuccWaitTime = TtdApplication.getInstance().getAppConfig().getAdsConfig().getDownloadSuccWaitTime() * 1000;
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    new Handler().postDelayed(() -> openAudioResultIfShowing(), downloadSuccWaitTime);
                }
            }
        }

        private void openVideoResultIfShowing() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                closeAdAndOpenResult();
            }
        }

        // Same timing as the audio version; closeAdAndOpenResult picks the record by downloadType.
        private void waitAndOpenVideoResult() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                LogUtils.info(IndexFragment.this.TAG, "视频-矩形广告是否展示成功 " + adShown);
                if (adShown) {
                    closeAdAndOpenResult();
                } else {
                    int downloadSuccWaitTime = 6000;
                    try {
                        downloadSuccWaitTime = TtdApplication.getInstance().getAppConfig().getAdsConfig().getDownloadSuccWaitTime() * 1000;
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    new Handler().postDelayed(() -> openVideoResultIfShowing(), downloadSuccWaitTime);
                }
            }
        }

        // isVip is read once per message and used by the success and failure logging.
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            int pb;
            String tbSize;
            String dbSize;
            boolean isVip = TtdApplication.getInstance().isEffectiveSubscription();
            switch (msg.what) {
                //视频开始下载
                case 6665:
                    TtdApplication.getInstance().logEvent("Click_Index_Download_Start", "Click_Index_Download_Start", "开始下载无水印视频", IndexFragment.class.getName());
                    if (TtdApplication.getInstance().isEffectiveSubscription()) {
                        TtdApplication.getInstance().logEvent("Click_Index_Download_Start_Pro", "download_success_code", "订阅用户开始下载", IndexFragment.class.getName());
                    } else {
                        TtdApplication.getInstance().logEvent("Click_Index_Download_Start_Free", "download_success_code", "免费开始下载", IndexFragment.class.getName());
                    }
                    if (channel == 6) {
                        TtdApplication.getInstance().logEvent("auto_download_video_tikmate_start", "auto_download_video_tikmate_start", "tikmate 渠道开始下载视频", IndexFragment.class.getName());
                    } else if (channel == 7) {
                        TtdApplication.getInstance().logEvent("auto_download_video_musicaldown_start", "auto_download_video_musicaldown_start", "musicaldown 渠道开始下载视频", IndexFragment.class.getName());
                    }
                    pvDownloading.setVisibility(View.VISIBLE);
                    pvDownloading.setProgress(2);
                    ll_tv_pb.setVisibility(View.VISIBLE);
                    DownloadVideoEvent downloadVideoEvent = new DownloadVideoEvent();
                    downloadVideoEvent.setCode(6665);
                    EventBus.getDefault().post(downloadVideoEvent);
                    break;
                //下载成功
                case 6666:
                    TtdApplication.getInstance().logEvent("Click_Index_Download_Success", "download_success_code", "无水印视频下载成功", IndexFragment.class.getName());
                    if (isVip) {
                        TtdApplication.getInstance().logEvent("Click_Index_Download_Success_Pro", "download_success_code", "无水印视频下载成功", IndexFragment.class.getName());
                    } else {
                        TtdApplication.getInstance().logEvent("Click_Index_Download_Success_Free", "download_success_code", "无水印视频下载成功", IndexFragment.class.getName());
                    }
                    if (channel == 6) {
                        TtdApplication.getInstance().logEvent("auto_download_video_tikmate_success", "auto_download_video_tikmate_success", "tikmate 渠道视频下载成功", IndexFragment.class.getName());
                    } else if (channel == 7) {
                        TtdApplication.getInstance().logEvent("auto_download_video_musicaldown_success", "auto_download_video_musicaldown_success", "musicaldown 渠道视频下载成功", IndexFragment.class.getName());
                    }
                    if (!TtdApplication.getInstance().isEffectiveSubscription()) {
                        if (!TtdApplication.getInstance().isFastDownloadVideoDay()) {
                            LogUtils.debug("tiktok== issFastDownloadVideoForDay ");
                            TtdApplication.getInstance().logEvent("spend_reward_item", "onUserEarnedReward", "用户消费奖励", IndexFragment.class.getName());
                        }
                        TtdApplication.getInstance().addDownloadCount(1).addDownloadedNum(1);
                    }
                    TtdApplication.getInstance().setDownloadPending(false);
                    // Audio branch: extracts the sound track from the just-downloaded mp4 into a
                    // second file and breaks before the video bookkeeping below.
                    if (downloadType == audioType) {
                        if (ValidUtils.isNotNull(TtdApplication.getInstance().currentVideo)) {
                            String filePath = TtdApplication.getInstance().currentVideo.getFilePath();
                            String fileName = TtdApplication.getInstance().currentVideo.getFileName();
                            List<Track> tracks = new LinkedList<Track>();
                            // 从下载好的视频中提取音轨另存为 mp3
                            try {
                                // MovieCreator reads the whole mp4 at the stored path; a missing
                                // or broken file throws into the outer catch, which shows the
                                // extract-failed toast.
                                Movie movie = MovieCreator.build(filePath + "/" + fileName);

                                for (Track track : movie.getTracks()) {
                                    // "soun" is the MP4 handler type of audio tracks, so video and
                                    // other tracks are dropped. With no such track the new movie
                                    // stays empty and building it throws.
                                    if (track.getHandler().equals("soun")) {
                                        tracks.add(track);
                                    }
                                }
                                Movie single = new Movie();
                                if (tracks.size() > 0) {
                                    // AppendTrack joins all audio tracks end to end; with a single
                                    // track the result is that track.
                                    single.addTrack(new AppendTrack(tracks.toArray(new Track[tracks.size()])));
                                }
                                // DefaultMp4Builder lays out the audio-only movie as an MP4-format
                                // container, which is then written under the .mp3 name.
                                Container out = new DefaultMp4Builder().build(single);
                                try {
                                    // The name is the platform plus the hash of currentVideo's
                                    // url, which is the original link and not the play URL, so it
                                    // differs from the video file's hash.
                                    String mp3Name = TtdApplication.getInstance().currentVideo.getPlatform() + "_" + HashUtils.hash(TtdApplication.getInstance().currentVideo.getUrl()) + ".mp3";
                                    try (FileChannel fc = new RandomAccessFile(filePath + "/" + mp3Name, "rw").getChannel()) {
                                        out.writeContainer(fc);
                                    }
                                    Log.e(IndexFragment.this.TAG, "separate: 音频提取成功 " + filePath + "/" + mp3Name);
                                    // Saves the audio row, sets audioRecord for the result page,
                                    // shows the finished layout and posts the 6666 event with
                                    // audio type.
                                    saveAudioRecord(filePath, mp3Name, TtdApplication.getInstance().currentVideo);
                                } catch (Exception e) {
                                    // A write failure shows the extract-failed state and breaks,
                                    // so no result page opens; dismissLoadingDelayed closes the
                                    // dialog 4 s later.
                                    showExtractFailed();
                                    break;
                                }
                            } catch (Throwable throwable) {
                                showExtractFailed();
                                break;
                            }
                            try {
                                // First waits a fixed 4 s, then waitAndOpenAudioResult may wait
                                // longer for the ad.
                                new Handler().postDelayed(() -> waitAndOpenAudioResult(), 4000);
                            } catch (Throwable throwable2) {
                                try {
                                    if (ValidUtils.isNotNull(loadingDialog)) {
                                        loadingDialog.dismiss();
                                    }
                                    if (ValidUtils.isNotNull(TtdApplication.getInstance().currentVideo)) {
                                        String name = TtdApplication.getInstance().currentVideo.getText();
                                        String wmVideoUrl = TtdApplication.getInstance().currentVideo.getWmVideoUrl();
                                        try {
                                            Navigator.getInstance().openVideoResult(getActivity(), wmVideoUrl, name, coverUrl, downloadType, null);
                                        } catch (Throwable throwable) {
                                            throwable2.printStackTrace();
                                        }

                                    }
                                } catch (Throwable throwable3) {
                                }
                            }
                        }
                        // Ends the audio branch so the video row below is not saved a second time.
                        break;
                    }
                    // Video branch: removes the first row stored under lastLink, saves
                    // currentVideo as the new row, shows the finished layout and schedules the
                    // result page.
                    try {
                        String playLink = lastLink;
                        if (ValidUtils.isNotEmpty(playLink)) {
                            try {
                                List<NwVideoInfo> nwVideoInfos = SugarRecord.find(NwVideoInfo.class, "url = ?", lastLink.trim());
                                if (ValidUtils.isNotEmptyList(nwVideoInfos)) {
                                    SugarRecord.delete(nwVideoInfos.get(0));
                                    LogUtils.debug("wdd== NwVideoInfo del_video ");
                                }
                            } catch (Throwable throwable) {
                            }
                        }
                        try {
                            if (ValidUtils.isNotNull(TtdApplication.getInstance().currentVideo)) {
                                TtdApplication.getInstance().currentVideo.save();
                                LogUtils.debug("download=== Save data Sql  ");
                            }
                        } catch (Throwable throwable) {
                        }
                        // Clears the input and clipboard, so the finished link is not pasted again
                        // automatically.
                        showDownloadComplete();
                        try {
                            new Handler().postDelayed(() -> waitAndOpenVideoResult(), 4000);
                        } catch (Throwable throwable2) {
                            if (ValidUtils.isNotNull(loadingDialog)) {
                                loadingDialog.dismiss();
                            }
                            if (ValidUtils.isNotNull(TtdApplication.getInstance().currentVideo)) {
                                String name = TtdApplication.getInstance().currentVideo.getText();
                                String wmVideoUrl = TtdApplication.getInstance().currentVideo.getWmVideoUrl();
                                try {
                                    Navigator.getInstance().openVideoResult(getActivity(), wmVideoUrl, name, coverUrl, downloadType, null);

                                } catch (Throwable throwable) {
                                    throwable2.printStackTrace();
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                    }
                    break;
                //下载失败
                case 6667:
                    dismissLoadingDelayed();
                    String error;
                    try {
                        error = (String) msg.obj;
                        String msg_str = getString(R.string.video_download_fail);
                        LogUtils.debug("download===" + " DOWNLOAD_FAIL_CODE  error   " + msg_str);
                        tvVideoDownload.setVisibility(View.VISIBLE);
                        mp3Download.setVisibility(View.VISIBLE);
                        TtdApplication.getInstance().logEvent("Click_Index_DownloadFail", "download_fail_code", "无水印视频下载失败 error " + error, IndexFragment.class.getName());
                        DownloadVideoEvent downloadVideoEvent2 = new DownloadVideoEvent();
                        downloadVideoEvent2.setCode(6667);
                        downloadVideoEvent2.setError(error);
                        downloadVideoEvent2.setVideoUrl(videoUrl);
                        EventBus.getDefault().post(downloadVideoEvent2);
                        if (isVip) {
                            TtdApplication.getInstance().logEvent("Click_Index_DownloadFail_Pro", "download_success_code", "订阅用户下载失败", IndexFragment.class.getName());
                        } else {
                            TtdApplication.getInstance().logEvent("Click_Index_DownloadFail_Free", "download_success_code", "免费用户失败", IndexFragment.class.getName());
                        }
                        if (channel == 6) {
                            TtdApplication.getInstance().logEvent("auto_download_video_tikmate_fail", "auto_download_video_tikmate_fail", "tikmate 渠道视频下载失败", IndexFragment.class.getName());
                        } else if (channel == 7) {
                            TtdApplication.getInstance().logEvent("auto_download_video_musicaldown_fail", "auto_download_video_musicaldown_fail", "musicaldown 渠道视频下载失败", IndexFragment.class.getName());
                        }
                    } catch (Throwable throwable) {
                        break;
                    }
                    try {
                        // Closes the interstitial wait dialog in case the failure arrived while it
                        // was still up.
                        hideLoading();
                        reportDownloadError(error, videoUrl);
                        showDownloadFailDialog(error);
                    } catch (Throwable throwable) {
                    }
                    //下载失败删除缓存记录
                    try {
                        // Only the first NwVideoInfo stored under lastLink is removed (videoLink
                        // was cleared after parsing). currentVideo is then saved with the
                        // downloadSuccess 2 set in onFailed.
                        if (ValidUtils.isNotEmpty(lastLink)) {
                            List<NwVideoInfo> nwVideoInfos = SugarRecord.find(NwVideoInfo.class, "url = ?", lastLink.trim());
                            if (ValidUtils.isNotEmptyList(nwVideoInfos)) {
                                SugarRecord.delete(nwVideoInfos.get(0));
                                LogUtils.debug("wdd== NwVideoInfo del_video ");
                            }
                        }
                    } catch (Throwable throwable) {
                    }
                    try {
                        if (ValidUtils.isNotNull(TtdApplication.getInstance().currentVideo)) {
                            TtdApplication.getInstance().currentVideo.save();
                            LogUtils.debug("download=== Save data Sql  ");
                        }
                    } catch (Throwable throwable) {
                    }
                    try {
                        clearLinkInput(true);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    break;
                //下载进度
                case 6668:
                    try {
                        pb = TtdApplication.getInstance().downloadFileInfo.getDownloadingPb();
                        tbSize = null;
                        if (ValidUtils.isEmpty(tbSize)) {
                            tbSize = FileUtils.formatFileSize(TtdApplication.getInstance().downloadFileInfo.getFileSize());
                        }
                        dbSize = FileUtils.formatFileSize(TtdApplication.getInstance().downloadFileInfo.getDownloadingFileSize());
                        pvDownloading.setProgress(pb);
                        if (ValidUtils.isNotNull(loadingDialog)) {
                            loadingDialog.setProgress(pb);
                        }
                        tv_pb_size.setText(" " + dbSize + "/" + tbSize);
                        DownloadVideoEvent downloadVideoEvent3 = new DownloadVideoEvent();
                        downloadVideoEvent3.setCode(6668);
                        EventBus.getDefault().post(downloadVideoEvent3);
                    } catch (Throwable throwable) {
                    }
                    break;
                //下载失败后用备用方式重试
                case 6669:
                    // The dialog stays up for the retry; its success handler needs it showing.
                    // Retries in standby mode without an interstitial. Standby mode becomes
                    // isGetPerm true in checkAccessAndDownload, so this path can never schedule
                    // another 6669.
                    autoDownloadVideo(true, true, true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Destroys the MREC, closes the dialog, then opens the result with the current downloadType.
     * Audio passes its saved mp3 row; video passes none (the page uses currentVideo).
     */
    private void closeAdAndOpenResult() {
        try {
            AdManager.getInstance().getMrecManager().destroy();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            if (ValidUtils.isNotNull(loadingDialog)) {
                loadingDialog.dismiss();
            }
        } catch (Throwable throwable4) {
        }

        if (ValidUtils.isNotNull(TtdApplication.getInstance().currentVideo)) {
            String name = TtdApplication.getInstance().currentVideo.getText();
            String wmVideoUrl = TtdApplication.getInstance().currentVideo.getWmVideoUrl();
            try {
                Navigator.getInstance().openVideoResult(getActivity(), wmVideoUrl, name, coverUrl, downloadType, downloadType == audioType ? audioRecord : null);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Only closes the interstitial wait dialog; the downloading dialog is closed through
     * dismissLoadingDialog or closeAdAndOpenResult.
     */
    @Override
    public void hideLoading() {
        try {
            if (adLoadingDialog != null && adLoadingDialog.isShowing()) {
                adLoadingDialog.dismiss();
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Shows the wait dialog without changing its countdown or text, so it keeps whatever
     * showLoadingDialog set last.
     */
    @Override
    public void showLoading() {
        try {
            if (adLoadingDialog == null) {
                adLoadingDialog = new LoadingDialog(getActivity());
            }
            adLoadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
            if (isActivityAlive()) {
                adLoadingDialog.show();
            }
        } catch (Throwable throwable) {
        }

    }

    /**
     * Single-button notice for too many parse calls, reusing errorDialog; it cannot be closed by
     * tapping outside.
     */
    public void showFrequencyDialog() throws Throwable {
        if (errorDialog == null) {
            errorDialog = new CommonMsgDialog(getActivity());
        }
        errorDialog.setTitleText("")
                .setMsg(getString(R.string.frequency_exceeds_str))
                .setLeftText(getString(R.string.closure_btn_str))
                .setRightVisible(false)
                .setLeftVisible(true)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            errorDialog.dismiss();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                });
        errorDialog.setCanceledOnTouchOutside(false);
        if (isActivityAlive()) {
            errorDialog.show();
        }

    }

    /**
     * Finished layout: hides progress, the player icon and the share tip, shows both download
     * buttons again, hides the confirm row and clears the input and clipboard.
     */
    private void showDownloadComplete() {
        pvDownloading.setVisibility(View.GONE);
        ll_tv_pb.setVisibility(View.GONE);
        video_player.setVisibility(View.GONE);
        tv_share_Tips_str.setVisibility(View.GONE);
        tvVideoDownload.setVisibility(View.VISIBLE);
        mp3Download.setVisibility(View.VISIBLE);
        ll_btn.setVisibility(View.GONE);
        try {
            clearLinkInput(true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * The left button opens the rating flow through AppRateUtil, the right one only closes; both
     * log their tap.
     */
    public void showRatingDialog() throws Throwable {
        TtdApplication.getInstance().logEvent("Screen_View_5Star", "firstVideoDownloadSuccessDialog", "第一次下载成功，APP评价弹层", IndexFragment.class.getName());
        CommonMsgDialogNew dialog = new CommonMsgDialogNew(getActivity());
        dialog.setTitleText(getString(R.string.video_download_success))
                .setMsg(getString(R.string.video_download_success_msg))
                .setLeftText(getString(R.string.stars_msg))
                .setRightText(getString(R.string.cancel_str))
                .setRightVisible(true)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                            TtdApplication.getInstance().logEvent("Click_Index_Layer_5Star_5Star", "setLeftBtnOnClickListener", "第一次下载成功，APP评价弹层,5星评价按钮", IndexFragment.class.getName());
                            AppRateUtil.rateApp(getActivity());
                        } catch (Throwable throwable) {
                        }
                    }
                }).setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                            TtdApplication.getInstance().logEvent("Click_Index_Layer_5Star_Cancel", "setRightBtnOnClickListener", "第一次下载成功，APP评价弹层,关闭按钮", IndexFragment.class.getName());
                        } catch (Throwable throwable) {
                        }
                    }
                });
        if (isActivityAlive()) {
            dialog.show();
        }
    }

    /**
     * Checks only the write permission but requests read and write with request code 1798. When a
     * request is made it returns false at once, because the answer arrives later through the
     * activity's permission callback.
     */
    public boolean requestStoragePermission(Activity activity) {
        try {
            String[] PERMISSIONS_STORAGE = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            int result1 = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result1 != PackageManager.PERMISSION_GRANTED) {
                storagePermitted = false;
                ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, 1798);
                TtdApplication.getInstance().logEvent("XXPermissions_Start", "requestPermissions", "弹出授权请求", IndexFragment.class.getName());
            } else {
                storagePermitted = true;
            }
        } catch (Throwable throwable) {
        }
        return storagePermitted;
    }

    /**
     * Starts the cover download (when a cover URL exists) and the video download one after the
     * other; they run on their own, and a failure to start the video is swallowed.
     */
    final void downloadAfterAd(boolean isGetPerm) {
        if (ValidUtils.isNotEmpty(coverUrl)) {
            downloadCover(coverUrl, isGetPerm);
        }
        try {
            downloadVideo(backupVideoUrl, videoUrl, isGetPerm);
        } catch (Throwable throwable) {
        }
    }

    /**
     * Runs with no fallback URL and isGetPerm false. The name hashes the cover URL, so repeated
     * parses of one video reuse one file. A failure is only logged.
     */
    private void downloadCover(String playUrl, boolean isGetPerm) {
        //下载存放目录
        String path = FileUtils.getRootDir() + "download" + "/" + "cover";
        String fileName = TtdApplication.getInstance().parsedVideo.getPlatform() + "_" + HashUtils.hash(playUrl) + ".jpg";
        FileDownloader2.DownloadListener2 downloadListener2 = new FileDownloader2.DownloadListener2() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String path, String filename, long fileSize, long totalSize) {
                try {
                    LogUtils.debug("download===" + " downloadCover");
                    if (ValidUtils.isNotNull(TtdApplication.getInstance().currentVideo)) {
                        try {
                            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path + "/" + filename)));
                        } catch (Throwable throwable) {
                        }
                        TtdApplication.getInstance().currentVideo.setCoverName(filename);
                        TtdApplication.getInstance().currentVideo.setCoverPath(path);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                            try {
                                String filePath = path + "/" + filename;
                                FileUtils.insertImageToMediaStore(getActivity(), filePath);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    }
                } catch (Throwable throwable) {
                }
            }

            @Override
            public void onProgress(int progress, long size, long downloadSize) {
                LogUtils.debug("download===" + " onDownloading");
            }

            @Override
            public void onFailed(String msg, int code) {
                LogUtils.debug("download===" + " onDownloadFailed");
            }
        };
        FileDownloader2.getInstance().download("", playUrl, path, fileName, downloadListener2, false);
    }

    /**
     * Builds a new row for the extracted audio from the video row: same folder, platform, text,
     * duration and watermark URL; url is the video's plus "mp3"; size is read from the file (0 if
     * that fails). An existing row with the same url is deleted first, so extracting again
     * replaces it.
     */
    private void saveAudioRecord(String path, String fileName, NwVideoInfo nwVideoInfo) {
        NwVideoInfo audioInfo = new NwVideoInfo();
        long fileSize = 0;
        try {
            File file = new File(path + "/" + fileName);
            fileSize = FileUtils.getFileSize(file);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        audioInfo.setDownloadSuccess(0);
        audioInfo.setUrl(nwVideoInfo.getUrl() + "mp3");
        audioInfo.setFilePath(nwVideoInfo.getFilePath());
        audioInfo.setFileName(fileName);
        audioInfo.setCreateTime(new Date().getTime());
        audioInfo.setDownloadTime(nwVideoInfo.getDownloadTime());
        audioInfo.setFileSize(fileSize);
        audioInfo.setPlatform(nwVideoInfo.getPlatform());
        audioInfo.setText(nwVideoInfo.getText());
        audioInfo.setWmVideoUrl(nwVideoInfo.getWmVideoUrl());
        // Kept for closeAdAndOpenResult, which passes it to the result page only when downloadType
        // is audio.
        audioRecord = audioInfo;
        // The key always ends in "mp3", so this check passes whenever the video row had a url or
        // not.
        if (ValidUtils.isNotEmpty(audioInfo.getUrl())) {
            try {
                List<NwVideoInfo> nwVideoInfos = SugarRecord.find(NwVideoInfo.class, "url = ?", audioInfo.getUrl().trim());
                if (ValidUtils.isNotEmptyList(nwVideoInfos)) {
                    SugarRecord.delete(nwVideoInfos.get(0));
                    LogUtils.debug("wdd== WmVideoInfo delete ");
                }
            } catch (Throwable throwable) {
            }
        }
        try {
            if (ValidUtils.isNotNull(audioInfo)) {
                audioInfo.save();
                LogUtils.debug("download=== Save data Sql  ");
            }
        } catch (Throwable throwable) {
        }
        showDownloadComplete();
        DownloadVideoEvent downloadVideoEvent = new DownloadVideoEvent();
        downloadVideoEvent.setCode(6666);
        downloadVideoEvent.setDownloadType(audioType);
        downloadVideoEvent.setVideoDownloaded(audioInfo);
        EventBus.getDefault().post(downloadVideoEvent);
    }

    /**
     * Puts the screen back to the state before the download and shows an error toast; the
     * downloading dialog closes 4 s later through dismissLoadingDelayed.
     */
    private void showExtractFailed() {
        try {
            pvDownloading.setVisibility(View.GONE);
            ll_tv_pb.setVisibility(View.GONE);
            tvVideoDownload.setVisibility(View.VISIBLE);
            mp3Download.setVisibility(View.VISIBLE);
            dismissLoadingDelayed();
            hideLoading();
            ToastIos.getInstance().show(R.drawable.error_icon, getActivity().getResources().getString(R.string.extracted_fail));
        } catch (Throwable throwable) {

        }
    }

    //自动下载视频
    private void autoDownloadVideo(boolean needPermission, boolean isStandbyMode, boolean isShowAd) {
        LogUtils.debug("tiktok== KEY_AUTO_DOWNLOAD_VIDEO 自动下载");
        if (isStandbyMode) {
            if (channel < 6) {
                TtdApplication.getInstance().logEvent("auto_download_video_standby_mode", "autoDownloadVideo  isStandbyMode " + isStandbyMode, "备用方式下载视频 autoDownloadVideo " + needPermission, IndexFragment.class.getName());
            } else if (channel == 6) {
                TtdApplication.getInstance().logEvent("auto_download_video_standby_mode_tikmate", "auto_download_video_standby_mode_tikmate  isStandbyMode " + isStandbyMode, "备用方式下载视频 tikmate " + needPermission, IndexFragment.class.getName());
            } else if (channel == 7) {
                TtdApplication.getInstance().logEvent("auto_download_video_standby_mode_musicaldown", "auto_download_video_standby_mode_musicaldown  isStandbyMode " + isStandbyMode, "备用方式下载视频 musicaldown " + needPermission, IndexFragment.class.getName());
            }
        } else {
            TtdApplication.getInstance().logEvent("Auto_download_video", "VideoDownloadEvent  isStandbyMode " + isStandbyMode, "看完激励视频自动下载 VideoDownloadEvent " + needPermission, IndexFragment.class.getName());
        }
        checkAccessAndDownload(isStandbyMode, isShowAd);
    }

    /**
     * Destroys the shared MREC before dismissing, so an ad does not keep running in a hidden
     * dialog.
     */
    private void dismissLoadingDialog() {
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    try {
                        AdManager.getInstance().getMrecManager().destroy();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    loadingDialog.dismiss();
                }
            }
        } catch (Throwable throwable) {

        }

    }

    /**
     * Appends the watch-ad text to the label when the application says the next download needs an
     * ad, e.g. "Download" becomes "Download" plus a space and that text.
     */
    private void refreshDownloadButton() {
        try {
            if (TtdApplication.getInstance().needWatchAd()) {
                tvDownload.setText(getString(R.string.download_video) + " " + getString(R.string.watch_ad_str));
            } else {
                tvDownload.setText(getString(R.string.download_video));
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Does nothing until parsedVideo exists. It needs currentVideo to exist too (onVideoParsed
     * creates both), otherwise it throws into its caller's catch. It shows the result panel,
     * copies cover, play and backup URLs into fields, loads the cover, and fills currentVideo so
     * the download buttons and history can use it.
     */
    private void showParsedVideo() throws Throwable {
        if (ValidUtils.isNotNull(TtdApplication.getInstance().parsedVideo)) {
            int useWebParseAB = 2;
            try {
                AppConfigInfo appConfigInfo = TtdApplication.getInstance().getAppConfig();
                if (ValidUtils.isNotNull(appConfigInfo)) {
                    useWebParseAB = appConfigInfo.getIsUseWebviewParse();
                }
            } catch (Throwable throwable) {
            }
            // Only the config value 1 turns web-view parse mode on; a missing config keeps the
            // default 2 and leaves it off.
            if (useWebParseAB == 1) {
                useWebviewParse = true;
            } else {
                useWebviewParse = false;
            }
            ll_video_info.setVisibility(View.VISIBLE);
            tvVideoDownload.setVisibility(View.VISIBLE);
            mp3Download.setVisibility(View.VISIBLE);
            ll_btn.setVisibility(View.GONE);
            pvDownloading.setVisibility(View.GONE);
            tvDownload.setVisibility(View.GONE);
            video_player.setVisibility(View.GONE);
            pvDownloading.setProgress(0);
            ll_tv_pb.setVisibility(View.GONE);
            tv_pb_size.setText("");
            analyzedUrl = TtdApplication.getInstance().parsedVideo.getUrl();
            // A parse result without video info throws here, after the panel has already been
            // switched on.
            NewNwVideoInfo.VideoInfo videoInfo = TtdApplication.getInstance().parsedVideo.getVideoInfo();
            coverUrl = videoInfo.getCover();
            videoUrl = videoInfo.getUrl();
            backupVideoUrl = videoInfo.getBackupVideoUrl();
            // A SimpleTarget is used so the drawable is set on iv_cover by hand.
            Glide.with(getContext()).load(coverUrl)
                    .error(R.mipmap.x_module_common_ic_load_ing) // 加载失败时的占位图
                    .fallback(R.mipmap.x_module_common_ic_load_ing) // 当请求的资源为空时的占位图
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            try {
                                iv_cover.setImageDrawable(resource);
                            } catch (Throwable throwable) {
                            }
                        }
                    });
            TtdApplication.getInstance().currentVideo.setText(TtdApplication.getInstance().parsedVideo.getText());
            TtdApplication.getInstance().currentVideo.setCover(coverUrl);
            // currentVideo's url is the original link, which is the lookup key for
            // findDownloadedVideo and the base of the mp3 key.
            TtdApplication.getInstance().currentVideo.setUrl(TtdApplication.getInstance().parsedVideo.getOldUrl());
            TtdApplication.getInstance().currentVideo.setWmVideoUrl(videoUrl);
            TtdApplication.getInstance().currentVideo.setPlatform(TtdApplication.getInstance().parsedVideo.getPlatform());
        }

    }


    private void pasteAndAnalyze(boolean showToast) throws Throwable {
        TtdApplication.getInstance().logEvent("Click_Index_Paset", "tvPaste", "点击复制链接按钮", IndexFragment.class.getName());
        /**
         * 读取剪切板链接
         */
        if (readClipboardLink(showToast)) {
            return;
        }
        /**
         * 手动输入链接
         */
        if (ValidUtils.isNotNull(etTiktokVideoLink) && ValidUtils.isNotNull(etTiktokVideoLink.getText())) {
            videoLink = etTiktokVideoLink.getText().toString().trim();
        }
        if (ValidUtils.isEmpty(videoLink)) {
            if (showToast) {
                ToastIos.getInstance().show(getString(R.string.url_null_str));
            }
            return;
        }
        //判断链接合法性
        if (!isDouyinLink(videoLink) && !isTiktokLink(videoLink) && !isMxtakatakLink(videoLink) && !isTwitterLink(videoLink) || AppUtils.countOccurrences(videoLink, "http") > 1) {
            TtdApplication.getInstance().logEvent("Check_Link_Format_Fail", "links", "链接格式错误 " + videoLink, IndexFragment.class.getName());
            ToastIos.getInstance().show(getString(R.string.Invalid_link_str));
            AppUtils.clearClipboard(getActivity());
            return;
        }
        if (TtdApplication.getInstance().isDownloading) {
            ToastIos.getInstance().show(getString(R.string.video_downloading_str));
            AppUtils.clearClipboard(getActivity());
            return;
        }
        // After an automatic paste under analytic priority the screen is reset so the user starts
        // the analysis by tapping download.
        if (analyticPriority && !showToast) {
            if (!analyzing) {
                refreshDownloadButton();
            }
            if (ValidUtils.isNotNull(ll_webView)) {
                ll_webView.setVisibility(View.GONE);
            }
            try {
                showEmptyState();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

    }

    // 返回 true 表示调用方应中止后续处理
    private boolean readClipboardLink(boolean showToast) throws Throwable {
        try {
            KeyboardUtils.hideKeyboard(getActivity(), tvPaste);
            String link = AppUtils.getClipboardText(getActivity());
            if (ValidUtils.isNotEmpty(link)) {
                if (!showToast) {
                    AppUtils.clearClipboard(getActivity());
                }
                if (!isDouyinLink(link) && !isTiktokLink(link) && !isMxtakatakLink(link) && !isTwitterLink(link)) {
                    LogUtils.debug("wdd_links " + getString(R.string.Invalid_link_str));
                    TtdApplication.getInstance().logEvent("Check_Link_Format_Fail", "links", "链接格式错误 " + link, IndexFragment.class.getName());
                    if (showToast) {
                        ToastIos.getInstance().show(getString(R.string.Invalid_link_str));
                    }
                    AppUtils.clearClipboard(getActivity());
                    return true;
                }
                // When no URL matches, the whole clipboard text is put into the box unchanged.
                String matchedUrl = findFirstMatch(link, urlPattern);
                if (ValidUtils.isNotEmpty(matchedUrl)) {
                    link = matchedUrl;
                }
                etTiktokVideoLink.setText(link);
                AppUtils.clearClipboard(getActivity());
            } else {
                if (ValidUtils.isNotEmpty(videoLink)) {
                    LogUtils.debug("tiktok== links  剪切板为空，手动输入地址不为空，打点");
                }

            }
            return false;
        } catch (Throwable throwable) {
            return true;
        }
    }

    /**
     * Empty state: the confirm button comes back, the result panel, share tip and both download
     * buttons hide, and the cover shows the load-failed image.
     */
    private void showEmptyState() throws Throwable {
        tvDownload.setVisibility(View.VISIBLE);
        ll_video_info.setVisibility(View.GONE);
        tv_share_Tips_str.setVisibility(View.GONE);
        tvVideoDownload.setVisibility(View.GONE);
        mp3Download.setVisibility(View.GONE);
        iv_cover.setImageResource(R.mipmap.x_module_common_ic_load_fail);
    }

    /**
     * Fills the downloading dialog: only when config isShowSelfAds is 1 (default 2 without config)
     * does it load an MREC; otherwise, and when loading throws, the dialog shows the video cover.
     */
    public void loadDialogAds(DownloadingDialog dialog, ViewGroup fl_ads, ViewGroup fl_df_ad_load_flag, ViewGroup adContainerView) {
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
                loadMrecBanner(dialog, fl_ads, fl_df_ad_load_flag, adContainerView);
            } catch (Throwable throwable) {
                dialog.loadCenterImage(coverUrl);
            }
        } else {
            dialog.loadCenterImage(coverUrl);
        }
    }

    /**
     * Home-layout counterpart of loadDialogAds: the same switch, but the fallback hides the ad
     * views instead of showing a cover.
     */
    private void loadAdsForLayout(LinearLayout fl_ads, FrameLayout fl_df_ad_load_flag, LinearLayout adContainerView) {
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
                loadMrecAd(fl_ads, fl_df_ad_load_flag, adContainerView);
            } catch (Throwable throwable) {
                hideAdViews(fl_ads, fl_df_ad_load_flag, adContainerView);
            }
        } else {
            hideAdViews(fl_ads, fl_df_ad_load_flag, adContainerView);
        }
    }

    /**
     * isClickPlayer blocks repeated taps until resetAdLoadingDelayed clears it 1000 ms after the
     * player opens. Free users may get an interstitial first. In mode 0 that starts at play number
     * interstitialAdsStartTimes: with 2, plays 0 and 1 open directly and every later tap loads an
     * ad. In mode 1 and above it comes on every watchAdsSeq-th play: with 3, plays 0, 3 and 6; with
     * 0, never. When an ad load is already running, nothing opens.
     */
    private void onHistoryPlayClick() {
        TtdApplication.getInstance().logEvent("Click_History_Play", "ll_player", "历史播放按钮", IndexFragment.class.getName());
        if (!TtdApplication.getInstance().isClickPlayer) {
            TtdApplication.getInstance().isClickPlayer = true;
            LogUtils.debug("isLoadingAds isClickPlayer time " + TimeUtils.formatTime(new Date().getTime()) + " " + getClass().getName() + " " + TtdApplication.getInstance().isClickPlayer);
            int watchAdsSeq = 2;
            int playNum = TtdApplication.getInstance().getPlayCount();
            try {
                AppConfigInfo appConfigInfo = TtdApplication.getInstance().getAppConfig();
                // A missing config leaves forceLoadAds at its previous value and watchAdsSeq at 2.
                forceLoadAds = appConfigInfo.getIsForceLoadAds();
                watchAdsSeq = appConfigInfo.getWatchAdsSeq();
            } catch (Throwable throwable) {
            }
            if (!TtdApplication.getInstance().isEffectiveSubscription()) {
                // When the daily interstitial quota is spent the player opens without an ad.
                if (TtdApplication.getInstance().canShowInterstitialAd()) {
                    int interstitialAds = TtdApplication.getInstance().getInterstitialShowSuccessNum();
                    if (0 == interstitialAds) {
                        //展示插页广告起始次数
                        int interstitialAdsTimes = TtdApplication.getInstance().getInterstitialStartTimes();
                        if (playNum >= interstitialAdsTimes) {
                            LogUtils.debug(TAG + "tiktok== show interstitialAd ====  playNum " + playNum + " interstitialAdsStartTimes " + interstitialAdsTimes);
                            LogUtils.debug(TAG + "interstitialAd_loadInterstitialAdSynchronization 播放第n次拉取插页广告 ==== playNum " + playNum + " watchAdsSeq " + watchAdsSeq);
                            if (!TtdApplication.getInstance().isLoadingAds) {
                                LogUtils.debug("isLoadingAds time " + TimeUtils.formatTime(new Date().getTime()) + " " + getClass().getName() + " " + TtdApplication.getInstance().isLoadingAds);
                                TtdApplication.getInstance().isLoadingAds = true;
                                interstitialLoading = true;
                                loadInterstitialAd(getActivity(), 1);
                            }
                        } else {
                            openPlayer();
                        }

                    } else if (interstitialAds >= 1) {
                        if (watchAdsSeq > 0 && playNum % watchAdsSeq == 0) {
                            LogUtils.debug(TAG + "interstitialAd_loadInterstitialAdSynchronization 每隔n次播放行为展示广告 ==== playNum " + playNum + " watchAdsSeq " + watchAdsSeq);
                            LogUtils.debug(TAG + "tiktok== show interstitialAd  ==== playNum " + playNum + " watchAdsSeq " + watchAdsSeq);
                            if (!TtdApplication.getInstance().isLoadingAds) {
                                TtdApplication.getInstance().isLoadingAds = true;
                                LogUtils.debug("isLoadingAds time " + TimeUtils.formatTime(new Date().getTime()) + " " + getClass().getName() + " " + TtdApplication.getInstance().isLoadingAds);
                                interstitialLoading = true;
                                loadInterstitialAd(getActivity(), 1);
                            }
                        } else {
                            openPlayer();
                        }
                    }
                } else {
                    openPlayer();
                }
            } else {
                openPlayer();
            }
        }
    }

    /**
     * Counts the play before opening, so the next tap's ad checks see the new count; the unlock is
     * scheduled before the player opens, and the player gets the stored file path, text, cover and
     * download state.
     */
    final void openPlayer() {
        TtdApplication.getInstance().addPlayCount(1);
        resetAdLoadingDelayed();
        if (ValidUtils.isNotNull(TtdApplication.getInstance().currentVideo)) {
            try {
                Navigator.getInstance().openSuperVideoPlayer(getActivity(), TtdApplication.getInstance().currentVideo.getFilePath() + "/" + TtdApplication.getInstance().currentVideo.getFileName(),
                        TtdApplication.getInstance().currentVideo.getText(), TtdApplication.getInstance().currentVideo.getCover(),
                        TtdApplication.getInstance().currentVideo.getDownloadSuccess());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Clears isClickPlayer 1 s later so a quick double tap cannot open the player twice; if
     * posting fails it clears at once.
     */
    final void resetAdLoadingDelayed() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    resetAdLoadingFlag();
                }
            }, 1000);
        } catch (Throwable throwable4) {
            TtdApplication.getInstance().isClickPlayer = false;
        }
    }

    private static void resetAdLoadingFlag() {
        TtdApplication.getInstance().isClickPlayer = false;
    }

    /**
     * Requires storage permission; when it is not yet granted nothing happens and the user taps
     * again after granting. Subscribers download cover and video directly. Free users need
     * isDownloadAllowed (otherwise the pay screen is requested through AppProEvent); then either
     * an interstitial loads first, when isShowAd is false and the count rule says so, or the
     * download starts.
     */
    private void checkAccessAndDownload(boolean isDialogDown, boolean isShowAd) {
        useWebviewParse = isDialogDown;
        if (checkStoragePermission()) {
            if (TtdApplication.getInstance().isEffectiveSubscription()) {
                LogUtils.debug("tiktok==   isEffectiveSubscription  true  免费下载");
                try {
                    if (ValidUtils.isNotEmpty(coverUrl)) {
                        downloadCover(coverUrl, useWebviewParse);
                    }
                    if (ValidUtils.isNotEmpty(videoUrl)) {
                        downloadVideo(backupVideoUrl, videoUrl, useWebviewParse);
                    }
                } catch (Throwable throwable) {
                }
            } else {
                if (TtdApplication.getInstance().isDownloadAllowed()) {
                    int downloadNum = TtdApplication.getInstance().getDownloadCount();
                    // shouldShowInterstitialAfterDownload decides from the current download count
                    // whether this download is preceded by an ad.
                    if (!isShowAd && TtdApplication.getInstance().shouldShowInterstitialAfterDownload(downloadNum)) {
                        // If another ad load is already running, this tap does nothing.
                        if (!TtdApplication.getInstance().isLoadingAds) {
                            LogUtils.debug("isLoadingAds time " + TimeUtils.formatTime(new Date().getTime()) + " " + getClass().getName() + " " + TtdApplication.getInstance().isLoadingAds);
                            TtdApplication.getInstance().isLoadingAds = true;
                            interstitialLoading = true;
                            // isDownloading is set during the ad load, so link checks refuse a new
                            // analysis until the download ends; source 4 tells the ad path to
                            // continue with downloadAfterAd.
                            TtdApplication.getInstance().isDownloading = true;
                            loadInterstitialAd(getActivity(), 4);
                        }
                    } else {
                        downloadAfterAd(useWebviewParse);
                    }
                } else {
                    TtdApplication.getInstance().logEvent("Screen_View_Layer_Pay_From_Downlaod", "showTikTokProDialog", "从解析链接进入付费层", IndexFragment.class.getName());
                    EventBus.getDefault().post(new AppProEvent(true));
                }
            }
        } else {
            LogUtils.debug("tiktok== externalStorage  读写权限失败");
        }
    }

    /**
     * Returns the stored flag at once. When permission is missing it starts an async request whose
     * callback updates the flag later, so this call returns the old value. A partial grant counts
     * as granted, and a permanent denial opens the system settings page.
     */
    public boolean checkStoragePermission() {
        try {
            if (XXPermissions.isGranted(getActivity(), Permission.Group.STORAGE)) {
                storagePermitted = true;
            } else {
                XXPermissions.with(getActivity())
                        .permission(Permission.Group.STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    LogUtils.debug("tiktok== XXPermissions 授权成功");
                                    storagePermitted = true;
                                } else {
                                    storagePermitted = true;
                                    LogUtils.debug("tiktok== XXPermissions 获取部分权限成功，但部分权限未正常授予");
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {
                                if (never) {
                                    storagePermitted = false;
                                    LogUtils.debug("tiktok== XXPermissions 被永久拒绝授权，请手动授予外部存储权限权限");
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    XXPermissions.startPermissionActivity(getActivity(), permissions);
                                } else {
                                    LogUtils.debug("tiktok== XXPermissions 获取外部存储权限失败");
                                    storagePermitted = false;
                                }
                            }
                        });
            }
        } catch (Throwable throwable) {
        }
        return storagePermitted;
    }

    /**
     * Same checks as pasteAndAnalyze, but it goes on to start the analysis. Subscribers parse at
     * once; free users first pass the presenter's daily IP check, which answers with
     * onDailyLimitResult (pass) or showDialog (fail). An automatic call (showToast false) under
     * analytic priority only resets the screen.
     */
    private void checkLinkAndAnalyze(boolean showToast) throws Throwable {
        if (readClipboardLink(showToast)) {
            return;
        }
        if (ValidUtils.isNotNull(etTiktokVideoLink) && ValidUtils.isNotNull(etTiktokVideoLink.getText())) {
            videoLink = etTiktokVideoLink.getText().toString().trim();
        }
        if (ValidUtils.isEmpty(videoLink)) {
            if (showToast) {
                ToastIos.getInstance().show(getString(R.string.url_null_str));
            }
            return;
        }
        //判断链接合法性
        if (!isDouyinLink(videoLink) && !isTiktokLink(videoLink) && !isMxtakatakLink(videoLink) && !isTwitterLink(videoLink) || AppUtils.countOccurrences(videoLink, "http") > 1) {
            TtdApplication.getInstance().logEvent("Check_Link_Format_Fail", "links", "链接格式错误 " + videoLink, IndexFragment.class.getName());
            ToastIos.getInstance().show(getString(R.string.Invalid_link_str));
            AppUtils.clearClipboard(getActivity());
            return;
        }
        if (TtdApplication.getInstance().isDownloading) {
            ToastIos.getInstance().show(getString(R.string.video_downloading_str));
            AppUtils.clearClipboard(getActivity());
            return;
        }
        if (analyticPriority && !showToast) {
            if (!analyzing) {
                refreshDownloadButton();
            }
            if (ValidUtils.isNotNull(ll_webView)) {
                ll_webView.setVisibility(View.GONE);
            }
            showEmptyState();
            return;
        }
        // Both flags start false for each analysis, so a free user's result stays hidden until the
        // ad logic in analyzeClipboardLink or a ShowAnalysisResult event allows it.
        TtdApplication.getInstance().showAnalysisResult = false;
        TtdApplication.getInstance().rewardedRequested = false;
        if (TtdApplication.getInstance().isEffectiveSubscription()) {
            analyzeClipboardLink();
        } else {
            TtdApplication.getInstance().logEvent("check_DailyIpLimit_ipRestricted_start", "tvPaste", "触发ip验证", IndexFragment.class.getName());
            // Set before the IP check so a second tap during the check only gets the busy toast.
            analyzing = true;
            mPresenter.checkDailyIpLimit(videoLink);
        }
    }

    private void loadInterstitialChecked(Activity activity, int adSource) throws Throwable {
        boolean appPlan = analyticPriority;
        LogUtils.debug("wdd== loadInterstitialAd_IndexFragment ");
        if (appPlan) {
            loadInterstitialAd(activity, adSource);
        } else {
            loadInterstitialAd(activity, adSource);
        }
    }

    /**
     * Starts the parse first, then decides in parallel whether a rewarded ad comes before the
     * result is shown. With no rewarded show yet, the IP-verified count is compared with the start
     * threshold: threshold 3 and count 2 shows the result directly, count 3 requests the ad. After
     * at least one show, the cooldown decides. This only runs under analytic priority for free
     * users, or fee users with watch-ads set to 1.
     */
    private void analyzeClipboardLink() {
        TtdApplication.getInstance().logEvent("Click_Index_Paset", "tvPaste", "点击复制链接按钮", IndexFragment.class.getName());
        startLinkAnalysis(videoLink);
        LogUtils.debug("tiktok== watchAdsSeq " + TtdApplication.getInstance().getWatchAdsSeq() + " analysisSuccessNum " + TtdApplication.getInstance().getLinkIpRestrictedSuccessNum());
        if (analyticPriority && (!TtdApplication.getInstance().isEffectiveSubscription() || TtdApplication.getInstance().getFeeUserWatchAds() == 1)) {
            if (TtdApplication.getInstance().canShowRewardedAd()) {
                int ads = TtdApplication.getInstance().getRewardedShowSuccessNum();
                if (ads == 0) {
                    int linkIpRestrictedSuccessNum = TtdApplication.getInstance().getLinkIpRestrictedSuccessNum();
                    int rewardAdsStartTimes = TtdApplication.getInstance().getRewardStartTimes();
                    if (linkIpRestrictedSuccessNum >= rewardAdsStartTimes) {
                        LogUtils.debug(TAG + "tiktok== show RewardedA 播放第n次拉取激励视频 linkIpRestrictedSuccessNum " + linkIpRestrictedSuccessNum + " rewardAdsStartTimes " + rewardAdsStartTimes);
                        TtdApplication.getInstance().rewardedRequested = true;
                        // Asks another screen to run the rewarded flow; showAnalysisResult stays
                        // false, so onVideoParsed keeps the result hidden until a
                        // ShowAnalysisResult event arrives.
                        EventBus.getDefault().post(new PurchaseVideoDownloadNum(analyticPriority));
                    } else {
                        LogUtils.debug(TAG + "tiktok== show RewardedA 播放第n次之前-不拉取激励视频  linkIpRestrictedSuccessNum " + linkIpRestrictedSuccessNum + " rewardAdsStartTimes " + rewardAdsStartTimes);
                        TtdApplication.getInstance().rewardedRequested = false;
                        TtdApplication.getInstance().showAnalysisResult = true;
                    }
                } else if (ads >= 1) {
                    if (TtdApplication.getInstance().canShowRewardedAdByCooling()) {
                        LogUtils.debug(TAG + "tiktok== show RewardedA 每次show之间 >= 间隔n分钟 拉取激励视频   ");
                        TtdApplication.getInstance().rewardedRequested = true;
                        EventBus.getDefault().post(new PurchaseVideoDownloadNum(analyticPriority));
                    } else {
                        LogUtils.debug(TAG + "tiktok== show RewardedA 每次show之间小于间隔n分钟 不拉取激励视频   ");
                        TtdApplication.getInstance().rewardedRequested = false;
                        TtdApplication.getInstance().showAnalysisResult = true;
                    }
                }
            } else {
                LogUtils.debug("RewardedAd 不加载激励视频，超过最大展示配额");
                TtdApplication.getInstance().rewardedRequested = false;
                TtdApplication.getInstance().showAnalysisResult = true;
            }
        }

    }

    /**
     * Resets the cancel flag, marks analysis running, logs the start (once per distinct link for
     * the per-user event), then either resolves a short link's redirect or hands the link to the
     * presenter. With URL clearing off, or on any error, the raw link goes to the presenter. The
     * button then reads "analysing" and the result area is emptied.
     */
    private void startLinkAnalysis(String link) {
        TtdApplication.getInstance().parseCanceled = false;
        analyzing = true;
        analysisDone = false;
        if (ValidUtils.isNotNull(ll_webView)) {
            ll_webView.setVisibility(View.GONE);
        }
        TtdApplication.getInstance().logEvent("CheckLink_Event", "startCheckingVideoLink", "发起一次解析事件", IndexFragment.class.getName());
        if (TtdApplication.getInstance().isEffectiveSubscription()) {
            TtdApplication.getInstance().logEvent("CheckLink_EventPro", "startCheckingVideoLink", "发起一次解析事件", IndexFragment.class.getName());
        } else {
            TtdApplication.getInstance().logEvent("CheckLink_EventFree", "startCheckingVideoLink", "发起一次解析事件", IndexFragment.class.getName());
        }
        if (isNewLink(link)) {
            TtdApplication.getInstance().logEvent("CheckLink_Event_User", "startCheckingVideoLink", "链接的解析，同一个链接算一次", IndexFragment.class.getName());
        }
        try {
            if (TtdApplication.getInstance().isClearUrlEnabled()) {
                // When the text holds no URL, matchedUrl is null and matchesPattern throws. The
                // catch below then parses link as it is.
                String matchedUrl = findFirstMatch(link, urlPattern);
                // Only vm or vt short links take the redirect path; any other URL goes straight to
                // the presenter with the full original text.
                if (!matchesPattern(matchedUrl, vmPattern) && !matchesPattern(matchedUrl, vtPattern)) {
                    LogUtils.debug("wdd== isShortLink 不为vm vt");
                    mPresenter.parseVideoLink(link);
                } else {
                    resolveRedirect(matchedUrl);
                }
            } else {
                mPresenter.parseVideoLink(link);
            }
        } catch (Throwable throwable) {
            try {
                mPresenter.parseVideoLink(link);
            } catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
        }
        tvDownload.setText(getString(R.string.analysising_link));
        try {
            if (ValidUtils.isNotNull(ll_webView)) {
                ll_webView.setVisibility(View.GONE);
            }
            showEmptyState();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    // 解析 vm/vt 短链的 302 跳转，结果交给 delayHandler 继续解析
    private void resolveRedirect(String url) {
        // Runs in an AsyncTask and never follows the redirect: it only reads the 302 Location.
        // Messages go to delayHandler, where code 2 parses videoLink (not the Location) and code 3
        // reports failure. A Location equal to the configured clear keyword gives 3; any other
        // outcome gives 2. Several paths can send 2 more than once; case 2 skips while analyzing
        // is set.
        LogUtils.debug("wdd== redirectUrl post   " + url);
        try {
            new AsyncTask<String, Integer, String>() {
                @Override
                @SuppressLint("StaticFieldLeak")
                protected String doInBackground(String... params) {
                    LogUtils.debug("wdd== redirectUrl doInBackground  post   " + url);
                    // Cleared here so delayHandler's analyzing guard lets the follow-up parse
                    // through.
                    analyzing = false;
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        // Redirects are turned off so the 302 and its Location header can be read
                        // instead of being followed.
                        connection.setInstanceFollowRedirects(false);
                        connection.setConnectTimeout(5000);
                        connection.setReadTimeout(5000);
                    } catch (Throwable throwable) {
                        LogUtils.debug("wdd== redirectUrl HttpURLConnection  post   " + url);
                        // When opening fails, connection stays null, so getResponseCode below
                        // throws and its catch sends code 2 again.
                        delayHandler.sendEmptyMessageDelayed(2, 100);
                    }
                    try {
                        int responseCode = connection.getResponseCode();
                        LogUtils.debug("code : " + responseCode);
                        if (302 != responseCode) {
                            LogUtils.debug("wdd== redirectUrl 301 继续解析  post   " + url);
                            delayHandler.sendEmptyMessageDelayed(2, 100);
                            // Returns the code as text, e.g. "200", which is non-empty, so
                            // onPostExecute does not send another message.
                            return Integer.toString(responseCode);
                        }
                        String location = connection.getHeaderField("Location");
                        LogUtils.debug("redirectUrl_url  : " + location);
                        if (location != null && !location.isEmpty()) {
                            AppConfigInfo appConfigInfo = TtdApplication.getInstance().getAppConfig();
                            if (ValidUtils.isNotNull(appConfigInfo) && ValidUtils.isNotEmpty(appConfigInfo.getClearKeyword())) {
                                if (location.equals(appConfigInfo.getClearKeyword())) {
                                    TtdApplication.getInstance().logEvent("Click_Index_check_link_302", "Click_Index_check_link_302", "链接暂时无法跳转", IndexFragment.class.getName());
                                    delayHandler.sendEmptyMessageDelayed(3, 100);
                                } else {
                                    LogUtils.debug("wdd== redirectUrl getClearKeyword  post   " + location);
                                    delayHandler.sendEmptyMessageDelayed(2, 100);
                                }
                            } else {
                                LogUtils.debug("wdd== redirectUrl_url appConfigInfo  post   " + location);
                                delayHandler.sendEmptyMessageDelayed(2, 100);
                            }
                            // The Location is returned non-empty, so onPostExecute adds no
                            // message.
                            return location;
                        }
                        LogUtils.debug("wdd== redirectUrl redirectUrl  post   " + url);
                        delayHandler.sendEmptyMessageDelayed(2, 100);
                    } catch (Throwable throwable) {
                        LogUtils.debug("wdd== redirectUrl  Throwable  post   " + url);
                        delayHandler.sendEmptyMessageDelayed(2, 100);
                    } finally {
                        if (ValidUtils.isNotNull(connection)) {
                            connection.disconnect();
                        }
                    }
                    // A null result makes onPostExecute send code 2 as well.
                    return null;
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    analyzing = false;
                    LogUtils.debug("redirectUrl  onPostExecute : " + result);
                    if (ValidUtils.isEmpty(result)) {
                        LogUtils.debug("wdd== redirectUrl  onPostExecute  post   " + url);
                        delayHandler.sendEmptyMessageDelayed(2, 100);
                    }
                }
            }.execute(new String[0]);
        } catch (Throwable throwable) {
            delayHandler.sendEmptyMessageDelayed(2, 100);
        }
    }

    /**
     * Shows the web panel, attaches the shared web view to this screen's container in mode 2,
     * clears the order id and loads the link. If attaching fails, the link goes to the presenter
     * instead, unless it is empty.
     */
    private void analyzeInWebView(String url) {

        LogUtils.debug("wdd== checkVideoUrlReg    " + url);
        try {
            if (ValidUtils.isNotNull(ll_webView)) {
                ll_webView.setVisibility(View.VISIBLE);
            }
            MyWebViewManager.getInstance().attachToContainer(web_container, 2);
            MyWebViewManager.getInstance().setOrderId("");
            try {
                MyWebViewManager.getInstance().startLoad(url, 2);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } catch (Throwable throwable) {
            LogUtils.error("checkVideoUrlReg error ");
            try {
                if (ValidUtils.isNotEmpty(url)) {
                    mPresenter.parseVideoLink(url);
                }
            } catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
        }
    }

    /**
     * Always clears the clipboard and videoLink; the box is emptied only when needClear is true,
     * which the update-error and web-error paths turn off to keep the typed text.
     */
    private void clearLinkInput(boolean needClear) throws Throwable {
        AppUtils.clearClipboard(getActivity());
        videoLink = "";
        if (needClear) {
            etTiktokVideoLink.setText("");
        }
    }

    /**
     * Parse request failed: stops the analysis, shows the invalid-link dialog and restores the
     * button label; the input is left as it is.
     */
    @Override
    public void onParseError(@NonNull @org.jetbrains.annotations.NotNull Throwable throwable) {
        analyzing = false;
        try {
            showCheckingFailDialog();
        } catch (Throwable throwable2) {
        }
        LogUtils.debug("share=== onError" + getString(R.string.net_fail_str));
        refreshDownloadButton();
    }

    /**
     * The IP check passed (the arguments are not read): counts the verification and starts the
     * parse through analyzeClipboardLink.
     */
    @Override
    public void onDailyLimitResult(boolean haveResult, int code, String msg) {
        TtdApplication.getInstance().logEvent("check_DailyIpLimit_ipRestricted_success", "checkDailyIpLimit", "ip验证通过", IndexFragment.class.getName());
        try {
            TtdApplication.getInstance().addRewardedIpVerified(1);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        analyzeClipboardLink();
    }

    /**
     * The IP check failed: resets the screen, shows the server's dialog text when provided (with a
     * second app link from config) or the generic invalid-link dialog, then clears the input.
     */
    @Override
    public void showDialog(boolean haveResult, int code, String msg, DialogMsgInfo dialogMsgInfo) {
        hideLoading();
        TtdApplication.getInstance().logEvent("check_DailyIpLimit_ipRestricted_fail", "checkDailyIpLimit", "ip验证未通过", IndexFragment.class.getName());
        analyzing = false;
        analysisDone = false;
        try {
            showEmptyState();
            refreshDownloadButton();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        String apkUrl = null;
        AppConfigInfo appConfigInfo = null;
        try {
            appConfigInfo = TtdApplication.getInstance().getAppConfig();
        } catch (Throwable throwable) {
        }
        if (ValidUtils.isNotNull(appConfigInfo)) {
            apkUrl = appConfigInfo.getApkUrl();
        }
        if (ValidUtils.isNotNull(dialogMsgInfo)) {
            try {
                showIpRestrictedDialog(dialogMsgInfo, apkUrl);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            try {
                showCheckingFailDialog();
            } catch (Throwable throwable2) {
            }
        }
        try {
            clearLinkInput(true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Text comes from the server. The right button is shown only when apkUrl is non-empty and
     * opens it with ACTION_VIEW; the earlier setRightVisible(true) is overridden below.
     */
    public void showIpRestrictedDialog(DialogMsgInfo dialogMsgInfo, String apkUrl) throws Throwable {
        TtdApplication.getInstance().logEvent("Screen_View_ipRestricted", "Screen_View_ipRestricted", "非订阅用户单IP超过解析次数弹层", IndexFragment.class.getName());
        if (errorDialog == null) {
            errorDialog = new CommonMsgDialog(getActivity());
        }
        errorDialog.setTitleText(dialogMsgInfo.getTitle())
                .setMsg(dialogMsgInfo.getContent())
                .setLeftText(dialogMsgInfo.getLeftBtn())
                .setRightText(dialogMsgInfo.getRightBtn())
                .setRightVisible(true)
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            errorDialog.dismiss();
                            TtdApplication.getInstance().logEvent("Click_Index_Layer_ipRestricted_close", "Click_Index_Layer_ipRestricted_close", "解析失败，关闭弹层", IndexFragment.class.getName());
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }).setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            errorDialog.dismiss();
                            TtdApplication.getInstance().logEvent("Click_Index_Layer_ipRestricted_ok", "Click_Index_Layer_ipRestricted_ok", "去下载另外 一个APP，如果有配置就显示按钮2，如果没有配置就不限是", IndexFragment.class.getName());
                            Uri uri = Uri.parse(apkUrl);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            getActivity().startActivity(intent);
                        } catch (Throwable throwable) {
                        }
                    }
                });
        if (ValidUtils.isNotEmpty(apkUrl)) {
            errorDialog.setRightVisible(true);
        } else {
            errorDialog.setRightVisible(false);
        }
        errorDialog.setCanceledOnTouchOutside(false);
        if (isActivityAlive()) {
            errorDialog.show();
        }

    }

    /**
     * Compiles the pattern on every call and returns the first whole match, or null when there is
     * none; a null text throws.
     */
    public String findFirstMatch(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(0) : null;
    }

    /**
     * True when find locates a non-empty match anywhere in the text; a null text throws, which
     * startLinkAnalysis relies on to fall back to a plain parse.
     */
    public boolean matchesPattern(String text, String pattern) {
        Pattern tiktokPattern = Pattern.compile(pattern);
        Matcher matcher = tiktokPattern.matcher(text);
        String video_url = null;
        LogUtils.debug("isShortLink" + text);
        if (matcher.find()) {
            video_url = matcher.group();
            LogUtils.debug("video_url_group" + matcher.group());
        }
        if (ValidUtils.isNotEmpty(video_url)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The leading and trailing ".*" let find match any line that has http or https, then anything,
     * then "douyin.com/"; "." does not cross line breaks, so the scheme and host must sit on one
     * line. A bare "douyin.com/x" without a scheme fails.
     */
    public boolean isDouyinLink(String link) {
        Pattern tiktokPattern = Pattern.compile(".*https?://.*douyin\\.com/.*");
        Matcher matcher = tiktokPattern.matcher(link);
        String video_url = null;
        LogUtils.debug("video_url" + link);
        if (matcher.find()) {
            video_url = matcher.group();
            LogUtils.debug("video_url_group" + matcher.group());
        }
        if (ValidUtils.isNotEmpty(video_url)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same shape as isDouyinLink for "tiktok.com/"; the host may appear anywhere after the scheme,
     * so a query string that mentions it also matches.
     */
    public boolean isTiktokLink(String link) {
        Pattern tiktokPattern = Pattern.compile(".*https?://.*tiktok\\.com/.*");
        Matcher matcher = tiktokPattern.matcher(link);
        String video_url = null;
        LogUtils.debug("video_url" + link);
        if (matcher.find()) {
            video_url = matcher.group();
            LogUtils.debug("video_url_group" + matcher.group());
        }
        if (ValidUtils.isNotEmpty(video_url)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same shape as isDouyinLink for "mxtakatak.com/".
     */
    public boolean isMxtakatakLink(String link) {
        Pattern tiktokPattern = Pattern.compile(".*https?://.*mxtakatak\\.com/.*");
        Matcher matcher = tiktokPattern.matcher(link);
        String video_url = null;
        LogUtils.debug("video_url" + link);
        if (matcher.find()) {
            video_url = matcher.group();
            LogUtils.debug("video_url_group" + matcher.group());
        }
        if (ValidUtils.isNotEmpty(video_url)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same shape as isDouyinLink for "twitter.com/".
     */
    public boolean isTwitterLink(String link) {
        Pattern tiktokPattern = Pattern.compile(".*https?://.*twitter\\.com/.*");
        Matcher matcher = tiktokPattern.matcher(link);
        String video_url = null;
        LogUtils.debug("video_url" + link);
        if (matcher.find()) {
            video_url = matcher.group();
            LogUtils.debug("video_url_group" + matcher.group());
        }
        if (ValidUtils.isNotEmpty(video_url)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stamps the timing fields, shows the wait dialog, and loads an interstitial with a listener
     * that gets this fragment, the activity, the start time and the source (1 from play, 4 from
     * download). Single-mediation mode 1 loads at PriceType.L, any other value at H. If the load
     * call throws at once, the flags are cleared and the countdown's timeout continues the
     * original action.
     */
    private void loadInterstitialAd(Activity activity, int source) {
        Log.d(TAG, "tiktok==    加载插屏广告 ");
        long startTime = new Date().getTime();
        interstitialStartTime = new Date().getTime();
        interstitialRequestTime = new Date().getTime();
        String adText = getString(R.string.user_show_ads_msg);
        try {
            AppConfigInfo appConfigInfo = TtdApplication.getInstance().getAppConfig();
            Integer interstitialAdsTimes = appConfigInfo.getAdsConfig().getInterstitialAdsTimes();
            // Every "3" in the message becomes the configured count plus one, e.g.
            // interstitialAdsTimes 4 puts "5" in its place; without config the text stays as it
            // is.
            adText = adText.replace("3", String.valueOf(interstitialAdsTimes.intValue() + 1));
        } catch (Throwable throwable) {

        }
        showLoadingDialog(adText + "\n" + getString(R.string.loading_ads_str));
        int useSingleMediation = 1;
        try {
            AppConfigInfo appConfigInfo = TtdApplication.getInstance().getAppConfig();
            useSingleMediation = appConfigInfo.getIsUseSingleMediation();
        } catch (Throwable throwable) {
        }
        try {
            mPresenter.logAdEvent(AdType.INTERSTITIAL.value, 9, 0, 2, startTime, "", 0, interstitialRequestTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            AdManager.getInstance().getInterstitialManager().setListener(new AdLoadListener(this, activity, startTime, source));
            if (useSingleMediation == 1) {
                AdManager.getInstance().getInterstitialManager().loadAd(PriceType.L, useSingleMediation, false);
            } else {
                AdManager.getInstance().getInterstitialManager().loadAd(PriceType.H, useSingleMediation, false);
            }
        } catch (Throwable throwable) {
            interstitialLoading = false;
            TtdApplication.getInstance().isLoadingAds = false;
            // Takes effect only while the wait dialog is showing; when its countdown ends, a play
            // tap opens the player (or only unlocks it when forceLoadAds is 1) and a download tap
            // goes on with downloadAfterAd.
            setAdLoadingCallback(true, new LoadingDialog.OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    if (source == 1) {
                        if (forceLoadAds != 1) {
                            openPlayer();
                        } else {
                            resetAdLoadingDelayed();
                        }
                    } else if (source == 4) {
                        downloadAfterAd(useWebviewParse);
                    }
                }
            });
            try {
                long failTime = new Date().getTime();
                mPresenter.logAdEvent(AdType.INTERSTITIAL.value, 8, 2, 2, failTime, "", 0, interstitialRequestTime);
            } catch (Throwable throwable2) {
                throwable2.printStackTrace();
            }
        }
    }

    /**
     * Creates the downloading dialog once, fills its ad slot or cover through loadDialogAds, and
     * blocks the back key. downloadVideo calls it before starting, and showBannerAd shows the
     * result.
     */
    private void prepareAdDialog() throws Throwable {
        if (loadingDialog == null) {
            loadingDialog = new DownloadingDialog(getActivity());
        }
        LinearLayout adsLayout = loadingDialog.getAdsLayout();
        FrameLayout adLoadFlagLayout = loadingDialog.getAdLoadFlagLayout();
        LinearLayout adBannerLayout = loadingDialog.getAdBannerLayout();
        loadDialogAds(loadingDialog, adsLayout, adLoadFlagLayout, adBannerLayout);
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * With a listener, sets it as the countdown timeout handler and sets allowDismiss; with null,
     * closes the dialog at once. It does nothing when the dialog does not exist or is hidden.
     */
    public void setAdLoadingCallback(boolean allowDismiss, LoadingDialog.OnTimeoutListener listener) {
        try {
            if (adLoadingDialog != null) {
                if (adLoadingDialog.isShowing()) {
                    if (listener != null) {
                        adLoadingDialog.setOnTimeoutListener(listener);
                        adLoadingDialog.setAllowDismiss(allowDismiss);
                    } else {
                        adLoadingDialog.dismiss();
                    }
                }
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Home-layout MREC for free users within the daily MREC quota; subscribers and users past the
     * quota get the ad views hidden. Errors while starting the load are swallowed and the views
     * stay as they were.
     */
    private void loadMrecAd(LinearLayout fl_ads, FrameLayout fl_df_ad_load_flag, LinearLayout adContainerView) {
        boolean isVip = TtdApplication.getInstance().isEffectiveSubscription();
        if (!isVip) {
            LogUtils.debug("tiktok== show mrec ad ==== ");
            if (TtdApplication.getInstance().canShowMrecAd()) {
                try {
                    TtdApplication.getInstance().logEvent(AdType.MREC + "_ad_load_start", "fetchAd", "用户开始拉取广告 " + TimeUtils.formatTime(new Date().getTime()), IndexFragment.class.getName());
                    loadBannerAdSlot(fl_ads, fl_df_ad_load_flag, adContainerView, getActivity());
                } catch (Throwable throwable) {
                }
            } else {
                hideAdViews(fl_ads, fl_df_ad_load_flag, adContainerView);
                TtdApplication.getInstance().logEvent(AdType.MREC + "not_onclick_num_mrec_ads", "not_onclick_num_mrec_ads", "点击次数超出矩形广告每日最大允许的配额 " + TimeUtils.formatTime(new Date().getTime()), IndexFragment.class.getName());
            }

        } else {
            hideAdViews(fl_ads, fl_df_ad_load_flag, adContainerView);
        }
    }

    /**
     * Dialog counterpart of loadMrecAd: shows the placeholder and wrapper, then loads; subscribers
     * and users past the quota see the cover image instead.
     */
    public void loadMrecBanner(DownloadingDialog dialog, ViewGroup fl_ads, ViewGroup fl_df_ad_load_flag, ViewGroup adContainerView) {
        boolean isVip = TtdApplication.getInstance().isEffectiveSubscription();
        if (!isVip) {
            LogUtils.debug("tiktok== show mrec ad ==== ");
            if (TtdApplication.getInstance().canShowMrecAd()) {
                fl_df_ad_load_flag.setVisibility(View.VISIBLE);
                fl_ads.setVisibility(View.VISIBLE);
                try {
                    TtdApplication.getInstance().logEvent(AdType.MREC + "_ad_load_start", "fetchAd", "用户开始拉取广告 " + TimeUtils.formatTime(new Date().getTime()), IndexFragment.class.getName());
                    loadBannerAd(dialog, fl_ads, fl_df_ad_load_flag, adContainerView, getActivity());
                } catch (Throwable throwable) {
                }
            } else {
                dialog.loadCenterImage(coverUrl);
                TtdApplication.getInstance().logEvent(AdType.MREC + "not_onclick_num_mrec_ads", "not_onclick_num_mrec_ads", "点击次数超出矩形广告每日最大允许的配额 " + TimeUtils.formatTime(new Date().getTime()), IndexFragment.class.getName());
            }

        } else {
            dialog.loadCenterImage(coverUrl);
        }
    }

    /**
     * Loads the home-layout MREC. Counters and bannerStartTime are reset first, so the first-event
     * latencies belong to this request. The listener is replaced on the single shared MrecManager,
     * so whichever of this method and loadBannerAd ran last receives all later callbacks.
     */
    public void loadBannerAdSlot(ViewGroup fl_ads, ViewGroup fl_df_ad_load_flag, ViewGroup adContainerView, Activity activity) throws Throwable {
        long startTime = new Date().getTime();
        interstitialStartTime = new Date().getTime();
        mrecLoadCount = 0;
        mrecLoadFailCount = 0;
        mrecDisplayCount = 0;
        mrecDisplayFailCount = 0;
        long requestTime = bannerStartTime = new Date().getTime();
        try {
            mPresenter.logAdEvent(AdType.MREC.value, 9, 0, 6, startTime, "", 0, requestTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // Cleared before the new listener is set, so callbacks from the earlier request do not
        // reach the old listener.
        AdManager.getInstance().getMrecManager().setListener(null);
        AdManager.getInstance().getMrecManager().setListener(new MrecAdManager.MrecAdListener() {
            @Override
            public void onDisplayed(String placementId, String networkName) {
                // The first display logs the time since interstitialStartTime, which onLoaded
                // resets; e.g. loaded at 1000 ms and displayed at 1350 ms logs 350.
                mrecDisplayCount++;
                try {
                    long succTime = new Date().getTime();
                    if (mrecDisplayCount <= 1) {
                        mPresenter.logAdEvent(placementId, 2, 1, 6, succTime, networkName, succTime - interstitialStartTime, bannerStartTime);
                    } else {
                        mPresenter.logAdEvent(placementId, 2, 1, 6, succTime, networkName, 0, bannerStartTime);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onDisplayFailed(String placementId, String networkName) {
                mrecDisplayFailCount++;
                try {
                    long failTime = new Date().getTime();
                    if (mrecDisplayFailCount <= 1) {
                        mPresenter.logAdEvent(placementId, 2, 2, 6, failTime, networkName, failTime - interstitialStartTime, bannerStartTime);
                    } else {
                        mPresenter.logAdEvent(placementId, 2, 2, 6, failTime, networkName, 0, bannerStartTime);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onLoaded(String placementId, String networkName) {
                try {
                    mrecLoadCount++;
                    // The placeholder is shown and then hidden in the same call, so the loading
                    // flag ends hidden and the ad container visible.
                    fl_df_ad_load_flag.setVisibility(View.VISIBLE);
                    fl_ads.setVisibility(View.VISIBLE);
                    if (ValidUtils.isNotNull(fl_df_ad_load_flag)) {
                        fl_df_ad_load_flag.setVisibility(View.GONE);
                    }
                    adContainerView.setVisibility(View.VISIBLE);
                    try {
                        AdManager.getInstance().getMrecManager().showAd();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    try {
                        long succTime = new Date().getTime();
                        if (mrecLoadCount <= 1) {
                            mPresenter.logAdEvent(placementId, 1, 1, 6, succTime, networkName, succTime - startTime, bannerStartTime);
                        } else {
                            mPresenter.logAdEvent(placementId, 1, 1, 6, succTime, networkName, 0, bannerStartTime);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    try {
                        // Reset here so the display latency in onDisplayed is measured from this
                        // load.
                        interstitialStartTime = new Date().getTime();
                        mPresenter.logAdEvent(placementId, 10, 0, 6, interstitialStartTime, networkName, 0, bannerStartTime);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                } catch (Throwable throwable) {
                }
            }

            @Override
            public void onLoadFailed(String placementId, String errorMsg, String networkName) {
                // Only the first load failure in this listener carries the elapsed time; later ones
                // carry 0.
                mrecLoadFailCount++;
                try {
                    long failTime = new Date().getTime();
                    if (mrecLoadFailCount <= 1) {
                        mPresenter.logAdEvent(placementId, 1, 2, 6, failTime, networkName, failTime - startTime, bannerStartTime);
                    } else {
                        mPresenter.logAdEvent(placementId, 1, 2, 6, failTime, networkName, 0, bannerStartTime);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onClicked(String placementId, String networkName) {
                try {
                    // A click is counted toward the MREC quota only while canShowMrecAd still
                    // allows ads.
                    if (TtdApplication.getInstance().canShowMrecAd()) {
                        TtdApplication.getInstance().logEvent(AdType.MREC + "check_ad_banner_user_onclick", "fetchAd", "用户点击横幅广告 " + TimeUtils.formatTime(new Date().getTime()), IndexFragment.class.getName());
                        TtdApplication.getInstance().addMrecClickCount(1);
                        try {
                            long clickTime = new Date().getTime();
                            mPresenter.logAdEvent(placementId, 5, 1, 6, clickTime, networkName, 0, bannerStartTime);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                } catch (Throwable throwable) {
                }
            }

            @Override
            public void onHidden(String placementId, String networkName) {
            }

            @Override
            public void onPaidRevenue(String placementId, String eventName, Bundle bundle, String networkName) {
            }
        });
        // Without config, mediation mode 2 is used.
        int useSingleMediation = 2;
        try {
            AppConfigInfo appConfigInfo = TtdApplication.getInstance().getAppConfig();
            useSingleMediation = appConfigInfo.getIsUseSingleMediation();
        } catch (Throwable throwable) {
        }
        AdManager.getInstance().getMrecManager().loadAd(adContainerView, activity, PriceType.L, useSingleMediation);
    }

    /**
     * Loads the MREC inside the downloading dialog, with the dialog's own counters and
     * adRequestTime. Its onDisplayed sets adShown, which lets the download-success handler close
     * the dialog without the extra wait. Unlike the home slot, onLoaded does not reset
     * interstitialStartTime, so display latency is measured from the last time another request set
     * it.
     */
    public void loadBannerAd(DownloadingDialog dialog, ViewGroup fl_ads, ViewGroup fl_df_ad_load_flag, ViewGroup adContainerView, Activity activity) throws Throwable {
        mrecStartTime = new Date().getTime();
        bannerLoadCount = 0;
        bannerLoadFailCount = 0;
        bannerDisplayCount = 0;
        bannerDisplayFailCount = 0;
        long startTime = new Date().getTime();
        long requestTime = adRequestTime = new Date().getTime();
        try {
            mPresenter.logAdEvent(AdType.MREC.value, 9, 0, 6, startTime, "", 0, requestTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        AdManager.getInstance().getMrecManager().setListener(null);
        AdManager.getInstance().getMrecManager().setListener(new MrecAdManager.MrecAdListener() {
            @Override
            public void onDisplayed(String placementId, String networkName) {
                bannerDisplayCount++;
                LogUtils.info(TAG, "下载等待-矩形广告展示成功 " + adShown);
                try {
                    long succTime = new Date().getTime();
                    if (bannerDisplayCount <= 1) {
                        mPresenter.logAdEvent(placementId, 2, 1, 6, succTime, networkName, succTime - interstitialStartTime, adRequestTime);
                    } else {
                        mPresenter.logAdEvent(placementId, 2, 1, 6, succTime, networkName, 0, adRequestTime);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // Set after logging, so even a failed log still marks the ad as shown.
                adShown = true;
            }

            @Override
            public void onDisplayFailed(String placementId, String networkName) {
                bannerDisplayFailCount++;
                try {
                    long failTime = new Date().getTime();
                    if (bannerDisplayFailCount <= 1) {
                        mPresenter.logAdEvent(placementId, 2, 2, 6, failTime, networkName, failTime - interstitialStartTime, adRequestTime);
                    } else {
                        mPresenter.logAdEvent(placementId, 2, 2, 6, failTime, networkName, 0, adRequestTime);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onLoaded(String placementId, String networkName) {
                try {
                    bannerLoadCount++;
                    fl_df_ad_load_flag.setVisibility(View.VISIBLE);
                    fl_ads.setVisibility(View.VISIBLE);
                    if (ValidUtils.isNotNull(fl_df_ad_load_flag)) {
                        fl_df_ad_load_flag.setVisibility(View.GONE);
                    }
                    adContainerView.setVisibility(View.VISIBLE);
                    try {
                        AdManager.getInstance().getMrecManager().showAd();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    try {
                        long succTime = new Date().getTime();
                        if (bannerLoadCount <= 1) {
                            mPresenter.logAdEvent(placementId, 1, 1, 6, succTime, networkName, succTime - startTime, adRequestTime);
                        } else {
                            mPresenter.logAdEvent(placementId, 1, 1, 6, succTime, networkName, 0, adRequestTime);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } catch (Throwable throwable2) {

                }
            }

            @Override
            public void onLoadFailed(String placementId, String errorMsg, String networkName) {
                bannerLoadFailCount++;
                try {
                    long failTime = new Date().getTime();
                    if (bannerLoadFailCount <= 1) {
                        mPresenter.logAdEvent(placementId, 1, 2, 6, failTime, networkName, failTime - startTime, adRequestTime);
                    } else {
                        mPresenter.logAdEvent(placementId, 1, 2, 6, failTime, networkName, 0, adRequestTime);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onClicked(String placementId, String networkName) {
                try {
                    if (TtdApplication.getInstance().canShowMrecAd()) {
                        TtdApplication.getInstance().logEvent(AdType.MREC + "check_ad_banner_user_onclick", "fetchAd", "用户点击横幅广告 " + TimeUtils.formatTime(new Date().getTime()), IndexFragment.class.getName());
                        TtdApplication.getInstance().addMrecClickCount(1);
                        try {
                            long clickTime = new Date().getTime();
                            mPresenter.logAdEvent(placementId, 5, 1, 6, clickTime, networkName, 0, adRequestTime);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                } catch (Throwable throwable) {
                }
            }

            @Override
            public void onHidden(String placementId, String networkName) {
            }

            @Override
            public void onPaidRevenue(String placementId, String eventName, Bundle bundle, String networkName) {
            }


        });
        int useSingleMediation = 2;
        try {
            AppConfigInfo appConfigInfo = TtdApplication.getInstance().getAppConfig();
            useSingleMediation = appConfigInfo.getIsUseSingleMediation();
        } catch (Throwable throwable) {
        }
        AdManager.getInstance().getMrecManager().loadAd(adContainerView, activity, PriceType.L, useSingleMediation);
    }

    @Override
    public void onUpdateChecked(AppUpdateInfo updateInfo) {

    }

    /**
     * Resets the analysis state and the screen, clears clipboard and videoLink, but keeps the text
     * in the box.
     */
    @Override
    public void onUpdateError(@NonNull @org.jetbrains.annotations.NotNull Throwable throwable) {
        analyzing = false;
        analysisDone = false;
        try {
            refreshDownloadButton();
            showEmptyState();
        } catch (Throwable throwable2) {
            throwable2.printStackTrace();
        }
        try {
            clearLinkInput(false);
        } catch (Throwable throwable3) {
            throwable3.printStackTrace();
        }
    }

    @Override
    public void onTrackResult(boolean haveResult, int code, String msg) {
    }

    @Override
    public void onConfigLoaded(boolean haveResult, int code, AppConfigInfo parseConfig, String msg) {

    }

    /**
     * Used here to show a server message: it resets the analysis, clears the input, and shows msg
     * in the one-button dialog; code 9999 with an empty msg shows the network-failure text
     * instead.
     */
    @Override
    public void onUploadResult(boolean haveResult, int code, String msg) {
        try {
            hideLoading();
            analyzing = false;
            analysisDone = false;
            try {
                showEmptyState();
                refreshDownloadButton();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            try {
                clearLinkInput(true);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            if (code == 9999 && ValidUtils.isEmpty(msg)) {
                msg = getString(R.string.net_fail_str);
            }
            if (errorDialog == null) {
                errorDialog = new CommonMsgDialog(getActivity());
            }
            errorDialog.setTitleText("")
                    .setMsg(msg)
                    .setLeftText(getString(R.string.closure_btn_str))
                    .setRightVisible(false)
                    .setLeftVisible(true)
                    .setLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                errorDialog.dismiss();

                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    });
            errorDialog.setCanceledOnTouchOutside(false);
            if (isActivityAlive()) {
                errorDialog.show();
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Parse-failure path, also reached from delayHandler code 3 with channel 5 and code 9999. It
     * replaces every AnalyzedLink row for the link with one failed row (status 2, fixed platform),
     * reports channel 6 and 7 failures with 0, counts the link once per distinct value, then shows
     * the invalid-link dialog and clears the input.
     */
    @Override
    public void onLogAdsResult(int channel, boolean haveResult, int code, String msg) {
        this.channel = channel;
        analysisDone = false;
        // The chained assignment keeps lastLink in step with the link that failed.
        String checkedLink = lastLink = videoLink;
        try {
            if (ValidUtils.isNotEmpty(checkedLink.trim())) {
                List<AnalyzedLink> links = SugarRecord.find(AnalyzedLink.class, "url = ?", lastLink.trim());
                if (ValidUtils.isNotEmptyList(links)) {
                    for (int i = 0; i < links.size(); i++) {
                        SugarRecord.delete(links.get(i));
                    }
                    LogUtils.debug("wdd== analyzedLinks del_video ");
                }
            }
        } catch (Throwable throwable) {
        }
        try {
            AnalyzedLink video = new AnalyzedLink();
            if (ValidUtils.isNotEmpty(lastLink.trim())) {
                video.setUrl(lastLink.trim());
            }
            video.setParsingStatus(2);
            video.setParsingTime(new Date().getTime());
            video.setPlatform("tiktok");
            video.save();
        } catch (Throwable throwable) {

        }
        analyzing = false;
        TtdApplication.getInstance().logEvent("CheckLink_Fail", "checkingVideoLinkError", "解析链接失败", IndexFragment.class.getName());
        if (TtdApplication.getInstance().isEffectiveSubscription()) {
            TtdApplication.getInstance().logEvent("CheckLink_FailPro", "checkingVideoLinkError", "解析链接失败", IndexFragment.class.getName());
        } else {
            TtdApplication.getInstance().logEvent("CheckLink_FailFree", "checkingVideoLinkError", "解析链接失败", IndexFragment.class.getName());
        }
        if (channel == 6) {
            TtdApplication.getInstance().logEvent("check_video_link_by_tikmate_fail", "check_video_link_by_tikmate_fail", "tikmate方案链接解析解析失败", IndexFragment.class.getName());
            try {
                mPresenter.reportDownloadTask(channel, videoLink, 0);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else if (channel == 7) {
            TtdApplication.getInstance().logEvent("check_video_link_by_musicaldown_fail", "check_video_link_by_musicaldown_fail", "musicaldown 方案链接解析解析失败", IndexFragment.class.getName());
            try {
                mPresenter.reportDownloadTask(channel, videoLink, 0);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // The first check only logs; the second records the link, so a second failure on the same
        // link skips both.
        if (isNewLink(videoLink)) {
            TtdApplication.getInstance().logEvent("CheckLink_Fail_User", "checkingVideoLinkError", "解析链接失败，同一个链接算一次", IndexFragment.class.getName());
        }
        if (isNewLink(videoLink)) {
            linkRecords.put("videoLink", videoLink);
        }
        LogUtils.debug("share=== onError" + getString(R.string.check_fail_str));
        refreshDownloadButton();
        try {
            showEmptyState();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            showCheckingFailDialog();
        } catch (Throwable throwable) {
        }
        try {
            clearLinkInput(true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    // 与上次记录的链接不同时返回 true
    public boolean isNewLink(String newLink) {
        String oldLink = linkRecords.get("videoLink");
        boolean isNew;
        if (ValidUtils.isNotEmpty(oldLink) && oldLink.equals(newLink)) {
            isNew = false;
            LogUtils.debug("tiktok== videoLink" + oldLink);
            LogUtils.debug("tiktok== videoLink link " + newLink);
        } else {
            isNew = true;
        }
        LogUtils.debug("tiktok== videoLink isBoolean " + isNew);
        return isNew;
    }

    public boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * Presenter reports the parse call limit was exceeded: resets the analysis state, clears the
     * input and shows the frequency notice.
     */
    @Override
    public void onParseReportResult(boolean haveResult, int code, String msg) {
        analyzing = false;
        hideLoading();
        TtdApplication.getInstance().logEvent("check_link_over_frequency_error", "check_link_over_frequency_error", "解析超过调用频率", IndexFragment.class.getName());
        analysisDone = false;
        try {
            showEmptyState();
            refreshDownloadButton();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            clearLinkInput(true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            showFrequencyDialog();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void onNoopHook() {

    }

    @Override
    public void setData(@Nullable @org.jetbrains.annotations.Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull @org.jetbrains.annotations.NotNull String message) {

    }

    /**
     * Parse callback. It always hides the home ad (destroying the shared MREC), clears analyzing,
     * sets analysisDone, and clears the input. With a result it replaces the link's AnalyzedLink
     * rows with a success row (status 1), reports channel 6 and 7 with 1, publishes parsedVideo
     * with a new downloadFileInfo and currentVideo, shows the result for subscribers or when
     * showAnalysisResult is already set, and may preload an interstitial.
     */
    @Override
    public void onVideoParsed(int channel, boolean hasResult, int code, NewNwVideoInfo nwVideoInfo, String msg) {
        hideAdViews(fl_ads, fl_df_ad_load_flag, adContainerView);
        analyzing = false;
        analysisDone = true;
        this.channel = channel;
        lastLink = videoLink;
        LogUtils.debug("wdd== isRewarded " + rewarded);
        if (ValidUtils.isNotNull(nwVideoInfo)) {
            try {
                String oldPlayLink = nwVideoInfo.getOldUrl();
                if (ValidUtils.isNotEmpty(oldPlayLink)) {
                    // Old rows are looked up by the entered videoLink, while the new row below is
                    // keyed by the result's original URL.
                    List<AnalyzedLink> links = SugarRecord.find(AnalyzedLink.class, "url = ?", videoLink.trim());
                    if (ValidUtils.isNotEmptyList(links)) {
                        for (int i = 0; i < links.size(); i++) {
                            SugarRecord.delete(links.get(i));
                        }
                        LogUtils.debug("wdd== analyzedLinks del_video ");
                    }
                }
            } catch (Throwable throwable) {
            }
            try {
                AnalyzedLink video = new AnalyzedLink();
                String oldPlayLink = nwVideoInfo.getOldUrl();
                if (ValidUtils.isNotEmpty(oldPlayLink)) {
                    video.setUrl(nwVideoInfo.getOldUrl());
                }
                video.setParsingStatus(1);
                video.setParsingTime(new Date().getTime());
                video.setPlatform(nwVideoInfo.getPlatform());
                NewNwVideoInfo.VideoInfo videoInfo = nwVideoInfo.getVideoInfo();
                if (ValidUtils.isNotNull(videoInfo)) {
                    video.setCoverPath(videoInfo.getCover());
                    video.setWmVideoUrl(videoInfo.getUrl());
                }
                video.save();
            } catch (Throwable throwable) {

            }
            TtdApplication.getInstance().logEvent("Check_Link_Success", "checkingVideoLinkSuccess", "解析链接成功", IndexFragment.class.getName());
            if (TtdApplication.getInstance().isEffectiveSubscription()) {
                TtdApplication.getInstance().logEvent("Check_Link_SuccessPro", "checkingVideoLinkSuccess", "解析链接成功", IndexFragment.class.getName());
            } else {
                TtdApplication.getInstance().logEvent("Check_Link_SuccessFree", "checkingVideoLinkSuccess", "解析链接成功", IndexFragment.class.getName());
            }
            if (channel == 6) {
                TtdApplication.getInstance().logEvent("check_video_link_by_tikmate_success", "check_video_link_by_tikmate_success", "tikmate方案链接解析成功", IndexFragment.class.getName());
                try {
                    mPresenter.reportDownloadTask(channel, nwVideoInfo.getOldUrl(), 1);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else if (channel == 7) {
                TtdApplication.getInstance().logEvent("check_video_link_by_musicaldown_success", "check_video_link_by_musicaldown_success", "musicaldown  方案链接解析成功", IndexFragment.class.getName());
                try {
                    mPresenter.reportDownloadTask(channel, nwVideoInfo.getOldUrl(), 1);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            if (isNewLink(nwVideoInfo.getOldUrl())) {
                TtdApplication.getInstance().logEvent("CheckLink_Sucess_User", "checkingVideoLinkSuccess", "解析链接成功，同一个链接算一次", IndexFragment.class.getName());
            }
            if (isNewLink(nwVideoInfo.getOldUrl())) {
                linkRecords.put("videoLink", nwVideoInfo.getOldUrl());
            }
            refreshDownloadButton();
            TtdApplication.getInstance().parsedVideo = nwVideoInfo;
            String oldLink = nwVideoInfo.getOldUrl();
            if (ValidUtils.isNotEmpty(oldLink)) {
                TtdApplication.getInstance().parsedVideo.setOldUrl(oldLink);
            }
            // New empty objects discard the previous video's progress and record; showParsedVideo
            // below needs currentVideo to exist.
            TtdApplication.getInstance().downloadFileInfo = new VideoDownloadFileInfo();
            TtdApplication.getInstance().currentVideo = new NwVideoInfo();
            if (TtdApplication.getInstance().isEffectiveSubscription()) {
                try {
                    showParsedVideo();
                } catch (Throwable throwable) {
                }
            } else if (TtdApplication.getInstance().showAnalysisResult) {
                try {
                    showParsedVideo();

                } catch (Throwable throwable) {
                }
            }
            Integer isPreLoadAds = 2;
            try {
                isPreLoadAds = TtdApplication.getInstance().getAppConfig().getIsPreLoadAds();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            //开关打开，且播放次数符合预加载广告条件
            try {
                // Preloading needs config isPreLoadAds 1 and the play count to meet the same rule
                // used for the download interstitial.
                if (1 == isPreLoadAds.intValue()) {
                    int showAdPosition = TtdApplication.getInstance().getPlayCount();
                    if (TtdApplication.getInstance().shouldShowInterstitialAfterDownload(showAdPosition)) {
                        TtdApplication.getInstance().preloadInterstitial(true);
                    }
                }
            } catch (Throwable throwable) {

            }
        }
        try {
            clearLinkInput(true);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        LogUtils.debug("wdd_onDestroy homefragemt");
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(UpdateVipInfoEvent event) {
        refreshDownloadButton();
    }

    /**
     * Clears the per-link record so the next parse counts as new again, and refreshes the label;
     * position 0 also logs the tab tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(SwitchMoreWallet event) {
        linkRecords.clear();
        refreshDownloadButton();
        if (event.getCurrentPosition() == 0) {
            TtdApplication.getInstance().logEvent("Click_Tag_Download", "SwitchMoreWallet", "切换到下载导航标签", IndexFragment.class.getName());
        }
    }

    /**
     * Set by the ShareLink event, which schedules its own auto-paste; onResume then skips its
     * foreground paste once and clears the flag.
     */
    boolean fromShare;

    /**
     * Re-reads the ad plan, and after a return to the foreground schedules an auto-paste in 500 ms
     * unless a share already did. The label is refreshed unless an analysis is running.
     * super.onResume runs inside the same try as the steps before it.
     */
    @Override
    public void onResume() {
        LogUtils.debug("tiktok== IndexFragment_onResume");
        try {
            AppConfigInfo appConfigInfo = TtdApplication.getInstance().getAppConfig();
            if (ValidUtils.isNotNull(appConfigInfo)) {
                String appPlan = appConfigInfo.getAdPlan();
                if (ValidUtils.isNotEmpty(appPlan) && "B".equals(appPlan)) {
                    analyticPriority = false;
                } else {
                    appPlan = "A";
                    analyticPriority = true;
                }
                LogUtils.debug("wdd== ParseAuthority_adPlan " + appPlan + " isAnalyticPriority " + analyticPriority);
            }
            if (TtdApplication.getInstance().backToForeground) {
                if (!fromShare) {
                    TtdApplication.getInstance().backToForeground = false;
                    delayHandler.sendEmptyMessageDelayed(1, 500);
                    LogUtils.debug("tiktok== IndexFragment==_前台");
                }

            }
            fromShare = false;
            KeyboardUtils.hideKeyboard(getActivity(), tv_pb_size);
            super.onResume();
        } catch (Throwable throwable) {
        }
        try {
            if (!analyzing) {
                refreshDownloadButton();
            }
        } catch (Throwable throwable) {

        }
    }

    /**
     * Continues a download after a rewarded ad, only under ad plan B; isShowAd true skips the
     * interstitial, and standby false keeps the normal downloader mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(VideoDownloadEvent event) {
        if (!analyticPriority) {
            LogUtils.debug("tiktok== KEY_AUTO_DOWNLOAD_VIDEO VideoDownloadEvent 自动下载");
            TtdApplication.getInstance().logEvent("auto_download_wm_video", "VideoDownloadEvent", "看完激励视频，自动下载", IndexFragment.class.getName());
            autoDownloadVideo(event.isAutoDownload(), false, true);
        }
    }

    /**
     * Code 600 opens the web panel with a security-verification title and a back button; any other
     * code hides the panel and clears the title. In both cases a non-empty videoLink is then sent
     * to the presenter for parsing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(NwVideoWorksEvent event) {
        try {
            if (ValidUtils.isNotNull(event) && event.getRosCode() == 600) {
                TtdApplication.getInstance().logEvent("account_security_verification", "account_security_verification", "Tiktok安全验证", IndexFragment.class.getName());
                if (ValidUtils.isNotNull(iv_left)) {
                    iv_left.setVisibility(View.VISIBLE);
                }
                if (ValidUtils.isNotNull(toolbar_title)) {
                    toolbar_title.setVisibility(View.VISIBLE);
                    toolbar_title.setText(getString(R.string.security_verification_str));
                }
                if (ValidUtils.isNotNull(rl_toolbar)) {
                    rl_toolbar.setVisibility(View.VISIBLE);
                }
                if (ValidUtils.isNotNull(web_container)) {
                    web_container.setVisibility(View.VISIBLE);
                }
                if (ValidUtils.isNotNull(ll_webView)) {
                    ll_webView.setVisibility(View.VISIBLE);
                }
            } else if (ValidUtils.isNotNull(ll_webView)) {
                ll_webView.setVisibility(View.GONE);
                if (ValidUtils.isNotNull(toolbar_title)) {
                    toolbar_title.setText("");
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }


        try {
            if (ValidUtils.isNotEmpty(videoLink.trim())) {
                mPresenter.parseVideoLink(videoLink.trim());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Web-view parse failed: stops the analysis and shows the panel. Codes 1000 and 1001 show the
     * error text as the title; task types below 6 keep the web container visible, 6 and above hide
     * it. Code 1002 shows the invalid-link title. The link's rows are then replaced with a failed
     * row, videoLink is cleared while the box keeps its text, and the screen is reset.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(MyWebViewErrorEvent event) {
        LogUtils.error("MyWebViewErrorEvent 终止解析");
        analyzing = false;
        analysisDone = false;
        if (ValidUtils.isNotNull(ll_webView)) {
            ll_webView.setVisibility(View.VISIBLE);
        }
        try {
            if (ValidUtils.isNotNull(event) && ValidUtils.isNotEmpty(event.getDescription())) {
                if (ValidUtils.isNotNull(toolbar_title)) {
                    toolbar_title.setVisibility(View.VISIBLE);
                }
                if (ValidUtils.isNotNull(rl_toolbar)) {
                    rl_toolbar.setVisibility(View.VISIBLE);
                }

                if (event.getErrorCode() == 1001 || event.getErrorCode() == 1000) {
                    String description = event.getDescription();
                    toolbar_title.setText(description);
                    if (event.getErrorCode() == 1001) {
                        TtdApplication.getInstance().logEvent("tiktok_video_link_not_found", "tiktok_video_link_not_found", "原始视频notFound，暂时无法访问", IndexFragment.class.getName());
                    }
                    if (event.getTaskType() < 6) {
                        if (ValidUtils.isNotNull(iv_left)) {
                            iv_left.setVisibility(View.GONE);
                        }
                        if (ValidUtils.isNotNull(web_container)) {
                            web_container.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (ValidUtils.isNotNull(web_container)) {
                            web_container.setVisibility(View.GONE);
                        }
                        if (ValidUtils.isNotNull(iv_left)) {
                            iv_left.setVisibility(View.GONE);
                        }
                        if (event.getTaskType() == 6) {
                            TtdApplication.getInstance().logEvent("check_video_link_by_tikmate_fail", "check_video_link_by_tikmate_fail", "tikmate方案链接解析解析失败", IndexFragment.class.getName());
                        }
                    }
                    LogUtils.debug("share=== onError" + getString(R.string.check_fail_str));
                    refreshDownloadButton();
                } else if (event.getErrorCode() == 1002) {
                    if (ValidUtils.isNotNull(iv_left)) {
                        iv_left.setVisibility(View.GONE);
                    }
                    toolbar_title.setText(getString(R.string.Invalid_link_str));
                    if (ValidUtils.isNotNull(web_container)) {
                        web_container.setVisibility(View.GONE);
                    }
                }

            }
            try {
                if (ValidUtils.isNotEmpty(videoLink)) {
                    List<AnalyzedLink> links = SugarRecord.find(AnalyzedLink.class, "url = ?", videoLink.trim());
                    if (ValidUtils.isNotEmptyList(links)) {
                        for (int i = 0; i < links.size(); i++) {
                            SugarRecord.delete(links.get(i));
                        }
                        LogUtils.debug("wdd== NwVideoInfo del_video ");
                    }
                }
            } catch (Throwable throwable) {
            }
            try {
                AnalyzedLink video = new AnalyzedLink();
                if (ValidUtils.isNotEmpty(videoLink)) {
                    video.setUrl(videoLink.trim());
                }
                video.setParsingStatus(2);
                video.setParsingTime(new Date().getTime());
                video.setPlatform("tiktok");
                video.save();
            } catch (Throwable throwable) {

            }

            try {
                clearLinkInput(false);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            LogUtils.debug("share=== onError" + getString(R.string.check_fail_str));
            refreshDownloadButton();
            try {
                showEmptyState();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } catch (Throwable throwable2) {
        }


    }

    /**
     * Closes the downloading dialog and its MREC 4 s later, giving a shown ad a moment on screen;
     * if posting fails it closes at once.
     */
    public void dismissLoadingDelayed() {
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingDialog();
                }
            }, 4000);
        } catch (Throwable throwable) {
            try {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        try {
                            AdManager.getInstance().getMrecManager().destroy();
                        } catch (Throwable throwable2) {
                            throwable2.printStackTrace();
                        }
                        loadingDialog.dismiss();
                    }
                }
            } catch (Throwable throwable2) {

            }
        }

    }

    /**
     * Sent once the ad flow allows the result: subscribers always see it, free users only when
     * showAnalysisResult is set and a parse has finished (analysisDone).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(ShowAnalysisResult event) {
        if (TtdApplication.getInstance().isEffectiveSubscription()) {
            try {
                clearLinkInput(true);
                showParsedVideo();
            } catch (Throwable throwable) {
            }
        } else {
            if (TtdApplication.getInstance().showAnalysisResult && analysisDone) {
                try {
                    clearLinkInput(true);
                    showParsedVideo();
                } catch (Throwable throwable) {
                }
            }
        }
    }

    /**
     * Sticky, so a link shared before this fragment registered is still delivered; it is removed
     * at once so it is handled only once. The link goes to the clipboard, and the auto-paste 500
     * ms later reads it from there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getEvent(ShareLink event) {
        EventBus.getDefault().removeStickyEvent(event);
        fromShare = false;
        String link = event.getLink();
        try {
            LogUtils.debug("tiktok== IndexFragment==  ShareLink 接收第三方APP分享的link " + link);
            if (ValidUtils.isNotEmpty(link)) {
                fromShare = true;
                AppUtils.copyToClipboard(getContext(), link);
                delayHandler.sendEmptyMessageDelayed(1, 500);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Overrides dispatchMessage directly. Code 1 runs an automatic paste and loads the home ad;
     * code 2 parses videoLink through the web view (config isUseWebviewCheck 1) or the presenter,
     * only when no analysis is running, and sets analyzing first so repeats are dropped; code 3
     * reports the redirect failure.
     */
    @SuppressLint("HandlerLeak")
    private Handler delayHandler = new Handler() {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        pasteAndAnalyze(false);
                        showAdsLayout(fl_ads, fl_df_ad_load_flag, adContainerView);
                    } catch (Throwable throwable) {
                    }
                    break;
                case 2: {
                    int useWebviewCheck = 2;
                    try {
                        AppConfigInfo appConfigInfo = TtdApplication.getInstance().getAppConfig();
                        if (ValidUtils.isNotNull(appConfigInfo)) {
                            useWebviewCheck = appConfigInfo.getIsUseWebviewCheck();
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    if (!analyzing) {
                        try {
                            analyzing = true;
                            if (useWebviewCheck == 1) {
                                analyzeInWebView(videoLink);
                            } else {
                                mPresenter.parseVideoLink(videoLink);
                            }
                        } catch (Throwable throwable) {
                        }
                    }
                    break;
                }
                case 3:
                    // Reuses the parse-failure path with channel 5 and code 9999, so the failed
                    // row, dialog and input clearing are the same as for a presenter failure.
                    onLogAdsResult(5, false, 9999, "明天再试");
                    break;
                default:
                    break;
            }
        }
    };

}
