/*
 * Shows the link parsing history as two lists read from the ANALYZED_LINK table through
 * SugarRecord: rows with parsing_status 1 go in the success list and rows with 2 in the failure
 * list, newest parsing_time first. The user can delete single rows from both the list and the
 * database. Below the lists it manages a banner ad: refreshBannerAd decides from subscription and
 * click quota whether to hide the ad area or call loadBannerAd, which installs a listener whose
 * callbacks report load, display, click and failure events through mPresenter.logAdEvent. initData
 * builds the adapters before loading history, and the reload and refresh run again when a
 * SwitchMoreWallet event carries position 2, while onResume refreshes the banner only. The timing
 * fields and counters are shared between loadBannerAd and its callbacks, so each new load resets
 * what the callbacks measure.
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
import com.calrono.jess.arms.mvp.MvpHelper;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.mvp.model.adpater.HistoryAdapter;
import com.calrono.nowatermark.mvp.model.adpater.ParsingHistoryAdapter;
import com.calrono.nowatermark.mvp.model.componet.HomeComponentImpl;
import com.calrono.nowatermark.mvp.m.entity.AnalyzedLink;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.m.entity.AppUpdateInfo;
import com.calrono.nowatermark.mvp.m.entity.DialogMsgInfo;
import com.calrono.nowatermark.mvp.m.entity.NewNwVideoInfo;
import com.calrono.nowatermark.mvp.m.entity.NwVideoInfo;
import com.calrono.nowatermark.mvp.m.entity.SwitchMoreWallet;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;
import com.calrono.nowatermark.mvp.v.activity.MainActivity;
import com.calrono.nowatermark.mvp.v.view.ListViewInScrollView;
import com.calrono.nowatermark.mvp.v.view.ToastIos;
import com.calrono.nowatermark.tools.LogUtils;
import com.calrono.nowatermark.tools.TimeUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ================================================
 * 视频下载历史
 * ================================================
 */
public class CheckedLinkFragment extends BaseFragment<HomePresenter> implements VideoParseContract.View, HistoryAdapter.HistoryListener {
    /**
     * These view fields are assigned by CheckedLinkFragment_ViewBinding and set back to null by
     * its unbind; the ad code checks fl_df_ad_load_flag and adContainerView for null before
     * touching them.
     */
    @BindView(R.id.lv_parsing_history)
    ListViewInScrollView lvParsingHistory;
    @BindView(R.id.lv_parsing_history_failure)
    ListViewInScrollView lvParsingHistoryFailure;
    @BindView(R.id.ll_parsing)
    LinearLayout ll_parsing;
    @BindView(R.id.tv_success_link_size)
    TextView tv_success_link_size;
    @BindView(R.id.tv_failure_link_size)
    TextView tv_failure_link_size;
    @BindView(R.id.ll_success)
    LinearLayout ll_success;
    @BindView(R.id.ll_failure)
    LinearLayout ll_failure;
    @BindView(R.id.fl_df_ad_load_flag)
    FrameLayout fl_df_ad_load_flag;
    @BindView(R.id.fl_ads)
    LinearLayout fl_ads;
    @BindView(R.id.fl_ad_banner)
    LinearLayout adContainerView;
    /**
     * Both lists stay null until loadLinkHistory first assigns them, so initData passes null into
     * the adapter constructors; each load later replaces the list object and hands it to setItems,
     * and the delete handlers then edit that same object.
     */
    private ParsingHistoryAdapter failureAdapter;
    private ParsingHistoryAdapter successAdapter;
    private List<AnalyzedLink> failureLinks;
    private List<AnalyzedLink> successLinks;
    /**
     * Epoch milliseconds. loadBannerAd resets loadStartTime and pageStartTime on every load;
     * onLoaded moves loadStartTime again so display timings start from the latest load, and
     * pageStartTime goes into every logAdEvent call.
     */
    long loadStartTime = new Date().getTime();
    long createTime = new Date().getTime();
    long resumeTime = new Date().getTime();
    /**
     * Event counters reset by loadBannerAd. A callback increments its own counter and reports a
     * real elapsed time only while that counter is 1, so only the first event of each kind per
     * load carries a duration and later ones send 0.
     */
    int loadSuccessCount = 0;
    int loadFailCount = 0;
    int showCount = 0;
    int displayFailCount = 0;
    long pageStartTime = new Date().getTime();

