/*
 * Shows the user's saved video records in two lists read from the NW_VIDEO_INFO table through
 * SugarRecord, newest create_time first: rows whose download_success is below 2, and rows where it
 * equals 2. Either list can delete an entry together with its cover and video files. initData
 * wires both adapters, loads both lists, routes the history adapter's interstitial ad callbacks to
 * presenter.logAdEvent and then tries to start a banner ad; the EventBus tab-switch event and
 * onExtractSuccess repeat the reload. The banner loads only without an effective subscription and
 * while the application allows banners; otherwise the ad views are hidden. The timestamp fields
 * are shared by all ad callbacks and are reset when a new request starts, so logged durations
 * count from the latest request.
 */
package com.calrono.nowatermark.mvp.v.fragment;

import contract.VideoParseContract;

import android.app.Activity;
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
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.m.entity.AppUpdateInfo;
import com.calrono.nowatermark.mvp.m.entity.DialogMsgInfo;
import com.calrono.nowatermark.mvp.m.entity.NewNwVideoInfo;
import com.calrono.nowatermark.mvp.m.entity.NwVideoInfo;
import com.calrono.nowatermark.mvp.m.entity.SwitchMoreWallet;
import com.calrono.nowatermark.mvp.model.adpater.DownloadHistoryAdapter;
import com.calrono.nowatermark.mvp.model.adpater.HistoryAdapter;
import com.calrono.nowatermark.mvp.model.componet.HomeComponentImpl;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;
import com.calrono.nowatermark.mvp.v.activity.MainActivity;
import com.calrono.nowatermark.mvp.v.view.ListViewInScrollView;
import com.calrono.nowatermark.mvp.v.view.ToastIos;
import com.calrono.nowatermark.tools.FileUtils;
import com.calrono.nowatermark.tools.LogUtils;
import com.calrono.nowatermark.tools.TimeUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * The fragment acts as its own delete listener for the history list and as the contract view that
 * receives a HomePresenter; the contract results it has no use for are left empty further down.
 */
public class DownloadedFragment extends BaseFragment<HomePresenter> implements VideoParseContract.View, HistoryAdapter.HistoryListener {
    /**
     * Parent container of both lists; each loader makes it visible before querying.
     */
    @BindView(R.id.ll_download)
    LinearLayout ll_download;
    @BindView(R.id.lv_download_history)
    ListViewInScrollView lvDownloadHistory;
    @BindView(R.id.tv_history_video_size)
    TextView tvHistoryVideoSize;

    /**
     * List and "(n)" count label for rows whose download_success equals 2.
     */
    @BindView(R.id.lv_download_history_failure)
    ListViewInScrollView downloadHistoryFailure;
    @BindView(R.id.tv_download_failure_size)
    TextView downloadFailureSize;

    /**
     * The banner manager loads the banner view into this container; hideAdViews empties it.
     */
    @BindView(R.id.fl_ad_banner)
    LinearLayout adContainerView;
    @BindView(R.id.fl_ads)
    LinearLayout fl_ads;

    /**
     * Placeholder that stays until a banner loads, and is hidden on load or when the ads are
     * hidden.
     */
    @BindView(R.id.fl_df_ad_load_flag)
    FrameLayout fl_df_ad_load_flag;

    /**
     * Both lists are still null when initData creates the adapters, so the adapters get their rows
     * later through setItems in the loaders.
     */
    private List<NwVideoInfo> downloadHistoryList;
    private List<NwVideoInfo> downloadFailureList;

    private HistoryAdapter historyAdapter;
    private DownloadHistoryAdapter failureAdapter;

    /**
     * Start of the latest ad request, banner load or interstitial fetch; show durations subtract
     * it from the current time, e.g. a request at 10000 ms and a show at 12500 ms log 2500.
     */
    long requestTime = new Date().getTime();
    /**
     * Set only in onAdRequested, so interstitial failure and fresh-fetch durations always count
     * from the request, even after requestTime moves on a fetch.
     */
    long loadTime = new Date().getTime();
    /**
     * Passed as the last argument of every interstitial event and reset on each interstitial
     * request, grouping the events of one request.
     */
    long sessionTime = new Date().getTime();

