/*
 * Shows a settings screen whose rows log an analytics event and then rate the app, share it, send
 * feedback email, open a help guide, check for updates, open a web page or open an about screen.
 * Its two count rows post a SwitchTabEvent over EventBus. initData wires these rows, fills the
 * counts from SugarRecord tables and calls loadAdIfAllowed; the SwitchMoreWallet subscriber
 * repeats the refresh and ad load for position 3, and onResume repeats the ad load.
 * loadAdIfAllowed either hides the ad views or calls loadBannerAd, which resets the shared timing
 * fields and counters and installs a BannerListener on the shared banner manager. That listener
 * updates those fields and reports load, display and click events through the presenter, and paid
 * events to TtdApplication.
 */
package com.calrono.nowatermark.mvp.v.fragment;

import contract.VideoParseContract;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.orm.SugarRecord;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;
import com.elmelio.library.ads.applovin.manager.AdManager;
import com.elmelio.library.ads.applovin.manager.BannerAdManager;
import com.calrono.jess.arms.base.BaseFragment;
import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.jess.arms.integration.EmailHelper;
import com.calrono.jess.arms.mvp.MvpHelper;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.managers.Navigator;
import com.calrono.nowatermark.managers.ShareHelper;
import com.calrono.nowatermark.mvp.model.adpater.HistoryAdapter;
import com.calrono.nowatermark.mvp.model.componet.HomeComponentImpl;
import com.calrono.nowatermark.mvp.m.entity.AnalyzedLink;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.m.entity.AppUpdateInfo;
import com.calrono.nowatermark.mvp.m.entity.DialogMsgInfo;
import com.calrono.nowatermark.mvp.m.entity.NewNwVideoInfo;
import com.calrono.nowatermark.mvp.m.entity.NwVideoInfo;
import com.calrono.nowatermark.mvp.m.entity.SwitchMoreWallet;
import com.calrono.nowatermark.mvp.m.entity.SwitchTabEvent;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;
import com.calrono.nowatermark.mvp.v.activity.MainActivity;
import com.calrono.nowatermark.tools.AppRateUtil;
import com.calrono.nowatermark.tools.AppUpdateChecker;
import com.calrono.nowatermark.tools.AppUtils;
import com.calrono.nowatermark.tools.LogUtils;
import com.calrono.nowatermark.tools.TimeUtils;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings tab. Wires the rate, share, feedback, guide, update, privacy and about rows, shows the
 * stored analyzed and downloaded counts, and hosts the banner ad. Most of the contract's View and
 * HistoryListener callbacks are empty here.
 */
public class AppSettingFragment extends BaseFragment<HomePresenter> implements VideoParseContract.View, HistoryAdapter.HistoryListener {
    /**
     * Each view field here is assigned by AppSettingFragment_ViewBinding, whose lookups are all
     * required, so a layout without one of these IDs fails at bind time rather than later.
     */
    @BindView(R.id.ll_star)
    LinearLayout llStar;
    @BindView(R.id.ll_Share)
    LinearLayout llShare;
    @BindView(R.id.ll_feedback_str)
    LinearLayout llfeedback_str;
    @BindView(R.id.ll_download_help)
    LinearLayout llDownloadHelp;
    @BindView(R.id.ll_check_version)
    LinearLayout llCheckUpdate;
    @BindView(R.id.ll_see_privacy_policy)
    LinearLayout llPrivacyPolicy;
    @BindView(R.id.tv_version)
    TextView tv_version;
    @BindView(R.id.ll_about)
    LinearLayout ll_about;


    @BindView(R.id.tv_checkSize)
    TextView tv_checkSize;
    @BindView(R.id.tv_downloadSize)
    TextView tv_downloadSize;
    @BindView(R.id.ll_checkSize)
    LinearLayout ll_checkSize;
    @BindView(R.id.ll_downloadSize)
    LinearLayout ll_downloadSize;

    @BindView(R.id.fl_df_ad_load_flag)
    FrameLayout fl_df_ad_load_flag;

    @BindView(R.id.fl_ads)
    LinearLayout fl_ads;

    @BindView(R.id.fl_ad_banner)
    LinearLayout adContainerView;


    /**
     * Display and display-failure latencies are measured from this value; loadBannerAd sets it and
     * onLoaded resets it after every successful load.
     */
    long loadStartTime = (new Date()).getTime();
    /**
     * These four counters are zeroed by loadBannerAd; the callback that raises one to 1 is the
     * only one of its kind logged with a nonzero latency.
     */
    int loadedCount = 0;
    int loadFailCount = 0;
    int showCount = 0;
    int displayFailCount = 0;

