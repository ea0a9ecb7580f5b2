/*
 * Drives the home screen's video-link parsing and the reporting around it, turning model calls
 * into callbacks on the view. A link enters through parseVideoLink, which reads the cached app
 * config and either sends the link to the server API (analyzeVideoLink) or posts an EventBus task
 * whose reply comes back through getEvent. Both paths end in onVideoParsed or in a failure
 * callback on the view. The other public methods check daily limits, load the parse config, and
 * send ad, download, exception and tracking reports; every model call here runs on the io
 * scheduler and is observed on the main thread. Config and dialog text are read from
 * TtdApplication, and ban status is kept as a stored flag under ACCESS_RESTRICTED_KEY.
 */
package com.calrono.nowatermark.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrono.jess.arms.mvp.BasePresenter;
import com.calrono.jess.arms.utils.RxLifecycleUtils;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.constant.AppConstants;
import com.calrono.nowatermark.managers.Navigator;
import com.calrono.nowatermark.mvp.m.entity.AccessRestrictedEvent;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.m.entity.AppUpdateEvent;
import com.calrono.nowatermark.mvp.m.entity.DialogMsgInfo;
import com.calrono.nowatermark.mvp.m.entity.LogAdsBean;
import com.calrono.nowatermark.mvp.m.entity.NativeAnalyzeVideoLinkEvent;
import com.calrono.nowatermark.mvp.m.entity.NativeAnalyzeVideoLinkResEvent;
import com.calrono.nowatermark.mvp.m.entity.NewNwVideoInfo;
import com.calrono.nowatermark.mvp.v.view.ToastIos;
import com.calrono.nowatermark.tools.LogUtils;
import com.calrono.nowatermark.tools.SpUtils;
import com.calrono.nowatermark.tools.TimeUtils;

import contract.VideoParseContract;
import observer.BaseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import com.jeremyliao.liveeventbus.LiveEventBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import scope.ActivityScope;

/**
 * 视频下载
 */
@ActivityScope
public class HomePresenter extends BasePresenter<VideoParseContract.Model, VideoParseContract.View> {

    /**
     * Set by HomePresenterMembersInjector after the constructor runs, so it is still null inside
     * the constructor. Every BaseObserver here is built with it, and onDestroy clears it.
     */
    @Inject
    RxErrorHandler mErrorHandler;
    /**
     * Counts link checks sent through the two EventBus routes. Its parity picks the next route in
     * dispatchVideoLinkCheck, so starting from 0 the routes alternate.
     */
    private long linkCheckCount;

    @Inject
    public HomePresenter(VideoParseContract.Model model, VideoParseContract.View rootView) {
        super(model, rootView);
    }


    /**
     * The Disposable parameter and throws clause let this method serve as the Consumer for
     * doOnSubscribe; the disposable itself is ignored.
     */
    private void showLoading(Disposable disposable) throws Exception {
        mRootView.showLoading();
    }

    /**
     * Used by submitTrackEvent; it shows the same loading view as showLoading.
     */
    private void showProgress(Disposable disposable) throws Exception {
        mRootView.showLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown so the presenter no longer holds the handler.
        this.mErrorHandler = null;
    }

    /**
     * 分发videoUrl到webview解析
     */
    private void dispatchVideoLinkCheck(String oldVideoUrl) {
        LogUtils.debug("MyWebViewManager  checkLinkNum " + linkCheckCount);
        // Odd counts go to Musicaldown and even counts to Tikmate. Both senders increment the
        // counter, so from 0 the sequence is Tikmate, Musicaldown, Tikmate, and so on.
        if (linkCheckCount % 2 == 1) {
            checkLinkByMusicaldown(oldVideoUrl);
        } else {
            checkLinkByTikmate(oldVideoUrl);
        }
    }