    public static DownloadedFragment newInstance() {
        return new DownloadedFragment();
    }

    /**
     * Declared to throw Throwable, so every caller wraps it in a try/catch that ignores the
     * failure. Both branches hand the query result to the adapter and refresh it, so the list is
     * replaced even when the query returns nothing, and the label then reads "(0)".
     */
    private void loadDownloadHistory() throws Throwable {
        if (ValidUtils.isNotNull(ll_download))
            ll_download.setVisibility(View.VISIBLE);
        LogUtils.debug("wdd === getDownloadData ");
        // The same "2" is the boundary for both lists: this query takes rows below it and the
        // failure query takes rows equal to it, so a row with 2 shows only in the failure list and
        // a row with 3 shows in neither.
        String[] failedStatus = new String[]{"2"};
        downloadHistoryList = SugarRecord.findWithQuery(NwVideoInfo.class, "SELECT *  FROM NW_VIDEO_INFO WHERE download_success < ?  ORDER BY create_time  desc", failedStatus);
        if (ValidUtils.isNotEmpty(downloadHistoryList)) {
            // Label format is the count in brackets, e.g. three rows give "(3)".
            tvHistoryVideoSize.setText(("(" + downloadHistoryList.size() + ")"));
            historyAdapter.setItems(downloadHistoryList);
            historyAdapter.notifyDataSetChanged();
            LogUtils.info("download==  video download history");

        } else {
            historyAdapter.setItems(downloadHistoryList);
            historyAdapter.notifyDataSetChanged();
            tvHistoryVideoSize.setText(("(" + 0 + ")"));
        }
    }

    /**
     * Same flow as loadDownloadHistory but for the equals-2 rows and the failure adapter; it
     * declares no checked exception, although runtime errors still reach the callers' catch
     * blocks.
     */
    private void loadDownloadFailureHistory() {
        if (ValidUtils.isNotNull(ll_download))
            ll_download.setVisibility(View.VISIBLE);
        LogUtils.debug("wdd === getDownloadFailureData ");
        String[] failedStatus = new String[]{"2"};
        downloadFailureList = SugarRecord.findWithQuery(NwVideoInfo.class, "SELECT *  FROM NW_VIDEO_INFO WHERE download_success = ? ORDER BY create_time  desc", failedStatus);
        if (ValidUtils.isNotEmpty(downloadFailureList)) {
            downloadFailureSize.setText(("(" + downloadFailureList.size() + ")"));
            failureAdapter.setItems(downloadFailureList);
            failureAdapter.notifyDataSetChanged();
            LogUtils.info("download==  video download fail history");

        } else {
            failureAdapter.setItems(downloadFailureList);
            failureAdapter.notifyDataSetChanged();
            downloadFailureSize.setText(("(" + 0 + ")"));
        }
    }