    /**
     * Every presenter ad event carries this value unchanged, so events from one loadBannerAd call
     * share it; the fallback failure events in initData, getEvent and onResume use it too.
     */
    long sessionStartTime = (new Date()).getTime();

    /**
     * An update request code; AppUpdateChecker.start takes none. The version text shown in
     * tv_version comes from AppUtils.getVersionName() instead, so the two are kept separately.
     */
    private int versionCode = 34;

    public static AppSettingFragment newInstance() {
        return new AppSettingFragment();
    }

    /**
     * attachToRoot is false because the fragment framework attaches the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(@NonNull @org.jetbrains.annotations.NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void setupFragmentComponent(@NonNull @org.jetbrains.annotations.NotNull AppComponent appComponent) {
        // Builds the component with this fragment as its view and asks it to inject into this
        // fragment.
        HomeComponentImpl.builder().appComponent(appComponent).view(this).build().injectAppSettingFragment(this);
    }

    /**
     * The share text is the description, a space, then the title directly followed by the store
     * URL, so description D, title T and URL U give "D TU". The description is also passed
     * separately as shareText's third argument.
     */
    private void shareApp() throws Throwable{
        String appUrl = AppUtils.getAppStoreUrl(getContext());

        String message = getString(R.string.share_description_str);
        final StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(message).append(' ');
        final String title = getString(R.string.my_share_app_btn);
        stringBuffer.append(title).append(appUrl);
        ShareHelper.getInstance().shareText(this.getActivity(), stringBuffer.toString(), message);
    }