    /**
     * 分析视频链接
     *
     * @param oldVideoUrl 初始的视频链接
     */
    private void analyzeVideoLink(String oldVideoUrl) {
        // The request runs on the io scheduler, because the subscribeOn nearest the source decides
        // where it runs. The result is delivered on the main thread.
        mModel.fetchVideoInfo(oldVideoUrl)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<NewNwVideoInfo>(mErrorHandler) {
                    @Override
                    public void onResult(boolean isSuccess, int resultCode, NewNwVideoInfo resp, String msg) {
                        // Called before the view check, so it runs for every result, even after
                        // the view is gone.
                        TtdApplication.getInstance().setStatus(1);
                        // The view may be detached by the time the response arrives; in that case
                        // nothing is delivered.
                        if (mRootView == null) return;
                        if (isSuccess) {
                            // A null response or a null video info throws here. The throw is
                            // swallowed, setOldUrl is skipped, and onVideoParsed still runs with
                            // the unmodified response.
                            try {
                                NewNwVideoInfo.VideoInfo videoInfo = resp.getVideoInfo();
                                // Replaces any backup URL from the server with a fixed one (its host is
                                // read like the API's, so a run against the local server stays local).
                                videoInfo.setBackupVideoUrl(System.getProperty("nowater.host", "https://files.example") + "/downloadFile");
                                resp.setOldUrl(oldVideoUrl);
                            } catch (Throwable e) {
                            }
                            // Type 5 tags results from the server API, apart from the 6 and 7 used
                            // by the EventBus routes in getEvent.
                            mRootView.onVideoParsed(5, true, resultCode, resp, msg);
                        } else {
                            // Failures are routed by code. 1006 shows a dialog only when the app
                            // holds dialog text with a title. 3039 and 3040 go to their own
                            // callbacks. Everything else, including 1006 without a title, falls
                            // through to onLogAdsResult.
                            DialogMsgInfo msgInfo = null;
                            try {
                                msgInfo = TtdApplication.getInstance().getDialogMsgInfo();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            if (resultCode == 1006 && ValidUtils.isNotNull(msgInfo) && ValidUtils.isNotEmpty(msgInfo.getTitle())) {
                                //弹窗
                                mRootView.showDialog(false, resultCode, msg, msgInfo);
                            } else if (resultCode == 3039) {
                                mRootView.onParseReportResult(false, resultCode, msg);
                            } else if (resultCode == 3040) {
                                mRootView.onUploadResult(false, resultCode, msg);
                            } else {
                                mRootView.onLogAdsResult(5, false, resultCode, msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable t) {
                        // The base observer's handling runs first; the view is then told only if
                        // it is still attached.
                        super.onError(t);
                        if (mRootView == null) return;
                        mRootView.onParseError(t);
                    }
                });
    }


    /**
     * 检测每日安装设备IP使用限制
     *
     * @param oldVideoUrl 原始视频链接
     */
    public void checkDailyIpLimit(String oldVideoUrl) throws Exception {
        // Checks the daily limit and reports the decision to the view. Because a mainThread
        // subscribeOn follows doOnSubscribe, showLoading runs on the main thread when the
        // subscription starts, while the request itself runs on io. bindToLifecycle ties the
        // stream to the view's lifecycle.
        mModel
                .checkDailyIpLimit()
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showLoading(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseObserver<JSONObject>(mErrorHandler) {
                    @Override
                    public void onResult(boolean isSuccess, int resultCode, JSONObject response, String msg) {
                        // Loading is hidden first on every result, whatever branch follows.
                        mRootView.hideLoading();
                        LogUtils.debug("tiktok== checkDailyIpLimit success  " + isSuccess + " 请求解析配置信息 ");
                        DialogMsgInfo msgInfo = null;
                        try {
                            msgInfo = TtdApplication.getInstance().getDialogMsgInfo();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        AppConfigInfo appCloudConfig = null;
                        try {
                            appCloudConfig = TtdApplication.getInstance().getAppConfig();
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // Defaults to 0, so a missing config never triggers the forced update.
                        Integer isForceUpdate = 0;
                        if (ValidUtils.isNotNull(appCloudConfig)) {
                            isForceUpdate = appCloudConfig.getIsForceUpdate(); //1 强制跟新
                        }
                        // Code 3038 forces an update only when the cached config also has
                        // isForceUpdate equal to 1.
                        if (resultCode == 3038 && isForceUpdate == 1) {
                            //强更窗口
                            try {
                                // On this branch the view is called only if posting the update
                                // event throws; in that case the check is reported as passed.
                                EventBus.getDefault().post(new AppUpdateEvent(false, msg));
                                LogUtils.debug("tiktok==updateUrl  " + msg);
                            } catch (Throwable e) {
                                mRootView.onDailyLimitResult(true, resultCode, msg);
                            }
                        } else if (resultCode == 1006 && ValidUtils.isNotNull(msgInfo) && ValidUtils.isNotEmpty(msgInfo.getTitle())) {
                            //弹窗
                            mRootView.showDialog(false, resultCode, msg, msgInfo);
                        } else if (resultCode == 3039) {
                            mRootView.onParseReportResult(false, resultCode, msg);
                        } else if (resultCode == 3040) {
                            mRootView.onUploadResult(false, resultCode, msg);
                        } else if (resultCode == 0) {
                            // Apart from the fallback above, code 0 is the only result reported as
                            // a pass.
                            mRootView.onDailyLimitResult(true, resultCode, msg);
                        } else {
                            // Any other code ends up here and is reported as an upload failure.
                            // This includes 1006 without dialog text and 3038 without the force
                            // flag.
                            mRootView.onUploadResult(false, resultCode, msg);
                        }
                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable t) {
                        super.onError(t);
                        // Errors report code 9999 with an empty message. The try swallows anything
                        // the view calls throw.
                        try {
                            mRootView.hideLoading();
                            mRootView.onUploadResult(false, 9999, "");
                        } catch (Throwable e) {
                        }
                    }
                });
    }

    /**
     * 获得解析接口配置
     */
    public void fetchParseConfig() throws Exception {
        // Loads the parse configuration. On success it stores the config through setConfigInfo and
        // initAnalyzeConf, then refreshes the restricted flag.
        mModel.getParseConfig()
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<AppConfigInfo>(mErrorHandler) {
                    @Override
                    public void onResult(boolean isSuccess, int resultCode, AppConfigInfo resp, String msg) {
                        LogUtils.debug("tiktok== getParseConfig success  " + isSuccess + " 请求解析配置信息 ");
                        if (isSuccess) {
                            // Each step sits in its own try, so a failure in one still lets the
                            // later steps and the view callback run.
                            try {
                                TtdApplication.getInstance().setConfigInfo(resp);
                            } catch (Throwable e) {
                            }
                            if (ValidUtils.isNotNull(resp)) {
                                try {
                                    TtdApplication.getInstance().initAnalyzeConf(resp);
                                } catch (Throwable e) {
                                }
                            }
                            // Sets the restricted flag when either the IP ban or the device ban is
                            // 1, and clears it otherwise. A null response or a null ban value can
                            // throw while unboxing; that throw is swallowed and the stored flag
                            // keeps its previous value.
                            try {
                                Integer isIpBan = resp.getIsIpBan();
                                Integer isDeviceBan = resp.getIsDeviceBan();
                                if (1 == isIpBan || 1 == isDeviceBan) {
                                    SpUtils.getInstance().putBoolean(AppConstants.ACCESS_RESTRICTED_KEY, true);
                                } else {
                                    SpUtils.getInstance().putBoolean(AppConstants.ACCESS_RESTRICTED_KEY, false);
                                }
                            } catch (Throwable th) {
                            }
                            if (mRootView != null) {
                                mRootView.onConfigLoaded(true, resultCode, resp, msg);
                            }
                        } else {
                            // A failed response goes to onTrackResult, not onConfigLoaded.
                            if (mRootView != null) {
                                mRootView.onTrackResult(false, resultCode, msg);
                            }
                        }
                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable t) {
                        super.onError(t);
                        if (mRootView != null) {
                            mRootView.onUpdateError(t);
                        }
                    }
                });
    }

    /**
     * 广告行为事件打点日志
     *
     * @param adId      广告id
     * @param action    行为
     * @param code      结果
     * @param position  广告位置
     * @param showTime  广告展示时间
     * @param adVendor  广告供应商
     * @param loadTime  广告加载耗时
     * @param requestId 广告请求id
     */
    public void logAdEvent(String adId, int action, int code, int position, long showTime, String adVendor, long loadTime, long requestId) throws Throwable {
        // The action, code and position labels only feed the debug log; the model receives the raw
        // integers. A value with no matching case leaves its label empty.
        String actionMsg = "";
        if (1 == action) {
            actionMsg = " 加载广告 ";
        } else if (2 == action) {
            actionMsg = " 展示广告 ";
        } else if (3 == action) {
            actionMsg = " 关闭广告 ";
        } else if (4 == action) {
            actionMsg = " 激励视频获取奖励 ";
        } else if (5 == action) {
            actionMsg = " 点击广告 ";
        } else if (6 == action) {
            actionMsg = " 广告价值 ";
        } else if (7 == action) {
            actionMsg = " 预加载 ";
        } else if (8 == action) {
            actionMsg = " GMS错误 ";
        } else if (9 == action) {
            actionMsg = " 用户请求广告 ";
        } else if (10 == action) {
            actionMsg = " 业务尝试展示广告 ";
        }

        String statusMsg = "";
        if (1 == code) {
            statusMsg = " 成功 ";
        } else if (2 == code) {
            statusMsg = " 失败 ";
        }

        String positionMsg = "";
        // Only interstitial (position 2) and rewarded (position 3) read a success count from the
        // application. Every other position logs 0.
        int actionNum = 0;
        if (1 == position) {
            positionMsg = " 横幅 ";
        } else if (2 == position) {
            actionNum = TtdApplication.getInstance().getInterstitialShowSuccessNum();
            positionMsg = " 插页 ";
        } else if (3 == position) {
            actionNum = TtdApplication.getInstance().getRewardedShowSuccessNum();
            positionMsg = " 激励视频 ";
        } else if (5 == position) {
            positionMsg = " 开屏 ";
        } else if (6 == position) {
            positionMsg = " 矩形 ";
        }

        LogUtils.debug("logAds_logAds " + adId + actionMsg + " " + action + " " + statusMsg + code + " " + positionMsg + position + " " + TimeUtils.formatTime(showTime) + " actionNum " + actionNum + " 渠道商 " + adVendor + "耗时 " + loadTime + " 请求id " + requestId);
        // The response is used only to refresh ban status and to log it.
        mModel.
                logAds(adId, action, code, position, showTime, adVendor, loadTime, requestId).
                subscribeOn(Schedulers.io()).
                subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<LogAdsBean>(mErrorHandler) {
                    @Override
                    public void onResult(boolean isSuccess, int resultCode, LogAdsBean response, String msg) {
                        try {
                            // Refreshes the restricted flag the same way fetchParseConfig does. On
                            // a ban it also posts AccessRestrictedEvent on the LiveEventBus
                            // channel. Any throw, including one from a null ban value, is
                            // swallowed.
                            if (isSuccess && response != null) {
                                Integer isIpBan = response.getIsIpBan();
                                Integer isDeviceBan = response.getIsDeviceBan();
                                if (1 == isIpBan || 1 == isDeviceBan) {
                                    LogUtils.debug("logAds  AccessRestrictedEvent code 跳转访问受限制 ");
                                    SpUtils.getInstance().putBoolean(AppConstants.ACCESS_RESTRICTED_KEY, true);
                                    LiveEventBus.get("google_admob_ad_log_event_code").post(new AccessRestrictedEvent(isIpBan, isDeviceBan));
                                } else {
                                    SpUtils.getInstance().putBoolean(AppConstants.ACCESS_RESTRICTED_KEY, false);
                                }
                            }
                            LogUtils.debug("logAds  onResponse code  " + resultCode + " responseMsg " + msg);
                        } catch (Throwable e) {
                        }
                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 发送原生解析视频链接事件
     */
    public void checkLinkByMusicaldown(String videoUrl) {
        // The counter is incremented before posting, so the next dispatchVideoLinkCheck call picks
        // the other route. Task type 7 marks this route's event.
        linkCheckCount++;
        NativeAnalyzeVideoLinkEvent event = new NativeAnalyzeVideoLinkEvent();
        event.setOldVideoUrl(videoUrl);
        event.setTaskType(7);
        EventBus.getDefault().post(event);
        LogUtils.debug("MyWebViewManager  nativeCheckingVideoLinkByMusicaldown   checkLinkNum " + linkCheckCount);
    }

    /**
     * 发送原生解析视频链接事件
     */
    public void checkLinkByTikmate(String videoUrl) {
        // Same as checkLinkByMusicaldown, but with task type 6 for the Tikmate route.
        linkCheckCount++;
        NativeAnalyzeVideoLinkEvent event = new NativeAnalyzeVideoLinkEvent();
        event.setOldVideoUrl(videoUrl);
        event.setTaskType(6);
        EventBus.getDefault().post(event);
        LogUtils.debug("MyWebViewManager  nativeCheckingVideoLinkByTikmate   checkLinkNum " + linkCheckCount);
    }

    /**
     * 上报达到广告次数
     */
    public void reportAdsDailyLimit(int adsType) {
        // The label is for the debug log only. checkLimit receives the raw adsType, and its
        // response is only logged.
        String adsAction = "";
        if (1 == adsType) {
            adsAction = " 1激励视频 ";
        } else if (2 == adsType) {
            adsAction = " 2插页 ";
        } else if (3 == adsType) {
            adsAction = " 3下载次数 ";
        } else if (4 == adsType) {
            adsAction = " 4开屏广告 ";
        }
        LogUtils.debug("logAds_reachAdsDailyLimit  adsType" + adsAction);
        mModel.
                checkLimit(adsType).
                subscribeOn(Schedulers.io()).
                subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<JSONObject>(mErrorHandler) {
                    @Override
                    public void onResult(boolean isSuccess, int resultCode, JSONObject response, String msg) {
                        try {
                            LogUtils.debug("logAds  onResponse code  " + resultCode + " responseMsg " + msg);
                        } catch (Throwable e) {
                        }
                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void parseVideoLink(String oldVideoUrl) throws Throwable {
        // Defaults to 2, so a missing config, a null value or any throw while reading it sends the
        // link to the server API. Only a config value of 1 uses the EventBus dispatch.
        int isUseWebviewParse = 2;
        try {
            AppConfigInfo appCloudConfig = TtdApplication.getInstance().getAppConfig();
            if (ValidUtils.isNotNull(appCloudConfig)) {
                isUseWebviewParse = appCloudConfig.getIsUseWebviewParse(); //1 使用webView 分发，其它使用接口解析
            }
        } catch (Throwable e) {
        }
        if (isUseWebviewParse == 1) {
            dispatchVideoLinkCheck(oldVideoUrl);
        } else {
            analyzeVideoLink(oldVideoUrl);
        }
    }

    /**
     * 上报下载任务结果
     */
    public void reportDownloadTask(int taskType, String oldUrl, int downloadStatus) throws Throwable {
        // Types 6 and 7 attach their route's base URL; any other type sends an empty string. The
        // response is not acted on.
        String downloadUrl = "";
        if (taskType == 6) {
            downloadUrl = AppConstants.TIKMATE_BASE_URL;
        } else if (taskType == 7) {
            downloadUrl = AppConstants.MUSICALDOWN_BASE_URL;
        }
        mModel.
                reportAdsLimit(taskType, oldUrl, downloadUrl, downloadStatus).
                subscribeOn(Schedulers.io()).
                subscribeOn(AndroidSchedulers.mainThread()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new BaseObserver<JSONObject>(mErrorHandler) {
                    @Override
                    public void onResult(boolean isSuccess, int resultCode, JSONObject response, String msg) {
                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * 上报异常信息
     *
     * @param jsonObject 异常信息
     * @throws Throwable
     */
    public void uploadException(Context context, JSONObject jsonObject) throws Throwable {
        // Only the success flag of the upload is logged.
        mModel.
                uploadException(jsonObject)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JSONObject>(mErrorHandler) {
                    @Override
                    public void onResult(boolean isSuccess, int resultCode,
                                         JSONObject response, String msg) {
                        LogUtils.debug("dev== uploadException  isSuccess " + isSuccess);
                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable t) {
                        super.onError(t);
                    }
                });
    }

    public void submitTrackEvent(Context context, JSONObject jsonObject) {
        // Shows loading on subscribe, on the main thread as in checkDailyIpLimit, and is bound to
        // the view's lifecycle.
        mModel.trackEvent(jsonObject)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> showProgress(disposable))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new BaseObserver<JSONObject>(mErrorHandler) {
                    @Override
                    public void onResult(boolean isSuccess, int resultCode, JSONObject response, String msg) {
                        // Loading is hidden on every result and also on error.
                        mRootView.hideLoading();
                        // Code 2002 shows the message and calls Navigator.warmUp with the caller's
                        // context; a failure there is only printed. The non-success toast further
                        // down is a separate check.
                        if (resultCode == 2002) {
                            ToastIos.getInstance().show(msg);
                            try {
                                Navigator.getInstance().warmUp(context);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        if (response != null) {
                            LogUtils.debug("Callback - -- " + response.toJSONString());
                        }
                        if (!isSuccess) {
                            ToastIos.getInstance().show(msg);
                        }
                    }

                    @Override
                    public void onError(@androidx.annotation.NonNull Throwable t) {
                        super.onError(t);
                        mRootView.hideLoading();
                    }
                });
    }


    /**
     * Receives the replies to the tasks posted by checkLinkByTikmate and checkLinkByMusicaldown,
     * on the main thread. It builds the same NewNwVideoInfo shape that the API path delivers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(NativeAnalyzeVideoLinkResEvent event) {
        if (event.isSuccess()) {
            try {
                String cover = event.getCover();
                String text = event.getText();
                String description = event.getDescription();
                String oldVideoUrl = event.getOldVideoUrl();
                int taskType = event.getTaskType();
                String backupVideoUrl = event.getBackupVideoUrl();
                List<String> list = event.getVideoUrlList();

                // The platform is fixed, and the type copies the event's task type.
                NewNwVideoInfo newNwVideoInfo = new NewNwVideoInfo();
                newNwVideoInfo.setCover(cover);
                newNwVideoInfo.setText(text);
                newNwVideoInfo.setType(taskType);
                newNwVideoInfo.setOldUrl(oldVideoUrl);
                newNwVideoInfo.setPlatform("Tik tok ");

                NewNwVideoInfo.VideoInfo videoInfo = new NewNwVideoInfo.VideoInfo();
                // With an empty list no VideoInfo is attached, yet onVideoParsed is still called
                // as a success.
                if (ValidUtils.isNotEmptyList(list)) {
                    videoInfo.setCover(cover);
                    // Type 7 takes the third URL when there are at least three, otherwise the
                    // first. For [a, b, c, d] it picks c; for [a, b] it picks a.
                    if (taskType == 7) {
                        if (list.size() >= 3) {
                            videoInfo.setUrl(list.get(2));
                        } else {
                            videoInfo.setUrl(list.get(0));
                        }
                    } else if (taskType == 6) {
                        // Type 6 with two or more URLs keeps the last one that does not contain
                        // TIKMATE_BASE_URL. For [tikmate/x, y, z] the url becomes z, and if every
                        // entry contains it no url is set. A one-entry list uses that entry.
                        for (String url : list) {
                            if (list.size() >= 2) {
                                if (!url.contains(AppConstants.TIKMATE_BASE_URL)) {
                                    videoInfo.setUrl(url);
                                }
                            } else {
                                videoInfo.setUrl(list.get(0));
                            }
                        }
                    }
                    videoInfo.setBackupVideoUrl(backupVideoUrl);
                    newNwVideoInfo.setVideoInfo(videoInfo);
                }
                // Any throw while building the result, such as from a null list entry, is reported
                // as a failure with the event's own code and description.
                mRootView.onVideoParsed(taskType, true, event.getErrorCode(), newNwVideoInfo, description);
            } catch (Throwable e) {
                mRootView.onLogAdsResult(event.getTaskType(), false, event.getErrorCode(), event.getDescription());
            }
        } else {
            //解析失败交给 onLogAdsResult 回调处理
            mRootView.onLogAdsResult(event.getTaskType(), false, event.getErrorCode(), event.getDescription());
        }
    }

}