    /**
     * Takes no arguments; the fragment reads what it shows from the database and the application
     * object.
     */
    public static CheckedLinkFragment newInstance() {
        return new CheckedLinkFragment();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_checked_link, container, false);
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the injection component with this fragment supplied as the view, then injects
        // this fragment through it.
        HomeComponentImpl
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .injectCheckedLinkFragment(this);
    }

    /**
     * Each list load has its own catch, so an exception while reading the failure list still lets
     * the success list load; nothing escapes despite the throws clause.
     */
    private void loadLinkHistory() throws Throwable {
        try {
            loadFailureLinks();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        try {
            loadSuccessLinks();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public void loadFailureLinks() throws Throwable {
        String sql = "SELECT *  FROM ANALYZED_LINK WHERE parsing_status = ? ORDER BY parsing_time  desc";
        // Status 2 selects the failure list; the value is bound as a string parameter, and ORDER
        // BY parsing_time desc puts the newest attempt at position 0.
        String[] params = {String.valueOf(2)};
        failureLinks = SugarRecord.findWithQuery(AnalyzedLink.class, sql, params);
        // The section is shown even when the query returns nothing.
        ll_failure.setVisibility(View.VISIBLE);
        if (ValidUtils.isNotEmpty(failureLinks)) {
            try {
                // Rows whose URL is empty are deleted from the database and dropped from the list.
                // Decrementing i after remove keeps the loop on the element that shifted down: for
                // [A, B with empty URL, C], i=1 removes B, i drops to 0, the increment makes it 1
                // again and C is checked. An exception stops the sweep silently, leaving later
                // rows unchecked.
                for (int i = 0; i < failureLinks.size(); i++) {
                    AnalyzedLink link = failureLinks.get(i);
                    if (ValidUtils.isNotNull(link) && ValidUtils.isEmpty(link.getUrl())) {
                        SugarRecord.delete(link);
                        failureLinks.remove(i);
                        i--;
                    }
                }
            } catch (Throwable e1) {

            }

        }
        // The adapter gets the same list object that the delete handlers in initData later
        // change; an empty result empties the list and shows "(0)".
        failureAdapter.setItems(failureLinks);
        failureAdapter.notifyDataSetChanged();
        // The count reflects the list after the empty-URL sweep, so removed rows are not counted.
        tv_failure_link_size.setText("(" + failureLinks.size() + ")");
    }

    /**
     * Same steps as loadFailureLinks but for parsing_status 1, filling the success adapter and its
     * count.
     */
    public void loadSuccessLinks() throws Throwable {
        String sql = "SELECT *  FROM ANALYZED_LINK WHERE parsing_status = ? ORDER BY parsing_time  desc";
        String[] params = {String.valueOf(1)};
        successLinks = SugarRecord.findWithQuery(AnalyzedLink.class, sql, params);
        ll_success.setVisibility(View.VISIBLE);
        if (ValidUtils.isNotEmpty(successLinks)) {
            try {
                // Same in-place sweep as the failure list; the i-- keeps the index on the next
                // element after a removal.
                for (int i = 0; i < successLinks.size(); i++) {
                    AnalyzedLink link = successLinks.get(i);
                    if (ValidUtils.isNotNull(link) && ValidUtils.isEmpty(link.getUrl())) {
                        SugarRecord.delete(link);
                        successLinks.remove(i);
                        i--;
                    }
                }
            } catch (Throwable e1) {

            }
        }
        successAdapter.setItems(successLinks);
        successAdapter.notifyDataSetChanged();
        tv_success_link_size.setText("(" + successLinks.size() + ")");

    }


    /**
     * Starts one banner load: resets the shared timers and counters, reports a start event,
     * replaces the banner manager's listener with a new one tied to this load, then requests an ad
     * into adContainerView. The manager comes from the AdManager singleton, so the listener set
     * here replaces whatever listener it held.
     */
    public void loadBannerAd(Activity activity) throws Throwable {
        long time = new Date().getTime();
        loadStartTime = new Date().getTime();
        loadSuccessCount = 0;
        loadFailCount = 0;
        showCount = 0;
        displayFailCount = 0;
        pageStartTime = new Date().getTime();
        try {
            mPresenter.logAdEvent(AdType.BANNER.value, 9, 0, 1, time, "", 0, pageStartTime);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        AdManager.getInstance().getBannerManager().setListener(null);
        // load results are timed from this request, not from loadStartTime
        final long requestTime = time;
        AdManager.getInstance().getBannerManager().setListener(new BannerAdManager.BannerListener() {
            @Override
            public void onLoaded(String adUnitId, String networkName) {
                // Hides the placeholder frame and shows the container. The first load for this
                // request reports time since requestTime: request at 1000 ms and load at 1600 ms
                // gives 600; later loads through the same listener send 0.
                loadSuccessCount += 1;
                try {
                    if (ValidUtils.isNotNull(fl_df_ad_load_flag)) {
                        fl_df_ad_load_flag.setVisibility(View.GONE);
                    }
                    if (ValidUtils.isNotNull(adContainerView)) {
                        adContainerView.setVisibility(View.VISIBLE);
                    }
                } catch (Throwable throwable) {

                }
                try {
                    long time = new Date().getTime();
                    if (loadSuccessCount <= 1) {
                        mPresenter.logAdEvent(adUnitId, 1, 1, 1, time, networkName, time - requestTime, pageStartTime);
                    } else {
                        mPresenter.logAdEvent(adUnitId, 1, 1, 1, time, networkName, 0, pageStartTime);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                try {
                    // Resetting loadStartTime here makes onDisplayed and onDisplayFailed measure
                    // from this load: loaded at 5000 ms and displayed at 5200 ms reports 200.
                    loadStartTime = new Date().getTime();
                    mPresenter.logAdEvent(adUnitId, 10, 0, 1, loadStartTime, networkName, 0, pageStartTime);
                } catch (Throwable t) {
                    t.printStackTrace();
                }

            }

            @Override
            public void onHidden(String adUnitId, String networkName) {

            }

            @Override
            public void onDisplayed(String adUnitId, String networkName) {
                // Display timings use loadStartTime, not requestTime, so they measure from the
                // most recent onLoaded, or from loadBannerAd if no load has been reported yet.
                showCount += 1;
                try {
                    long time = new Date().getTime();
                    if (showCount <= 1) {
                        mPresenter.logAdEvent(adUnitId, 2, 1, 1, time, networkName, time - loadStartTime, pageStartTime);
                    } else {
                        mPresenter.logAdEvent(adUnitId, 2, 1, 1, time, networkName, 0, pageStartTime);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onDisplayFailed(String adUnitId, String networkName) {
                displayFailCount += 1;
                try {
                    long time = new Date().getTime();
                    // Same rule as the other callbacks: only the first display failure reports an
                    // elapsed time.
                    if (displayFailCount <= 1) {
                        mPresenter.logAdEvent(adUnitId, 2, 2, 1, time, networkName, time - loadStartTime, pageStartTime);
                    } else {
                        mPresenter.logAdEvent(adUnitId, 2, 2, 1, time, networkName, 0, pageStartTime);
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onClicked(String adUnitId, String networkName) {
                // When the application still allows banner ads, the click is logged, added to the
                // app's click count and reported; otherwise the ad views are hidden one second
                // later.
                if (TtdApplication.getInstance().canShowBannerAd()) {
                    TtdApplication.getInstance().logEvent(AdType.BANNER + "check_ad_banner_user_onclick", "fetchAd", "用户点击横幅广告 " + TimeUtils.formatTime(new Date().getTime()), MainActivity.class.getName());
                    TtdApplication.getInstance().addBannerClickCount(1);
                    try {
                        long time = new Date().getTime();
                        mPresenter.logAdEvent(adUnitId, 5, 1, 1, time, networkName, 0, pageStartTime);

                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } else {
                    // new Handler() binds to the Looper of the thread running this callback, so
                    // hideAdViews runs on that same thread after 1000 ms.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            try {
                                hideAdViews();
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    }, 1000);

                }

            }

            @Override
            public void onPaid(String adUnitId, String action, Bundle bundle, String networkName) {
                // Revenue data goes straight to the application object; no counter or presenter
                // call is involved.
                TtdApplication.getInstance().logAdRevenue(adUnitId, action, bundle);
            }

            @Override
            public void onLoadFailed(String adUnitId, String message, String networkName) {
                // Load failures are timed from requestTime like onLoaded, with only the first
                // failure for this request reporting a duration.
                loadFailCount += 1;
                try {
                    long time = new Date().getTime();
                    if (loadFailCount <= 1) {
                        mPresenter.logAdEvent(adUnitId, 1, 2, 1, time, networkName, time - requestTime, pageStartTime);
                    } else {
                        mPresenter.logAdEvent(adUnitId, 1, 2, 1, time, networkName, 0, pageStartTime);
                    }

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });

        // Defaults to 1 when the config or its field cannot be read. 1 requests PriceType.L and
        // any other value PriceType.H; the flag itself is passed to loadAd in both cases.
        int isSingleMediation = 1;
        try {
            isSingleMediation = TtdApplication.getInstance().getAppConfig().getIsUseSingleMediation();
        } catch (Throwable e) {

        }
        if (isSingleMediation == 1) {
            AdManager.getInstance().getBannerManager().loadAd(adContainerView, activity, PriceType.L, isSingleMediation);
        } else {
            AdManager.getInstance().getBannerManager().loadAd(adContainerView, activity, PriceType.H, isSingleMediation);
        }
    }

    /**
     * Hides the placeholder and clears the ad container. fl_ads is hidden only inside the
     * adContainerView check, so when that field is null the outer area keeps its visibility.
     */
    private void hideAdViews() throws Throwable {
        if (ValidUtils.isNotNull(fl_df_ad_load_flag)) {
            fl_df_ad_load_flag.setVisibility(View.GONE);
        }
        if (ValidUtils.isNotNull(adContainerView)) {
            adContainerView.removeAllViews();
            adContainerView.setVisibility(View.GONE);
            fl_ads.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses among three outcomes: a subscribed user gets the ad area hidden; otherwise, if the
     * click quota allows, fl_ads is shown and a load starts; otherwise the area is hidden and the
     * quota event is logged. Exceptions inside loadBannerAd are swallowed here, so only those from
     * the subscription check, hideAdViews or the quota log reach the caller's catch.
     */
    public void refreshBannerAd() throws Throwable {
        if (!TtdApplication.getInstance().isEffectiveSubscription()) {
            LogUtils.debug(TAG + "tiktok=" + "" + "= show open ad ==== ");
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
     * Order matters: the adapters and their delete handlers are set up first because
     * loadFailureLinks and loadSuccessLinks call setItems on them, then history loads, then the
     * banner refreshes.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        successAdapter = new ParsingHistoryAdapter(getActivity(), successLinks, R.layout.layout_parsing_link_history_list_item);
        lvParsingHistory.setAdapter(successAdapter);
        successAdapter.setMoreListener(new ParsingHistoryAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(int pos) {
                // pos is the tapped row's index in successLinks. The row leaves the list before
                // its database record is deleted; both branches below reset the adapter and count,
                // the else branch only writing the literal (0) for an emptied list. Any exception,
                // such as an out-of-range pos, is only logged and steps already done are not
                // undone.
                try {
                    if (ValidUtils.isNotEmpty(successLinks)) {
                        AnalyzedLink currentLink = successLinks.get(pos);
                        successLinks.remove(pos);
                        successAdapter.setItems(successLinks);
                        successAdapter.notifyDataSetInvalidated();
                        SugarRecord.delete(currentLink);
                        if (ValidUtils.isNotEmpty(successLinks)) {
                            tv_success_link_size.setText("(" + successLinks.size() + ")");

                            successAdapter.setItems(successLinks);
                            successAdapter.notifyDataSetChanged();
                            LogUtils.debug("download==  video download history");
                        } else {
                            successAdapter.setItems(successLinks);
                            successAdapter.notifyDataSetChanged();
                            tv_success_link_size.setText("(0)");
                        }
                        LogUtils.debug("download==  video del  success");
                        ToastIos.getInstance().show(R.drawable.success_icon, getString(R.string.link_del_success_str));
                    }
                } catch (Throwable e) {
                    LogUtils.debug("download==  video  del 文件删除失败 ");
                }
            }
        });
        failureAdapter = new ParsingHistoryAdapter(getActivity(), failureLinks, R.layout.layout_parsing_link_history_list_item);
        lvParsingHistoryFailure.setAdapter(failureAdapter);
        failureAdapter.setMoreListener(new ParsingHistoryAdapter.OnMoreClickListener() {
            @Override
            public void onMoreClick(int pos) {
                // Mirrors the success handler for the failure list and its count.
                try {
                    if (ValidUtils.isNotEmpty(failureLinks)) {
                        AnalyzedLink currentLink = failureLinks.get(pos);
                        failureLinks.remove(pos);
                        failureAdapter.setItems(failureLinks);
                        failureAdapter.notifyDataSetInvalidated();
                        SugarRecord.delete(currentLink);
                        if (ValidUtils.isNotEmpty(failureLinks)) {
                            tv_failure_link_size.setText("(" + failureLinks.size() + ")");
                            failureAdapter.setItems(failureLinks);
                            failureAdapter.notifyDataSetChanged();
                            LogUtils.debug("download==  video download history");
                        } else {
                            failureAdapter.setItems(failureLinks);
                            failureAdapter.notifyDataSetChanged();
                            tv_failure_link_size.setText("(0)");
                        }
                        LogUtils.debug("download==  video del  success");
                        ToastIos.getInstance().show(R.drawable.success_icon, getString(R.string.link_del_success_str));
                    }
                } catch (Throwable e) {
                    LogUtils.debug("download==  video  del 文件删除失败 ");
                }
            }
        });
        // A failure in refreshBannerAd is reported to logAdEvent with the banner type and
        // pageStartTime, using the same arguments as in getEvent and onResume.
        try {
            loadLinkHistory();
        } catch (Throwable e) {
        }
        try {
            refreshBannerAd();
        } catch (Throwable e) {
            try {
                long time = new Date().getTime();
                mPresenter.logAdEvent(AdType.BANNER.value, 8, 2, 1, time, "", 0, pageStartTime);
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * Runs on the main thread for each posted SwitchMoreWallet; only position 2 reloads both lists
     * and refreshes the banner, and any other position does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(SwitchMoreWallet event) {
        if (event.getCurrentPosition() == 2) {
            TtdApplication.getInstance().logEvent("Click_Tag_History", "SwitchMoreWallet", "切换到历史导航标签", CheckedLinkFragment.class.getName());
            LogUtils.info("wdd === SwitchMoreWallet ");
            try {
                loadLinkHistory();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            try {
                refreshBannerAd();
            } catch (Throwable e) {
                try {
                    long time = new Date().getTime();
                    mPresenter.logAdEvent(AdType.BANNER.value, 8, 2, 1, time, "", 0, pageStartTime);
                } catch (Throwable throwable) {
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.info("wdd === onResume " + CheckedLinkFragment.class.getName());
        try {
            refreshBannerAd();
        } catch (Throwable e) {
            try {
                long time = new Date().getTime();
                mPresenter.logAdEvent(AdType.BANNER.value, 8, 2, 1, time, "", 0, pageStartTime);
            } catch (Throwable throwable) {
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * These contract callbacks have empty bodies, so results the presenter delivers through them
     * are not acted on here.
     */
    @Override
    public void onTrackResult(boolean success, int code, String resultMsg) {
    }

    @Override
    public void onLogAdsResult(int impressionCount, boolean success, int code, String resultMsg) {

    }

    @Override
    public void onDailyLimitResult(boolean canAd, int code, String resultMsg) {
    }

    @Override
    public void onConfigLoaded(boolean success, int code, AppConfigInfo configInfo, String resultMsg) {
    }

    @Override
    public void onUpdateChecked(AppUpdateInfo updateInfo) {
    }

    @Override
    public void onUploadResult(boolean success, int code, String resultMsg) {
    }

    @Override
    public void onParseReportResult(boolean success, int code, String resultMsg) {
    }

    @Override
    public void onUpdateError(@NonNull Throwable throwable) {
    }

    @Override
    public void showDialog(boolean success, int code, String resultMsg, DialogMsgInfo dialogInfo) {
    }

    @Override
    public void onParseError(@NonNull Throwable throwable) {
    }

    @Override
    public void onVideoParsed(int uiType, boolean success, int code, NewNwVideoInfo videoInfo, String parsedMsg) {
    }

    @Override
    public void onExtractSuccess(int extractType, NwVideoInfo videoInfo) {
    }


    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // Loading, launching and finishing are delegated to MvpHelper with this fragment.
        MvpHelper.showLoading(this);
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
    public void killMyself() {
        MvpHelper.killMyself(this);
    }

    @Override
    public void onDataLoaded(@Nullable Object messageObject) {

    }

    /**
     * Empty: row deletion is handled by the OnMoreClickListener set in initData, not by this
     * HistoryAdapter callback.
     */
    @Override
    public void onDeleteItem(int pos) {

    }
}