    /**
     * Each view is changed only when ValidUtils accepts it. fl_ads is hidden only inside the
     * adContainerView check. Clearing the container's children removes any banner view added by an
     * earlier load.
     */
    private void hideAdViews() throws Throwable {
        if (ValidUtils.isValid(fl_df_ad_load_flag)) {
            fl_df_ad_load_flag.setVisibility(View.GONE);
        }
        if (ValidUtils.isValid(adContainerView)){
            adContainerView.removeAllViews();
            adContainerView.setVisibility(View.GONE);
            fl_ads.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a fresh banner session. The timestamps and counters are reset before the listener is
     * installed, so the first-callback checks below count only callbacks that follow this call.
     */
    public void loadBannerAd(Activity activity) throws Throwable{
        final long createWidgetStart = (new Date()).getTime();

        loadStartTime = (new Date()).getTime();
        loadedCount = 0;
        loadFailCount = 0;
        showCount = 0;
        displayFailCount = 0;
        sessionStartTime = (new Date()).getTime();

        try {
            // Logged in its own try so a reporting failure cannot stop the listener setup and load
            // below.
            presenter.logAdEvent(AdType.BANNER.value, 9, 0, 1, createWidgetStart, "", 0L, sessionStartTime);
        }
        catch (Throwable t){t.printStackTrace();}

        // Clears any listener left by an earlier call before installing a new one bound to this
        // fragment's fields.
        AdManager.getInstance().getBannerManager().setListener(null);
        AdManager.getInstance().getBannerManager().setListener(new BannerAdManager.BannerListener() {
            // Wraps hideAdViews for the delayed Runnable in onClicked, which cannot throw the
            // checked Throwable.
            private void hideAdViewsSafely() {
                try {
                    hideAdViews();
                }
                catch (Throwable t){t.printStackTrace();}
            }

            @Override
            public void onDisplayed(String adUnitId, String networkName) {
                // Latency counts from loadStartTime, which onLoaded resets, so a load at 5000 ms
                // followed by the first display at 5300 ms logs 300; every later display logs 0.
                showCount += 1;
                try {
                    long impressionTime = (new Date()).getTime();
                    if (showCount <= 1) {
                        presenter.logAdEvent(adUnitId, 2, 1, 1, impressionTime, networkName, impressionTime - loadStartTime, sessionStartTime);
                    }
                    else {
                        presenter.logAdEvent(adUnitId, 2, 1, 1, impressionTime, networkName, 0L, sessionStartTime);
                    }
                }
                catch (Throwable t){t.printStackTrace();}
            }

            @Override
            public void onDisplayFailed(String adUnitId, String networkName) {
                // Same rule as onDisplayed: only the first failure of a session carries the time
                // since loadStartTime.
                displayFailCount += 1;
                try {
                    long failTime = (new Date()).getTime();
                    if (displayFailCount <= 1) {
                        presenter.logAdEvent(adUnitId, 2, 2, 1, failTime, networkName, failTime - loadStartTime, sessionStartTime);
                    }
                    else {
                        presenter.logAdEvent(adUnitId, 2, 2, 1, failTime, networkName, 0L, sessionStartTime);
                    }
                }
                catch (Throwable t){t.printStackTrace();}
            }

            // Hiding the banner changes no counter and logs nothing.
            @Override
            public void onHidden(String adUnitId, String networkName) {


            }

            @Override
            public void onLoadFailed(String adUnitId, String message, String networkName) {
                // Only the first load failure reports time since createWidgetStart.
                loadFailCount += 1;
                // Load latency uses createWidgetStart, a local captured when loadBannerAd began,
                // so it does not move when onLoaded resets loadStartTime.
                try {
                    long failTime = (new Date()).getTime();
                    if (loadFailCount <= 1) {
                        presenter.logAdEvent(adUnitId, 1, 2, 1, failTime, networkName, failTime - createWidgetStart, sessionStartTime);
                    }
                    else {
                        presenter.logAdEvent(adUnitId, 1, 2, 1, failTime, networkName, 0L, sessionStartTime);
                    }
                }
                catch (Throwable t){t.printStackTrace();}
            }

            @Override
            public void onLoaded(String adUnitId, String networkName) {
                // The counter is raised first, so the first-load check below still holds even if
                // the view updates throw.
                loadedCount += 1;
                try {
                    // Reveals the banner by hiding the placeholder frame and showing the
                    // container; errors here are dropped so the logging steps still run.
                    if (ValidUtils.isValid(fl_df_ad_load_flag)) {
                        fl_df_ad_load_flag.setVisibility(View.GONE);
                    }
                    if (ValidUtils.isValid(adContainerView)) {
                        adContainerView.setVisibility(View.VISIBLE);
                    }
                }
                catch (Throwable t){}

                try {
                    long loadedTime = (new Date()).getTime();
                    if (loadedCount <= 1) {
                        // With loadBannerAd at 1000 ms and the first load at 1800 ms, this logs
                        // 800; any later load in the session logs 0.
                        presenter.logAdEvent(adUnitId, 1, 1, 1, loadedTime, networkName, loadedTime - createWidgetStart, sessionStartTime);
                    }
                    else {
                        presenter.logAdEvent(adUnitId, 1, 1, 1, loadedTime, networkName, 0L, sessionStartTime);
                    }
                }
                catch (Throwable t){t.printStackTrace();}

                try {
                    // Resetting loadStartTime makes later display latencies count from this load,
                    // and the extra event carries that same timestamp.
                    loadStartTime = (new Date()).getTime();
                    presenter.logAdEvent(adUnitId, 10, 0, 1, loadStartTime, networkName, 0L, sessionStartTime);
                }
                catch (Throwable t){t.printStackTrace();}
            }

            @Override
            public void onPaid(String adUnitId, String action, Bundle params, String networkName) {
                // Revenue goes to TtdApplication instead of the presenter, and no counter changes.
                TtdApplication.getInstance().logAdRevenue(adUnitId, action, params);
            }

            @Override
            public void onClicked(String adUnitId, String networkName) {
                // Each click that canShowBannerAd still allows logs an analytics event, adds 1
                // through addBannerClickCount and reports to the presenter. Otherwise the banner
                // views are hidden one second later.
                if (TtdApplication.getInstance().canShowBannerAd()) {
                    TtdApplication.getInstance().logEvent(AdType.BANNER + "check_ad_banner_user_onclick", "fetchAd", "用户点击横幅广告 " + TimeUtils.formatTime(new Date().getTime()), MainActivity.class.getName());
                    TtdApplication.getInstance().addBannerClickCount(1);

                    try {
                        long clickTime = (new Date()).getTime();
                        presenter.logAdEvent(adUnitId, 5, 1, 1, clickTime, networkName, 0L, sessionStartTime);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
                else {
                    // 点击次数已达上限，延迟隐藏横幅
                    new Handler().postDelayed(() -> hideAdViewsSafely(), 1000L);
                }
            }
        });

        // Stays 1 when the app config or its field cannot be read, which selects PriceType.L
        // below.
        int isUseSingleMediation = 1;
        try {
            isUseSingleMediation = TtdApplication.getInstance().getAppConfig().getIsUseSingleMediation();
        }
        catch (Throwable t){};

        // 1 loads with PriceType.L and any other value with PriceType.H; the flag is also passed
        // through to loadAd.
        if (isUseSingleMediation == 1) {
            AdManager.getInstance().getBannerManager().loadAd(adContainerView, activity, PriceType.L, isUseSingleMediation);
        }
        else {
            AdManager.getInstance().getBannerManager().loadAd(adContainerView, activity, PriceType.H, isUseSingleMediation);
        }
    }

    /**
     * There are three outcomes. An effective subscription hides the ad views. Otherwise
     * canShowBannerAd decides between showing fl_ads and loading a banner, or hiding the views and
     * logging the refusal.
     */
    public void loadAdIfAllowed() throws Throwable{
        if (!TtdApplication.getInstance().isEffectiveSubscription()) {
            LogUtils.debug(TAG + "tiktok== show open ad ==== ");
            boolean canOnclick = TtdApplication.getInstance().canShowBannerAd();
            if (canOnclick) {
                try {
                    fl_ads.setVisibility(View.VISIBLE);
                }catch (Throwable t){}

                // Errors from loadBannerAd stop here silently, so callers only see exceptions from
                // hideAdViews or from the subscription and permission checks.
                try {
                    TtdApplication.getInstance().logEvent(AdType.BANNER + "_ad_load_start", "fetchAd", "用户开始拉取广告 " + TimeUtils.formatTime((new Date()).getTime()), MainActivity.class.getName());
                    loadBannerAd(this.getActivity());
                }catch (Throwable s){}
            }
            else {
                hideAdViews();
                TtdApplication.getInstance().logEvent(AdType.BANNER + "not_onclick_num_banner_ads", "not_onclick_num_banner_ads", "点击次数超出横幅每日最大允许的配额 " + TimeUtils.formatTime(new Date().getTime()), MainActivity.class.getName());
            }
        }
        else {
            hideAdViews();
        }
    }

    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) throws Exception {
        tv_version.setText(this.getString(R.string.version_text) + " " + AppUtils.getVersionName());

        // Each of the seven action rows below logs its analytics event before acting and keeps the
        // action in its own try, so a failing helper does not crash the click.
        llStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtdApplication.getInstance().logEvent("Click_Setting_RateUs", "llStar", "设置-评价按钮", AppSettingFragment.class.getName());
                try {
                    AppRateUtil.rateApp(getActivity());
                }catch (Throwable t){}
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtdApplication.getInstance().logEvent("Click_Setting_Share", "llShare", "设置-分享按钮", AppSettingFragment.class.getName());

                try {
                    shareApp();
                }catch (Throwable t){}
            }
        });

        llfeedback_str.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtdApplication.getInstance().logEvent("Click_Setting_feedback_str", "llfeedback_str", "设置-反馈按钮", AppSettingFragment.class.getName());
                try {
                    // EmailHelper.init runs on every click, immediately before sendEmail.
                    EmailHelper.init();
                    EmailHelper.sendEmail(getActivity(), getResources().getString(R.string.feedback_str), "");
                }catch (Throwable t){}
            }
        });

        llDownloadHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtdApplication.getInstance().logEvent("Click_Setting_HowtoDownload", "llDownloadHelp", "设置-怎样下载指南按钮", AppSettingFragment.class.getName());
                try {
                    // Reuses the welcome screen with argument 1 as the download guide.
                    Navigator.getInstance().openWelcome(getActivity(), 1);
                }
                catch (Throwable t){
                    t.printStackTrace();
                }
            }
        });

        llCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //检测更新版本
                TtdApplication.getInstance().logEvent("Click_Setting_ChectUpate", "llCheckUpdate", "设置-版本更新", AppSettingFragment.class.getName());
                try {
                    AppUpdateChecker.start(getActivity(), true, false);
                }catch (Throwable t){}
            }
        });

        llPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtdApplication.getInstance().logEvent("Click_Setting_Private", "llPrivacyPolicy", "设置-隐私政策按钮", AppSettingFragment.class.getName());
                try {
                    // The page title comes from the see_privacy_policy string.
                    Navigator.getInstance().openWebUrl(getActivity(), "https://privacy.example/policy", getString(R.string.see_privacy_policy));
                }
                catch (Throwable t){
                    t.printStackTrace();
                }
            }
        });

        ll_about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtdApplication.getInstance().logEvent("Click_Setting_About", "ll_about", "设置-关于App按钮", AppSettingFragment.class.getName());
                try {
                    Navigator.getInstance().openAbout(getActivity(), "");
                }
                catch (Throwable t){
                    t.printStackTrace();
                }
            }
        });

        // The downloads row posts tab 1 and the analyzed row posts tab 2, for a SwitchTabEvent
        // subscriber to act on.
        ll_downloadSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SwitchTabEvent(1));
            }
        });

        ll_checkSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SwitchTabEvent(2));
            }
        });
        // Counts and the ad load sit in separate tries, so a database error does not block the
        // banner.
        try {
            refreshCounts();
        }
        catch (Throwable t){
            t.printStackTrace();
        }

        try {
            loadAdIfAllowed();
        }
        catch (Throwable t){
            // Only exceptions escaping loadAdIfAllowed reach here. They are reported as a banner
            // event with values 8 and 2, and any error in that report is dropped.
            try {
                long bannerStartTime = (new Date()).getTime();
                presenter.logAdEvent(AdType.BANNER.value, 8, 2, 1, bannerStartTime, "", 0L, sessionStartTime);
            }
            catch (Throwable f){}
        }
    }

    /**
     * Runs on the main thread because it updates views; every position other than 3 is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //订阅事件
    public void getEvent(SwitchMoreWallet event){
        if(event.getCurrentPosition() == 3) {
            TtdApplication.getInstance().logEvent("Click_Index_setting", "mRightIv-Setting", "设置", AppSettingFragment.class.getName());
            try {
                refreshCounts();
            }
            catch (Throwable t){
                t.printStackTrace();
            }

            try {
                loadAdIfAllowed();
            }
            catch (Throwable t){
                try {
                    long bannerStartTime = (new Date()).getTime();
                    presenter.logAdEvent(AdType.BANNER.value, 8, 2, 1, bannerStartTime, "", 0L, sessionStartTime);
                }
                catch (Throwable f){}
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.info("dev === onResume " + AppSettingFragment.class.getName());
        // Every resume repeats loadAdIfAllowed, so returning to this screen starts a new banner
        // session with reset counters whenever ads are allowed. The counts are not refreshed here.
        try {
            loadAdIfAllowed();
        }
        catch (Throwable t){
            try {
                long bannerStartTime = (new Date()).getTime();
                presenter.logAdEvent(AdType.BANNER.value, 8, 2, 1, bannerStartTime, "", 0L, sessionStartTime);
            }
            catch (Throwable f){}
        }
    }

    /**
     * 刷新已解析和已下载的数量
     */
    private void refreshCounts() throws Throwable {
        // Each value is the row count of one table, so an empty table shows "0". Downloads come
        // from NwVideoInfo and analyzed links from AnalyzedLink.
        long downloadCount = SugarRecord.count(NwVideoInfo.class);
        long checkCount = SugarRecord.count(AnalyzedLink.class);
        tv_checkSize.setText(String.valueOf(checkCount));
        tv_downloadSize.setText(String.valueOf(downloadCount));
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void launchActivity(Intent intent) {
        // Launching, loading state and closing are delegated to MvpHelper with this fragment;
        // showMessage and the callbacks after hideLoading do nothing.
        MvpHelper.launchActivity(this, intent);
    }

    @Override
    public void showLoading() {
        MvpHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        MvpHelper.hideLoading(this);
    }

    @Override
    public void killMyself() {
        MvpHelper.killMyself(this);
    }

    @Override
    public void onVideoParsed(int status, boolean success, int code, final NewNwVideoInfo info, String errorMsg) {

    }

    @Override
    public void onParseError(@NonNull Throwable throwable) {

    }

    @Override
    public void onLogAdsResult(int result, boolean status, int code, String err) {

    }

    @Override
    public void onUpdateChecked(AppUpdateInfo result) {

    }

    @Override
    public void onUpdateError(@NonNull Throwable throwable) {

    }

    @Override
    public void onExtractSuccess(int status, NwVideoInfo nwVideoInfo) {

    }

    @Override
    public void onUploadResult(boolean success, int status, String resultStr) {

    }

    @Override
    public void onParseReportResult(boolean success, int status, String resultStr) {

    }

    @Override
    public void onConfigLoaded(boolean success, int code, AppConfigInfo resultInfo, String resultMsg) {

    }

    @Override
    public void onDailyLimitResult(boolean success, int code, String resultMsg) {

    }

    @Override
    public void onDataReceived(@Nullable @org.jetbrains.annotations.Nullable Object data) {

    }

    @Override
    public void onDeleteItem(int position) {

    }

    @Override
    public void onTrackResult(boolean success, int code, String resultMsg) {

    }

    @Override
    public void showDialog(boolean canDismissDialog, int requestCode, String errorMsg, final DialogMsgInfo appInfo) {

    }
}