    /**
     * Inflates without attaching to the container; the fragment framework attaches the returned
     * view.
     */
    @Override
    public View initView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_downloaded, container, false);
    }

    /**
     * Builds the dependency component with this fragment as the view and injects into it.
     */
    @Override
    public void setupActivityComponent(@NonNull @NotNull AppComponent appComponent) {
        HomeComponentImpl.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectDownloadedFragment(this);
    }

    /**
     * position indexes downloadHistoryList, the same list the adapter was given, so adapter
     * positions match. Files are deleted first, then the in-memory row, then the database row; any
     * throw stops the remaining steps and is only logged, so a failed file delete leaves the list
     * and database untouched, and an out-of-range position is caught the same way.
     */
    @Override
    public void onDeleteItem(int position) {
        try {
            if (ValidUtils.isNotEmpty(downloadHistoryList)) {

                NwVideoInfo info = downloadHistoryList.get(position);

                // Full path is directory plus "/" plus name, e.g. "/x/covers" and "a.jpg" give
                // "/x/covers/a.jpg".
                FileUtils.deleteFile((info.getCoverPath() + "/" + info.getCoverName()));
                FileUtils.deleteFile((info.getFilePath() + "/" + info.getFileName()));
                downloadHistoryList.remove(position);
                historyAdapter.setItems(downloadHistoryList);
                historyAdapter.notifyDataSetInvalidated();//启用刷新数据源并调用视图重绘
                // The row is removed from the screen before the database; if this delete throws,
                // the entry disappears now but returns on the next reload.
                SugarRecord.delete(info);
                if (ValidUtils.isNotEmpty(downloadHistoryList)) {
                    tvHistoryVideoSize.setText(("(" + downloadHistoryList.size() + ")"));
                    historyAdapter.setItems(downloadHistoryList);
                    historyAdapter.notifyDataSetChanged();
                    LogUtils.info("download==  video download history");

                } else {
                    historyAdapter.setItems(downloadHistoryList);
                    historyAdapter.notifyDataSetChanged();
                    tvHistoryVideoSize.setText(("(" + 0 + ")"));
                }
                LogUtils.info("download==  video del  success");
                // The success toast is reached only when every step above completed without
                // throwing.
                ToastIos.getInstance().show(R.drawable.success_icon, getString(R.string.file_del_success));
            }
        } catch (Throwable throwable) {
            LogUtils.info("download==  video  del 文件删除失败 ");
        }
    }

    /**
     * Banner counters, reset by loadBannerAd. Each banner callback bumps its own counter and only
     * the first event of each kind logs a measured duration; later ones, e.g. a refreshed banner's
     * second load, log 0.
     */
    int loadedCount = 0;
    int failedCount = 0;
    int displayCount = 0;
    int displayFailCount = 0;
    /**
     * Passed as the last argument of every banner event; loadBannerAd resets it, and the fallback
     * logging in initData and getEvent reuses it.
     */
    long startTime = new Date().getTime();

    /**
     * Order matters: the adapters must exist before the loaders call setItems on them, and the ad
     * callback must be set before the banner starts. If a loader throws, the catch hides it and
     * the lists stay as they were.
     */
    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        historyAdapter = new HistoryAdapter(getActivity(), downloadHistoryList, R.layout.layout_download_history_list_item);
        lvDownloadHistory.setAdapter(historyAdapter);

        failureAdapter = new DownloadHistoryAdapter(getActivity(), downloadFailureList, R.layout.layout_download_fail_history_list_item);
        downloadHistoryFailure.setAdapter(failureAdapter);
        // Mirrors onDeleteItem for the failure list: files, then in-memory row, then database row,
        // with any throw only logged.
        failureAdapter.setDeleteListener(new DownloadHistoryAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                try {
                    if (ValidUtils.isNotEmpty(downloadFailureList)) {

                        NwVideoInfo info = downloadFailureList.get(position);
                        FileUtils.deleteFile((info.getCoverPath() + "/" + info.getCoverName()));
                        FileUtils.deleteFile((info.getFilePath() + "/" + info.getFileName()));
                        downloadFailureList.remove(position);
                        failureAdapter.setItems(downloadFailureList);
                        failureAdapter.notifyDataSetInvalidated();//启用刷新数据源并调用视图重绘
                        SugarRecord.delete(info);
                        if (ValidUtils.isNotEmpty(downloadFailureList)) {
                            downloadFailureSize.setText(("(" + downloadFailureList.size() + ")"));
                            failureAdapter.setItems(downloadFailureList);
                            failureAdapter.notifyDataSetChanged();
                            LogUtils.info("download==  video download history");

                        } else {
                            downloadFailureSize.setText(("(" + 0 + ")"));
                        }
                        LogUtils.info("download==  video del  success");
                        ToastIos.getInstance().show(R.drawable.success_icon, getString(R.string.file_del_success));
                    }

                } catch (Throwable throwable) {
                    LogUtils.info("download==  video  del 文件删除失败 ");
                }
            }
        });

        // Delete events from the history adapter go to onDeleteItem.
        historyAdapter.setListener(this);

        // Both loaders share one try, so if the history load throws, the failure list is not
        // loaded at all.
        try {
            loadDownloadHistory();
            loadDownloadFailureHistory();
        } catch (Throwable throwable) {
        }

        // The old callback is cleared before the new one is set.
        historyAdapter.setAdCallback(null);
        // Interstitial callbacks, each turned into presenter.logAdEvent with fixed numeric codes,
        // a timestamp, the network name and an elapsed time; any logging error only prints a stack
        // trace, so an ad event never breaks the screen.
        historyAdapter.setAdCallback(new HistoryAdapter.AdCallback() {
            @Override
            public void onAdShown(String adType, String networkName) {
                try {
                    long currentTime = new Date().getTime();
                    // Duration is now minus requestTime, e.g. a request at 1000 ms and a show at
                    // 4000 ms log 3000; after a fetch it counts from the fetch instead.
                    presenter.logAdEvent(networkName, 2, 1, 2, currentTime, networkName, currentTime - requestTime, sessionTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdSkipped(String adType, String networkName) {
                try {
                    long currentTime = new Date().getTime();
                    presenter.logAdEvent(networkName, 2, 2, 2, currentTime, networkName, currentTime - requestTime, sessionTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdClosed(String adType, String networkName) {
                try {
                    long currentTime = new Date().getTime();
                    // Closing passes 0 as the duration.
                    presenter.logAdEvent(networkName, 3, 1, 2, currentTime, networkName, 0, sessionTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdFailed(String adType, String lastError, String networkName) {
                try {
                    long currentTime = new Date().getTime();
                    // On failure the error text takes the first argument, where other events put
                    // the network name or ad type, and the duration counts from loadTime.
                    presenter.logAdEvent(lastError, 1, 2, 2, currentTime, networkName, currentTime - loadTime, sessionTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdRequested(String adType) {
                // All three clocks restart here, before logging, so every later interstitial
                // callback measures from this request.
                requestTime = new Date().getTime();
                loadTime = new Date().getTime();
                sessionTime = new Date().getTime();
                try {
                    // Logs AdType.INTERSTITIAL.value rather than the adType argument.
                    presenter.logAdEvent(AdType.INTERSTITIAL.value, 9, 0, 2, loadTime, "", 0, sessionTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdClicked(String adType, String networkName) {
                try {
                    long currentTime = new Date().getTime();
                    presenter.logAdEvent(adType, 5, 1, 2, currentTime, networkName, 0, sessionTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdLoadFailed(String adType) {
                try {
                    long currentTime = new Date().getTime();
                    presenter.logAdEvent(adType, 8, 2, 2, currentTime, "", 0, sessionTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onAdReward(String adType, String eventName, Bundle bundle) {
                // Revenue goes to the application object, not through the presenter.
                TtdApplication.getInstance().logAdRevenue(adType,eventName, bundle);
            }

            @Override
            public void onAdFetched(String adType, boolean newlyLoaded, String networkName) {

                // The load duration is logged only when newlyLoaded is true, which the log line
                // marks as a fresh load. An ad that was already filled logs only the event below.
                if (newlyLoaded) {
                    LogUtils.info("INTERSTITIA_fetchAdSuccess 全新加载成功 " + DownloadedFragment.this.getClass().getName());
                    try {
                        long currentTime = new Date().getTime();
                        presenter.logAdEvent(adType, 1, 1, 2, currentTime, networkName, currentTime - loadTime, sessionTime);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                } else {
                    LogUtils.info("INTERSTITIA_fetchAdSuccess 存在已经填充 " + DownloadedFragment.this.getClass().getName());
                }

                try {
                    // requestTime moves to the fetch, so a later onAdShown measures fetch-to-show:
                    // a request at 0, a fetch at 2000 and a show at 2500 log 500.
                    requestTime = new Date().getTime();
                    presenter.logAdEvent(adType, 10, 0, 2, requestTime, networkName, 0, sessionTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
        // If the banner decision itself throws, for example from hideAdViews, a failure event is
        // logged with startTime instead, and a failure of that logging is ignored too.
        try {
            loadBannerAdIfAllowed();
        } catch (Throwable throwable) {
            try {
                long currentTime = new Date().getTime();
                presenter.logAdEvent(AdType.BANNER.value, 8, 2, 1, currentTime, "", 0, startTime);
            } catch (Throwable throwable1) {
            }
        }

    }

    /**
     * Resets the counters and clocks, logs a request event, replaces the listener on the AdManager
     * banner manager and starts the load. Each listener method reads the counters and timestamps
     * of this fragment, so a later call to this method changes what earlier listener events would
     * measure against.
     */
    public void loadBannerAd(Activity mainActivity) throws Throwable {
        // Held locally so the first load or load-failure duration counts from this call, even
        // after requestTime has moved.
        long current = new Date().getTime();

        requestTime = new Date().getTime();
        loadedCount = 0;
        failedCount = 0;
        displayCount = 0;
        displayFailCount = 0;
        startTime = new Date().getTime();
        try {
            presenter.logAdEvent(AdType.BANNER.value, 9, 0, 1, current, "", 0, startTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        AdManager.getInstance().getBannerManager().setListener(null);
        AdManager.getInstance().getBannerManager().setListener(new BannerAdManager.BannerListener() {
            @Override
            public void onLoaded(String adUnitId, String networkName) {
                // Counts every load since the last loadBannerAd; only the first logs currentTime
                // minus current, e.g. 1800 for a load 1800 ms after the call, and later loads log
                // 0.
                loadedCount++;
                try {
                    // The view updates have their own catch, so a view error does not skip the
                    // logging below.
                    if (ValidUtils.isNotNull(fl_df_ad_load_flag))
                        fl_df_ad_load_flag.setVisibility(View.GONE);
                    if (ValidUtils.isNotNull(adContainerView))
                        adContainerView.setVisibility(View.VISIBLE);
                } catch (Throwable throwable) {
                }
                try {
                    long currentTime = new Date().getTime();
                    if (loadedCount <= 1)
                        presenter.logAdEvent(adUnitId, 1, 1, 1, currentTime, networkName, currentTime - current, startTime);
                    else
                        presenter.logAdEvent(adUnitId, 1, 1, 1, currentTime, networkName, 0, startTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                try {
                    // requestTime moves to each load, so the first onDisplayed measures
                    // load-to-display.
                    requestTime = new Date().getTime();
                    presenter.logAdEvent(adUnitId, 10, 0, 1, requestTime, networkName, 0, startTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onDisplayed(String adUnitId, String networkName) {
                displayCount++;
                try {
                    long currentTime = new Date().getTime();
                    // The first display logs its elapsed time; repeats log 0.
                    if (displayCount <= 1)
                        presenter.logAdEvent(adUnitId, 2, 1, 1, currentTime, networkName, currentTime - requestTime, startTime);
                    else
                        presenter.logAdEvent(adUnitId, 2, 1, 1, currentTime, networkName, 0, startTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onClicked(String adUnitId, String networkName) {
                // A click is counted and logged only while the application still allows banners;
                // otherwise the banner views are hidden one second later.
                if (TtdApplication.getInstance().canShowBannerAd()) {
                    TtdApplication.getInstance().logEvent(AdType.BANNER + "check_ad_banner_user_onclick", "fetchAd", "用户点击横幅广告 " + TimeUtils.formatTime(new Date().getTime()), MainActivity.class.getName());
                    TtdApplication.getInstance().addBannerClickCount(1);//横幅点击次数+1
                    //点击
                    try {
                        long currentTime = new Date().getTime();
                        presenter.logAdEvent(adUnitId, 5, 1, 1, currentTime, networkName, 0, startTime);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } else {
                    // new Handler() binds to the calling thread's Looper, so the delayed hide runs
                    // on that thread.
                    new Handler().postDelayed(() -> {
                        hideAdViewsSafely();
                    }, 1000);

                }
            }

            @Override
            public void onHidden(String adUnitId, String networkName) {
            }

            // Catches any throwable from hideAdViews so the delayed runnable never throws.
            private void hideAdViewsSafely() {
                try {
                    hideAdViews();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(String adUnitId, String message, String networkName) {
                failedCount++;
                try {
                    long currentTime = new Date().getTime();
                    // The first load failure logs elapsed time from current; later failures log 0.
                    if (failedCount <= 1)
                        presenter.logAdEvent(adUnitId, 1, 2, 1, currentTime, networkName, currentTime - current, startTime);
                    else
                        presenter.logAdEvent(adUnitId, 1, 2, 1, currentTime, networkName, 0, startTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onDisplayFailed(String adUnitId, String networkName) {
                displayFailCount++;
                try {
                    long currentTime = new Date().getTime();
                    // The first display failure logs elapsed time from requestTime; later ones log
                    // 0.
                    if (displayFailCount <= 1)
                        presenter.logAdEvent(adUnitId, 2, 2, 1, currentTime, networkName, currentTime - requestTime, startTime);
                    else
                        presenter.logAdEvent(adUnitId, 2, 2, 1, currentTime, networkName, 0, startTime);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onPaid(String adUnitId, String action, Bundle bundle, String networkName) {
                // Banner revenue is handed to the application object in the same way as
                // interstitial revenue.
                TtdApplication.getInstance().logAdRevenue(adUnitId,action, bundle);
            }
        });

        //获取banner
        int type = 1;
        // type stays 1 when reading the app config, or its getter, throws.
        try {
            type = TtdApplication.getInstance().getAppConfig().getIsUseSingleMediation();
        } catch (Throwable e) {

        }
        // Type 1 loads with PriceType.L, any other value with PriceType.H; the type itself is also
        // passed on.
        if (type == 1) {
            AdManager.getInstance().getBannerManager().loadAd(adContainerView, mainActivity, PriceType.L, type);
        } else {
            AdManager.getInstance().getBannerManager().loadAd(adContainerView, mainActivity, PriceType.H, type);
        }

    }

    /**
     * fl_ads is hidden only when adContainerView is not null; removeAllViews drops any loaded
     * banner view from the container.
     */
    private void hideAdViews() throws Throwable {
        if (ValidUtils.isNotNull(fl_df_ad_load_flag))
            fl_df_ad_load_flag.setVisibility(View.GONE);
        if (ValidUtils.isNotNull(adContainerView)) {
            adContainerView.removeAllViews();
            adContainerView.setVisibility(View.GONE);
            fl_ads.setVisibility(View.GONE);
        }
    }

    /**
     * Three outcomes: an effective subscription hides the ads; no subscription with banners
     * allowed shows fl_ads and loads; no subscription with banners not allowed hides the ads and
     * logs a quota event. Errors from loadBannerAd are swallowed inside, so callers only see
     * throws from hideAdViews or the quota logging.
     */
    public void loadBannerAdIfAllowed() throws Throwable {

        if (!TtdApplication.getInstance().isEffectiveSubscription()) {
            LogUtils.info(TAG + "tiktok== show open ad ==== ");
            if (TtdApplication.getInstance().canShowBannerAd()) {
                try {
                    fl_ads.setVisibility(View.VISIBLE);
                } catch (Throwable throwable) {
                }
                try {
                    TtdApplication.getInstance().logEvent(AdType.BANNER + "_ad_load_start", "fetchAd", "用户开始拉取广告 " + TimeUtils.formatTime(new Date().getTime()), MainActivity.class.getName());
                    loadBannerAd(getActivity());
                } catch (Throwable throwable) {
                }

            } else {
                hideAdViews();
                TtdApplication.getInstance().logEvent(AdType.BANNER + "not_onclick_num_banner_ads", "not_onclick_num_banner_ads", "点击次数超出横幅每日最大允许的配额 " + TimeUtils.formatTime(new Date().getTime()), MainActivity.class.getName());
            }

        } else {
            hideAdViews();
        }
    }

    /**
     * Runs on the main thread; only position 1 reloads both lists and re-checks the banner, and
     * other positions do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(SwitchMoreWallet eventStatus) {
        if (eventStatus.getCurrentPosition() == 1) {
            TtdApplication.getInstance().logEvent("Click_Tag_History", "SwitchMoreWallet", "切换到历史导航标签", DownloadedFragment.class.getName());
            LogUtils.debug("wdd === SwitchMoreWallet ");
            try {
                loadDownloadHistory();
                loadDownloadFailureHistory();
            } catch (Throwable throwable) {
            }

            try {
                loadBannerAdIfAllowed();
            } catch (Throwable throwable) {
                try {
                    long currentTime = new Date().getTime();
                    presenter.logAdEvent(AdType.BANNER.value, 8, 2, 1, currentTime, "", 0, startTime);
                } catch (Throwable throwable1) {
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug("wdd === onResume " + DownloadedFragment.class.getName());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Replaces any stored row with the same trimmed URL: the first match is deleted, the given
     * info is saved, and both lists are reloaded. Only the first match is removed, so further
     * duplicates stay. The lookup and the save have separate catches, so the save is still tried
     * after a failed lookup.
     */
    @Override
    public void onExtractSuccess(int what, NwVideoInfo info) {
        if (ValidUtils.isNotNull(info)) {
            String shareUrl = info.getUrl();
            if (ValidUtils.isNotEmptyString(shareUrl)) {
                try {
                    List<NwVideoInfo> shareVideo = SugarRecord.find(NwVideoInfo.class, "url = ?", shareUrl.trim());
                    if (ValidUtils.isNotEmpty(shareVideo)) {
                        SugarRecord.delete(shareVideo.get(0));
                        LogUtils.info("wdd== WmVideoInfo delete ");
                    }
                } catch (Throwable throwable) {
                }
            }
            try {
                if (ValidUtils.isNotNull(info)) {
                    info.save();
                    LogUtils.info("download=== Save data Sql  ");
                }
            } catch (Throwable throwable) {
            }
        }

        // The reload runs even when info is null, so the lists always reflect the table after this
        // call.
        try {
            loadDownloadHistory();
            loadDownloadFailureHistory();
        } catch (Throwable throwable) {
        }
    }

    /**
     * These contract View results are not used by this screen and are ignored.
     */
    @Override
    public void onTrackResult(boolean what, int code, String msg) {

    }

    @Override
    public void onDataLoaded(@Nullable @org.jetbrains.annotations.Nullable Object data) {

    }

    @Override
    public void showMessage(@NonNull @NotNull String message) {

    }

    @Override
    public void onDailyLimitResult(boolean what, int code, String msg) {

    }

    @Override
    public void onConfigLoaded(boolean what, int code, AppConfigInfo configInfo, String msg) {

    }

    @Override
    public void onUpdateError(@NonNull @NotNull Throwable throwable) {

    }


    @Override
    public void showDialog(boolean required, int code, String message, DialogMsgInfo dialogMsgInfo) {

    }

    @Override
    public void onVideoParsed(int what, boolean isLoading, int code, NewNwVideoInfo resultInfo, String msg) {

    }

    @Override
    public void onUploadResult(boolean what, int code, String msg) {

    }

    @Override
    public void onLogAdsResult(int what, boolean isLoading, int code, String msg) {

    }

    @Override
    public void onUpdateChecked(AppUpdateInfo updateInfo) {

    }

    @Override
    public void onParseError(@NonNull @NotNull Throwable throwable) {

    }

    @Override
    public void onParseReportResult(boolean what, int code, String msg) {

    }


}
