/*
 * Binds each history entry, a downloaded video or an extracted audio file, to a list row. Each row
 * gets a play button and a "more" popup menu for copying, sharing, opening the folder, details,
 * delete, album sync and MP3 extraction. A play tap sets the app-wide isClickPlayer lock and
 * decides whether an interstitial ad must come first. showInterstitialAd opens a loading dialog
 * and registers an AdListener before loading, and the AdListener callbacks then show the ad, play
 * or share afterwards, or leave the choice to the dialog timeout and forceLoadAds. Shared state is
 * the application's isClickPlayer and isLoadingAds flags plus each item's showInterstitialAd flag,
 * which a rebind clears. MP3 extraction runs on an io worker, writes the audio tracks next to the
 * video and hands a new entry to HistoryListener on the main thread.
 */
package com.calrono.nowatermark.mvp.model.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.coremedia.iso.boxes.Container;
import com.example.zhouwei.library.CustomPopWindow;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;
import com.elmelio.library.ads.applovin.manager.AdManager;
import com.elmelio.library.ads.applovin.manager.InterstitialAdManager;
import com.calrono.jess.arms.integration.AppContextHelper;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.managers.Navigator;
import com.calrono.nowatermark.managers.ShareHelper;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.m.entity.NwVideoInfo;
import com.calrono.nowatermark.mvp.view.dialog.LoadingDialog;
import com.calrono.nowatermark.mvp.view.dialog.VideoInfoDialog;
import com.calrono.nowatermark.mvp.v.view.ToastIos;
import com.calrono.nowatermark.mvp.v.view.ViewHolder;
import com.calrono.nowatermark.tools.FileUtils;
import com.calrono.nowatermark.tools.HashUtils;
import com.calrono.nowatermark.tools.LogUtils;
import com.calrono.nowatermark.tools.TimeUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * @describe 历史下载视频
 */
public class HistoryAdapter extends BaseListAdapter<NwVideoInfo> {
    /**
     * Log tag used in the ad and extraction messages; it is public and not final, so other code
     * can reassign it.
     */
    public static String TAG = HistoryAdapter.class.getName();
    /**
     * Receives delete and audio-extraction results. Every use is guarded by ValidUtils.isNotNull,
     * so it may be left unset.
     */
    private HistoryListener listener;
    /**
     * Set through setAdCallback; showInterstitialAd and the AdListener callbacks forward every ad
     * event to it.
     */
    AdCallback adCallback;
    /**
     * Popup created by the latest showMoreMenu call; menu handlers dismiss whatever this field
     * holds when they run.
     */
    private CustomPopWindow popupWindow;
    /**
     * Shared loading dialog. showLoadingWithMessage replaces it on each ad request, while
     * showBlockingDialog and updateLoadingMessage create one only when the field is null;
     * dismissLoading and updateLoadingDialog act on the current instance.
     */
    LoadingDialog loadingDialog;

    /**
     * Copy of the config's force-load flag, refreshed on each play tap. With value 1, an ad that
     * fails or times out only releases the click lock and the video is not played; any other
     * value, including the default 2, plays the video anyway.
     */
    int forceLoadAds=2;


    /**
     * The activity and context fields used throughout are inherited from BaseListAdapter and come
     * from these arguments.
     */
    public HistoryAdapter(Activity activity, List<NwVideoInfo> items, int layoutId) {
        super(activity, items, layoutId);
    }

    /**
     * Fills one row: clears any pending ad request on the item, attaches the play and more
     * handlers, shows the cover or an audio icon, and sets the text fields.
     */
    @Override
    public void bindView(ViewHolder holder, NwVideoInfo item) {

        // Because this runs on every bind, an ad requested for this item before a rebind is not
        // shown when it loads; AdListener.onLoaded then only releases the flags.
        item.setShowInterstitialAd(false);
        // Position captured at bind time; the delete and extract callbacks report this value, not
        // the row's later position.
        int pos=holder.getmPosition();
        // A value above 0 marks a video and 0 or below marks audio; this choice also picks the
        // icon, share type, folder and visible menu entries.
        int downloadSuccess = item.getDownloadSuccess();
        final LinearLayout playerView = holder.getView(R.id.ll_player);
        final ImageView moreOrderView = holder.getView(R.id.iv_more_order);
        final ImageView centerView = holder.getView(R.id.iv_center);

        // Play taps pass through the app-wide isClickPlayer lock, then either play at once or
        // request an interstitial first.
        playerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtdApplication.getInstance().logEvent("Click_History_Play", "ll_player", "历史播放按钮", HistoryAdapter.class.getName());

                try {
                    //点击播放时加锁,防止重复点击
                    if (!TtdApplication.getInstance().isClickPlayer) {
                        // The lock is cleared only through scheduleAdReset, which runs from
                        // playVideo, from the forced-ad failure and timeout paths, and from
                        // onLoaded when the request was cleared.
                        TtdApplication.getInstance().isClickPlayer = true;/*标志位为 true 时不再处理点击,播放后延迟一秒释放*/
                        LogUtils.d("isLoadingAds isClickPlayer time " + TimeUtils.formatTime(new Date().getTime()) + " " + HistoryAdapter.this.getClass().getName() + " " + TtdApplication.getInstance().isClickPlayer);
                        // 每隔N次显示插页广告
                        int playCount = TtdApplication.getInstance().getPlayCount();
                        // Interval used if reading the config throws.
                        int watchAdsSeq = 2;
                        try {

                            // If the config or a getter throws, forceLoadAds keeps its previous
                            // value and watchAdsSeq stays 2.
                            AppConfigInfo appConfigInfo = TtdApplication.getInstance().getAppConfig();
                            forceLoadAds = appConfigInfo.getIsForceLoadAds();
                            watchAdsSeq = appConfigInfo.getWatchAdsSeq();
                        } catch (Throwable throwable) {
                        }

                        //免广告时直接播放
                        if (!TtdApplication.getInstance().isEffectiveSubscription()) {
                            //且配置了插页广告
                            if (TtdApplication.getInstance().canShowInterstitialAd()) {
                                //插页广告的播放模式
                                int playInterstialMode = TtdApplication.getInstance().getInterstitialShowSuccessNum();
                                //=0配置第n次播放弹窗
                                if (playInterstialMode==0){
                                    // Mode 0 requests an ad on every play from the configured
                                    // start count onward. With start 3, counts 0 to 2 play
                                    // directly and counts 3 and up request an ad.
                                    int interstitialAdsStartTimes = TtdApplication.getInstance().getInterstitialStartTimes();
                                    if (playCount >= interstitialAdsStartTimes) {
                                        LogUtils.d(TAG + "tiktok== show interstitialAd ====  playNum " + playCount + " interstitialAdsStartTimes " + interstitialAdsStartTimes);
                                        LogUtils.d(TAG + "interstitialAd_loadInterstitialAdSynchronization 播放第n次拉取插页广告 ==== playNum " + playCount + " watchAdsSeq " + watchAdsSeq);
                                        // While another request is pending, the tap does nothing
                                        // further, and isClickPlayer stays set until a path of
                                        // that request resets it.
                                        if (!TtdApplication.getInstance().isLoadingAds) {
                                            LogUtils.d("isLoadingAds time " + TimeUtils.formatTime(new Date().getTime()) + " " + HistoryAdapter.this.getClass().getName() + " " + TtdApplication.getInstance().isLoadingAds);
                                            TtdApplication.getInstance().isLoadingAds = true;
                                            // Marks the item so that onLoaded knows the ad is
                                            // still wanted for this row.
                                            item.setShowInterstitialAd(true);
                                            // Source 1 tells the AdListener and the timeout
                                            // handler to play this item after the ad.
                                            showInterstitialAd(activity, item, 1);
                                        }


                                    }else{
                                        //未达到次数则直接播放
                                        playVideo(item);
                                    }
                                }else if (playInterstialMode>=1){//>=1,每间隔N次播放广告一次
                                    // Mode ≥1: an ad shows when the count is a multiple of
                                    // watchAdsSeq. With seq 2, counts 0, 2, 4 request an ad and
                                    // counts 1, 3 play directly. Count 0 also matches. A seq of 0
                                    // plays directly.
                                    if (watchAdsSeq > 0 && playCount % watchAdsSeq ==0) {//每隔N次
                                        LogUtils.d(TAG + "interstitialAd_loadInterstitialAdSynchronization 每隔n次播放行为展示广告 ==== playNum " + playCount + " watchAdsSeq " + watchAdsSeq);
                                        LogUtils.d(TAG + "tiktok== show interstitialAd  ==== playNum " + playCount + " watchAdsSeq " + watchAdsSeq);
                                        // Same pending-request guard as in mode 0.
                                        if (!TtdApplication.getInstance().isLoadingAds) {
                                            TtdApplication.getInstance().isLoadingAds = true;
                                            LogUtils.d("isLoadingAds time " + TimeUtils.formatTime(new Date().getTime()) + " " + HistoryAdapter.this.getClass().getName() + " " + TtdApplication.getInstance().isLoadingAds);
                                            item.setShowInterstitialAd(true);
                                            showInterstitialAd(activity, item, 1);
                                        }
                                    } else {
                                        // Counts that are not multiples of the interval play
                                        // without an ad.
                                        playVideo(item);
                                    }
                                }

                            } else {
                                // No interstitial configured, so play at once.
                                playVideo(item);
                            }
                        } else {
                            // An active subscription skips ads entirely.
                            playVideo(item);
                        }
                    }

                } catch (Throwable throwable) {
                }

            }
        });

        moreOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtdApplication.getInstance().logEvent("Click_History_More", "moreOrder", "历史“更多”", HistoryAdapter.class.getName());

                try {
                    // If building the menu throws, the stack trace is printed and no menu appears.
                    showMoreMenu(moreOrderView, item,pos);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }
        });


        // Audio entries get a fixed icon. Videos load their cover through Glide, which shows the
        // loading image when the load fails or the cover is null.
        if (downloadSuccess < 1) {
            centerView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_msic));
        } else {
            //使用glide加载视频下载封面
            Glide.with(context).load(item.getCover())
                    .error(R.mipmap.x_module_common_ic_load_ing)
                    .fallback(R.mipmap.x_module_common_ic_load_ing)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // The drawable goes into the ImageView captured for this bind.
                            centerView.setImageDrawable(resource);
                        }
                    });

        }

        // The duration is shown as downloadTime with an "s" suffix, and the size is shown through
        // FileUtils.formatFileSize.
        holder.setText(R.id.tv_test, item.getText())
                .setText(R.id.tv_from, context.getString(R.string.video_source) + item.getPlatform())
                .setText(R.id.tv_file_title, item.getFileName())
                .setText(R.id.tv_download_time, item.getDownloadTime() + "s")
                .setText(R.id.tv_file_size, FileUtils.formatFileSize(item.getFileSize()));
    }


    /**
     * 释放广告标志,一秒后才释放
     */
    final void scheduleAdReset() {
        // Handler() binds to the calling thread's Looper. If that throws, the lock is released at
        // once instead of after one second.
        try {
            new Handler().postDelayed(()->{
                resetAdFlag();
            },1000L);
        } catch (Throwable throwable) {
            TtdApplication.getInstance().isClickPlayer = false;
        }
    }

    /**
     * Releases only the click lock. isLoadingAds is cleared separately by the ad callbacks.
     */
    private static void resetAdFlag() {
        // Static, because it only touches the application singleton.
        TtdApplication.getInstance().isClickPlayer = false;
    }


    /**
     * 显示广告
     *
     * @param item
     */
    private void showInterstitialAd(Activity activity, NwVideoInfo item, int source) {

        // Shows a loading dialog, notifies adCallback, registers a fresh AdListener and asks the
        // interstitial manager to load with a price tier picked from config.
        Log.d(TAG, "tiktok==  loadInterstitialAd  加载插屏广告 ");
        String showSoCountMsg = context.getString(R.string.user_show_ads_msg);
        try {
            int interstitialAdsTimes = TtdApplication.getInstance().getAppConfig().getAdsConfig().getInterstitialAdsTimes();
            // Every "3" character in the resource text becomes the configured count plus one, so a
            // count of 4 puts "5" there. If the config read throws, the text is left as it is.
            showSoCountMsg = showSoCountMsg.replace("3", String.valueOf(interstitialAdsTimes + 1));

        } catch (Throwable throwable) {
        }
        // The dialog starts a countdown from the configured ads load time; what happens when it
        // ends is set later through updateLoadingDialog.
        showLoadingWithMessage(showSoCountMsg + "\n" + context.getString(R.string.loading_ads_str));

        // Used if the config read throws.
        int isUseSingleMediation = 2;
        try {
            isUseSingleMediation = TtdApplication.getInstance().getAppConfig().getIsUseSingleMediation();
        } catch (Throwable throwable) {
        }
        try {
            if (ValidUtils.isNotNull(adCallback)) {
                // Sent before the load starts, so observers see the request even when loading
                // throws.
                adCallback.onAdRequested(AdType.INTERSTITIAL.value);
            }
            // Set before loadAd so that callbacks raised by this load reach this item and
            // source.
            AdManager.getInstance().getInterstitialManager().setListener(new AdListener(HistoryAdapter.this, item, activity, source));

            // A value of 1 loads at price type L and any other value at H; the raw value is passed
            // on to loadAd as well.
            if (isUseSingleMediation == 1) {
                AdManager.getInstance().getInterstitialManager().loadAd(PriceType.L, isUseSingleMediation, false);
            } else {
                AdManager.getInstance().getInterstitialManager().loadAd(PriceType.H, isUseSingleMediation, false);
            }

        } catch (Throwable throwable) {
            //加载异常时释放标志,允许再次点击
            item.setShowInterstitialAd(false);
            // Clearing isLoadingAds lets a later tap request again; isClickPlayer stays set until
            // the timeout action runs.
            TtdApplication.getInstance().isLoadingAds = false;
            // Keeps the open dialog, allows dismissing it, and installs the action taken on its
            // timeout.
            updateLoadingDialog(true, new LoadingDialog.OnTimeoutListener() {
                @Override
                public void onTimeout() {
                    // Source 1 means the request came from a play tap. Other sources do nothing
                    // on timeout.
                    if (source == 1) {
                        //直接播放
                        if (forceLoadAds!=1){
                            // A play request that is not forced plays without the ad; a forced one
                            // only releases the click lock after one second.
                            playVideo(item);
                        }else {
                            scheduleAdReset();
                        }
                    }
                }
            });
            // Load errors are reported through onAdLoadFailed; the AdListener's onLoadFailed
            // reports through onAdFailed instead.
            if (ValidUtils.isNotNull(adCallback)) {
                adCallback.onAdLoadFailed(AdType.INTERSTITIAL.value);
            }

        }
    }


    /**
     * 播放视频
     *
     * @param item
     */
    final void playVideo(NwVideoInfo item) {
        // Counts the play, schedules the lock release and opens the player on the file path built
        // from directory and name.
        LogUtils.d("AppInterstitialAdManager 播放" + " playVideo");
        // The count grows before the player opens, so the next tap's start and interval checks see
        // the new value. With interval 2, a play at count 1 makes the next tap see 2 and request
        // an ad.
        TtdApplication.getInstance().addPlayCount(1);
        // The lock is held one more second, so repeated taps while the player launches are
        // ignored.
        scheduleAdReset();
        try {
            // Path, text, cover and download flag go to the player; if opening throws, the play
            // count was already added.
            Navigator.getInstance().openSuperVideoPlayer(activity, item.getFilePath() + "/" + item.getFileName(), item.getText(), item.getCover(), item.getDownloadSuccess());
        } catch (Throwable throwable) {
        }
    }




    /** 分享视频
     * @param item
     */
    final void shareVideo(NwVideoInfo item) {
        // Built the same way as the playback path: directory, "/", file name.
        String  videoUrl = item.getFilePath() + "/" + item.getFileName();
        LogUtils.d("share===" + " videoUrl" + videoUrl);
        int downloadSuccess = item.getDownloadSuccess();
        try {
            // Videos are shared as video and audio entries as audio.
            if (downloadSuccess > 0) {
                ShareHelper.getInstance().shareVideo(context, videoUrl, item.getText());
            } else {
                //音频
                ShareHelper.getInstance().shareAudio(context, videoUrl, item.getText());
            }

        } catch (Throwable throwable) {
        }
    }


    /**
     * Reached through runOnUiThread from the extraction worker.
     */
    private void showExtractFailed() {
        dismissLoading();
        ToastIos.getInstance().show(R.drawable.error_icon, context.getResources().getString(R.string.extracted_fail));
    }

    /**
     * Shows the success toast even with no listener; a new audio entry is built and passed on only
     * when a listener is set.
     */
    private void onAudioExtracted(int position, String filePath, String fileName, NwVideoInfo item) {
        dismissLoading();
        ToastIos.getInstance().show(R.drawable.success_icon, context.getResources().getString(R.string.extracted_successfully));
        if (ValidUtils.isNotNull(listener)) {
            NwVideoInfo audioEntity = new NwVideoInfo();
            long fileSize = 0;
            try {
                // Size is read from the written file; if that throws, 0 is recorded.
                fileSize = FileUtils.getFileSize(new File(filePath + "/" + fileName));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            Log.e(TAG, "getFileSize " + fileSize);
            // An audio entry later shows the audio icon, hides the MP3 and album sync entries, and
            // shares as audio.
            audioEntity.setDownloadSuccess(0);//标记为Mp3/音频
            // Derived from the video's URL; a URL ".../v1" becomes ".../v1mp3".
            audioEntity.setUrl(item.getUrl() + "mp3");
            // Extraction writes the audio next to the video, so the directory is the same.
            audioEntity.setFilePath(item.getFilePath());
            audioEntity.setFileName(fileName);
            audioEntity.setCreateTime(new Date().getTime());
            audioEntity.setDownloadTime(item.getDownloadTime());
            audioEntity.setFileSize(fileSize);
            audioEntity.setPlatform(item.getPlatform());
            audioEntity.setText(item.getText());
            audioEntity.setWmVideoUrl(item.getWmVideoUrl());
            listener.onExtractSuccess(position, audioEntity);
        }
    }

    /**
     * Dismisses only a showing dialog and keeps the instance in the field.
     */
    public void dismissLoading() {
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        } catch (Throwable throwable) {
        }
    }

    //更新加载对话框
    public void updateLoadingDialog(boolean showDismissBtn, LoadingDialog.OnTimeoutListener listener1) {
        // Acts only on a dialog that is showing. With a listener it installs the timeout action
        // and sets whether dismissing is allowed; with null it dismisses the dialog, as
        // onDisplayed, onHidden and onLoaded do.
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                if (listener1 != null) {
                    loadingDialog.setOnTimeoutListener(listener1);
                    loadingDialog.setAllowDismiss(showDismissBtn);
                } else {
                    loadingDialog.dismiss();
                }
            }
        } catch (Throwable throwable) {
        }
    }


    /**
     * 显示详情
     */
    public void showDetailDialog(Context context, NwVideoInfo item) throws Throwable {
        // Fills a details dialog from the item; its copy button copies only the directory, whereas
        // the menu's copy link copies directory plus file name.
        VideoInfoDialog dialog = new VideoInfoDialog(context);
        dialog.setFrom(item.getPlatform());
        dialog.setText(item.getText());
        dialog.setFileTitle(item.getFileName());
        dialog.setDuration(item.getDownloadTime() + "s");
        dialog.setFileSize(FileUtils.formatFileSize(item.getFileSize()));
        dialog.setFilePath(item.getFilePath());
        dialog.setCopyPathClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first; the success toast shows even if the copy throws.
                dialog.dismiss();
                try {
                    AppContextHelper.getInstance().copyToClipboard(item.getFilePath(), HistoryAdapter.this.context);
                } catch (Throwable throwable) {
                }
                ToastIos.getInstance().show(R.drawable.success_icon, context.getResources().getString(R.string.copy_data_success));
            }
        });
        dialog.show();
    }


    /**
     * 显示加载对话框
     */
    public void showBlockingDialog() {
        // Reuses the existing dialog if there is one; returning true for the back key consumes it,
        // so back cannot cancel the dialog.
        try {
            if (loadingDialog == null)
                loadingDialog = new LoadingDialog(context);
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
            loadingDialog.show();
        } catch (Throwable e) {
        }
    }


    /**
     * Default timeout of 15 seconds, used when the config read throws.
     */
    public void showLoadingWithMessage(String message) {
        // Get timeout settings
        int timeoutSeconds = 15;
        try {
            timeoutSeconds = TtdApplication.getInstance().getAppConfig().getAdsConfig().getAdsLoadTime();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            loadingDialog = null;
            // A new dialog on each call, so no countdown or timeout listener from an earlier
            // request carries over.
            loadingDialog = new LoadingDialog(context);
            // Seconds are turned into milliseconds, for example 15 into 15000. Zero or less shows
            // no countdown and marks the countdown as finished.
            if (timeoutSeconds > 0) {
                loadingDialog.setCountdownVisible(true);
                loadingDialog.startCountdown(timeoutSeconds * 1000); // Convert to milliseconds
                loadingDialog.countdownFinished = false;
            } else {
                loadingDialog.countdownFinished = true;
            }

            // If ValidUtils.isNotEmpty rejects the message, the generic loading text is shown
            // instead.
            if (ValidUtils.isNotEmpty(message)) {
                loadingDialog.setLoadingText(message);
            } else {
                loadingDialog.setLoadingText(context.getString(R.string.loading_str));
            }
            // Back presses are consumed, so the ad wait cannot be cancelled that way.
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
            loadingDialog.show();
        } catch (Throwable e) {
        }
    }

    /**
     * Creates the dialog only if none exists, then shows it if hidden; used to show progress
     * during MP3 extraction.
     */
    public void updateLoadingMessage(String message) {
        try {
            if (loadingDialog == null)
                loadingDialog = new LoadingDialog(context);
            loadingDialog.setLoadingText(message);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * 显示更多菜单
     */
    public void showMoreMenu(View view, NwVideoInfo item, int position) throws Throwable {
        // Inflates a fresh menu without a parent on each call, so the handlers below capture this
        // item and position.
        View moreMenuView = LayoutInflater.from(context).inflate(R.layout.layout_video_file_more_menus, null);
        View copyUrlView = moreMenuView.findViewById(R.id.ll_copy_url);//复制链接按钮
        View copyAllStringView = moreMenuView.findViewById(R.id.ll_copy_all_str);
        View shareVideo = moreMenuView.findViewById(R.id.ll_share_video);
        View openCatalogueView = moreMenuView.findViewById(R.id.ll_open_catalogue);
        View openCoverView = moreMenuView.findViewById(R.id.ll_open_cover);
        View seeDetailsView = moreMenuView.findViewById(R.id.ll_see_details);
        View syncAlbumView = moreMenuView.findViewById(R.id.ll_sync_album);
        View delView = moreMenuView.findViewById(R.id.ll_del);
        View getMp3View = moreMenuView.findViewById(R.id.ll_getMp3);

        int downloadSuccess = item.getDownloadSuccess();

        // MP3 extraction is offered only for videos.
        if (downloadSuccess > 0) {
            getMp3View.setVisibility(View.VISIBLE);
        } else {
            getMp3View.setVisibility(View.GONE);
        }
        // 高于Android 10(API 29)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // Album sync shows only above API 29, that is from API 30, and only for videos.
            if (downloadSuccess > 0) {
                syncAlbumView.setVisibility(View.VISIBLE);
            } else {
                syncAlbumView.setVisibility(View.GONE);
            }
        } else {
            syncAlbumView.setVisibility(View.GONE);

        }

        //点击复制链接按钮的时候将本地视频路径复制到剪切板
        copyUrlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TtdApplication.getInstance().logEvent("Click_History_More_CopyLink", "ll_copy_url", "历史“更多”-复制链接按钮", HistoryAdapter.class.getName());
                    popupWindow.dissmiss();
                    try {
                        // Copies the full local path of the file, directory plus name.
                        AppContextHelper.getInstance().copyToClipboard(item.getFilePath() + "/" + item.getFileName(), context);//下载到本地视频的路径
                    } catch (Throwable throwable) {
                    }
                    ToastIos.getInstance().show(R.drawable.success_icon, context.getResources().getString(R.string.copy_data_success));
                } catch (Throwable throwable) {
                }

            }
        });

        //点击复制全部按钮的时候将视频描述和链接复制到剪切板
        copyAllStringView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TtdApplication.getInstance().logEvent("Click_History_More_CopyALL", "ll_copy_all_str", "历史“更多”-复制链接+描述按钮", HistoryAdapter.class.getName());
                    popupWindow.dissmiss();
                    try {
                        // Copies the description and the source URL, separated by a newline.
                        AppContextHelper.getInstance().copyToClipboard(item.getText() + "\n" + item.getUrl(), context);
                    } catch (Throwable throwable) {
                    }
                    ToastIos.getInstance().show(R.drawable.success_icon, context.getResources().getString(R.string.copy_data_success));
                } catch (Throwable throwable) {
                }

            }
        });

        //点击分享按钮的时候将视频进行分享
        shareVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TtdApplication.getInstance().logEvent("Click_History_More_Share", "ll_share_video", "历史'更多'-分享视频", HistoryAdapter.class.getName());
                    popupWindow.dissmiss();
                    // Shares directly; the ad path with source 3 is used only by onHidden.
                    shareVideo(item);
                } catch (Throwable throwable) {
                }

            }
        });

        //点击打开文件夹目录
        openCatalogueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TtdApplication.getInstance().logEvent("Click_History_More_Open", "ll_open_as", "历史“更多”-打开下载路径按钮", HistoryAdapter.class.getName());

                    popupWindow.dissmiss();
                    // Re-read at click time to pick the video or the audio folder.
                    int downloadSuccess = item.getDownloadSuccess();
                    if (downloadSuccess > 0) {
                        try {
                            FileUtils.openVideoFolder(context, item.getFilePath());

                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    } else {
                        try {
                            FileUtils.openAudioFolder(context, item.getFilePath());
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                } catch (Throwable throwable) {
                }
            }
        });
        // The cover entry is hidden; its handler only closes the popup.
        openCoverView.setVisibility(View.GONE);
        //点击打开视频封面
        openCoverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dissmiss();
            }
        });
        //点击详情按钮的时候进入
        seeDetailsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    popupWindow.dissmiss();
                    TtdApplication.getInstance().logEvent("Click_History_More_Detail", "ll_see_details", "历史“更多”-详情按钮", HistoryAdapter.class.getName());

                    try {
                        showDetailDialog(context, item);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                } catch (Throwable throwable) {
                }
            }
        });


        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TtdApplication.getInstance().logEvent("Click_History_More_del_video", "ll_del", "历史“更多”-删除按钮", HistoryAdapter.class.getName());
                    popupWindow.dissmiss();
                    // The listener does the deletion, using the bind-time position.
                    if (ValidUtils.isNotNull(listener))
                        listener.onDeleteItem(position);
                } catch (Throwable throwable) {
                }

            }
        });

        // 高于Android 10(API 29)
        syncAlbumView.setOnClickListener(v -> {
            popupWindow.dissmiss();
            // The SDK is checked again, so a click below API 30 only closes the popup.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // 同步到相册
                try {
                    // The cover is synced first; if it fails, the video sync still runs.
                    String coverFilePath = item.getCoverPath() + "/" + item.getCoverName();
                    FileUtils.syncImageToAlbum(context, coverFilePath);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();

                }

                try {
                    String videoFilePath = item.getFilePath() + "/" + item.getFileName();
                    // downloadTime is passed along with the video path.
                    FileUtils.syncVideoToAlbum(context, videoFilePath, item.getDownloadTime());

                } catch (Throwable throwable) {
                }
            }
        });

        //提取Mp3
        getMp3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filePath;
                if (ValidUtils.isNotNull(popupWindow))
                    popupWindow.dissmiss();
                filePath = item.getFilePath();
                String fileName = item.getFileName();
                // Extraction below runs on an io worker once the dialog is up; its results are
                // posted back to the main thread.
                updateLoadingMessage(context.getResources().getString(R.string.audio_extraction));
                Schedulers.io().scheduleDirect(() -> {
                // Filled on the worker; tracks with the MP4 handler type "soun" are the sound
                // tracks.
                List<Track> audioTracks=new LinkedList<>();
                try {
                    Movie movie = MovieCreator.build(filePath + "/" + fileName);
                    List<Track> movieTracks = movie.getTracks();
                    // Separate audio tracks using for loop
                    for (Track track : movieTracks) {
                        if (track.getHandler().equals("soun")) {
                            audioTracks.add(track);
                        }
                    }
                    Movie outputMovie = new Movie();
                    // With no audio track, the output movie has no tracks and building it throws,
                    // so the failure is shown.
                    if (audioTracks.size() > 0) {
                        // AppendTrack joins the audio tracks end to end, so two 10-second tracks
                        // become one 20-second track.
                        outputMovie.addTrack(new AppendTrack(audioTracks.toArray(new Track[audioTracks.size()])));
                    }

                    // Wraps the audio-only movie in an MP4 container, written below under an .mp3
                    // name.
                    Container output = new DefaultMp4Builder().build(outputMovie);
                    try {
                        // The name is platform, "_", hash of the URL and ".mp3", so the same item
                        // always maps to the same file in the video's directory.
                        String name = item.getPlatform() + "_" + HashUtils.hash(item.getUrl()) + ".mp3";
                        // try-with-resources closes the channel after writing, also when writing
                        // throws.
                        try (FileChannel fc = new RandomAccessFile(filePath + "/" + name, "rw").getChannel()) {
                            output.writeContainer(fc);
                        }
                        Log.e(TAG, "separate: 音频提取成功 " + filePath + "/" + name);

                        try {
                            // Success is reported on the main thread 2 seconds after writing. If
                            // no Handler can be created, it is reported at once.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                // Runs on the main looper, so the toast, dialog and listener are
                                // touched on the UI thread.
                                onExtracted(position, filePath, name, item);

                            }, 2000L);
                        } catch (Throwable throwable) {

                            onAudioExtracted(position, filePath, name, item);

                        }
                    } catch (Exception e) {
                        // Write failures and parse or build failures both end in the failure toast
                        // on the UI thread.
                        activity.runOnUiThread(HistoryAdapter.this::showExtractFailed);
                    }
                } catch (Throwable throwable) {

                    activity.runOnUiThread(HistoryAdapter.this::showExtractFailed);
                }
                });

            }


            // Forwards to the adapter's onAudioExtracted from inside the click listener.
            private void onExtracted(int position, String filePath, String name, NwVideoInfo item) {
                onAudioExtracted(position, filePath, name, item);
            }
        });

        // The vertical offset is half of screen height minus menu height; with screen 2000 and
        // menu 400 that is 800, and the popup is raised by 800 from its drop-down spot. An unknown
        // screen height raises it by the menu height.
        int height = moreMenuView.getHeight();
        int windowHeight = TtdApplication.getInstance().getScreenHeight();
        int moveHeight = 0;
        if (windowHeight > 0) {
            moveHeight = (windowHeight - height) / 2;
        }else {
            moveHeight=height;
        }




        // Dims the background to 0.7 alpha and stores the popup in the field the menu handlers
        // dismiss.
        popupWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(moreMenuView)//显示的布局
                .enableBackgroundDark(true)//设置背景是否变暗
                .setBgDarkAlpha(0.7f)//变暗的透明度
                .create()
                .showAsDropDown(view, 0, -moveHeight, 100);
    }


    public HistoryListener getListener() {
        return listener;
    }

    /**
     * Handlers read this field when clicked, so a listener set after binding is still used.
     */
    public void setListener(HistoryListener listener) {
        this.listener = listener;
    }

    public AdCallback getAdCallback() {
        return adCallback;
    }

    /**
     * Read by each AdListener callback when it runs, not at request time.
     */
    public void setAdCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    /**
     * 一些历史下载回调操作
     */
    public interface HistoryListener {
        //删除下载视频
        void onDeleteItem(int position);

        //音频提取成功回调
        void onExtractSuccess(int mPosition, NwVideoInfo audioInfo);
    }

    /**
     * Optional observer for ad lifecycle events. Every call is guarded by ValidUtils.isNotNull.
     */
    public interface AdCallback {
        /** 在广告开始加载前调用 */
        void onAdRequested(String adType);

        /** 广告加载失败 */
        void onAdFailed(String adType, String lastError, String networkName);

        /** 当广告展示成功后调用 */
        void onAdShown(String adType, String networkName);

        /** 当用户与广告交互（如点击）时调用 */
        void onAdClicked(String adType, String networkName);

        /** 当广告关闭时调用 */
        void onAdClosed(String adType, String networkName);
        /**
         * Sent from onDisplayFailed after the flags are cleared.
         */
        void onAdSkipped(String adType, String networkName);
        /**
         * Sent only when starting the load throws in showInterstitialAd.
         */
        void onAdLoadFailed( String adType);
        /**
         * Sent from onLoaded after deciding whether to show the ad.
         */
        void onAdFetched(String adType, boolean newlyLoaded, String networkName);
        /**
         * Sent from onRevenuePaid; isPreloading and networkName are not passed on.
         */
        void onAdReward(String adType, String eventName, Bundle rewardInfo);
    }

    /**
     * Holds the item, activity and source (1 play, 3 share) of one ad request, so the callbacks
     * act on the row that asked for the ad.
     */
    class AdListener implements InterstitialAdManager.InterstitialAdListener {
        /**
         * Also takes the outer adapter explicitly; the inner DialogDismissListener reaches
         * playVideo and forceLoadAds through it.
         */
        AdListener(HistoryAdapter historyAdapter, NwVideoInfo item, Activity activity, int source) {
            this.item = item;
            this.activity = activity;
            this.source = source;
            this.historyAdapter = historyAdapter;
        }

        final Activity activity;
        final NwVideoInfo item;
        final int source;
        final HistoryAdapter historyAdapter;

        /**
         * Closes the dialog and clears the flags once the ad is on screen; playback waits for
         * onHidden.
         */
        @Override
        public void onDisplayed(String adType, String networkName) {
            updateLoadingDialog(false, null);
            //广告成功展示回调
            item.setShowInterstitialAd(false);
            TtdApplication.getInstance().isLoadingAds = false;
            TtdApplication.getInstance().recordInterstitialShowTime();
            // Logged twice, once under the INTERSTITIAL constant and once under the reported
            // adType.
            TtdApplication.getInstance().logEvent(AdType.INTERSTITIAL + "_ad_show_success", "showAdMobSuccess", "广告展示成功  timee  " + TimeUtils.formatTime(new Date().getTime()), HistoryAdapter.class.getName());
            TtdApplication.getInstance().logEvent(adType + "_ad_show_success", "showAdMobSuccess", "广告展示成功  timee  " + TimeUtils.formatTime(new Date().getTime()), HistoryAdapter.class.getName());
            // Counts the shown interstitial in the application.
            TtdApplication.getInstance().addInterstitialCount(1);

            if (ValidUtils.isNotNull(adCallback)) {
                adCallback.onAdShown(adType, networkName);
            }
        }

        /**
         * Display failed after loading: the same force rule as a timeout applies, and the item is
         * played for any source.
         */
        @Override
        public void onDisplayFailed(String adType, String networkName) {

            //释放
            item.setShowInterstitialAd(false);
            TtdApplication.getInstance().isLoadingAds = false;
            if (forceLoadAds!=1){
                playVideo(item);
            }else {
                scheduleAdReset();
            }
            if (ValidUtils.isNotNull(adCallback)) {
                adCallback.onAdSkipped(adType, networkName);
            }

        }

        /**
         * Runs when the ad closes; after clearing the flags it continues the action that asked for
         * the ad.
         */
        @Override
        public void onHidden(String adType, String networkName) {
            updateLoadingDialog(false, null);
            item.setShowInterstitialAd(false);
            TtdApplication.getInstance().isLoadingAds= false;
            LogUtils.d("tiktok== closeAd   isShowInterstitialAd " + item.isShowInterstitialAd());
            // Source 1 resumes playback after the ad. Source 3 shares instead. Any other source
            // only clears the flags.
            if (source == 1) {
                //播放视频
                playVideo(item);
            } else if (source == 3) {
                try {
                    shareVideo(item);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            if (ValidUtils.isNotNull(adCallback)) {
                adCallback.onAdClosed(adType, networkName);
            }
        }

        /**
         * Only forwards revenue data to adCallback; no flags change.
         */
        @Override
        public void onRevenuePaid(String adType, String eventName, Bundle bundle, boolean isPreloading, String networkName) {
            //广告收益展示回调
            if (ValidUtils.isNotNull(adCallback)) {
                adCallback.onAdReward(adType, eventName, bundle);
            }
        }

        /**
         * The choice to play is left to the dialog timeout, with the dismiss button enabled in the
         * meantime.
         */
        @Override
        public void onLoadFailed(String adType, String lastError, boolean isPreloading, String networkName) {
            //释放
            item.setShowInterstitialAd(false);
            TtdApplication.getInstance().isLoadingAds = false;

            updateLoadingDialog(true, new DialogDismissListener(this));
            if (ValidUtils.isNotNull(adCallback)) {
                adCallback.onAdFailed(adType, lastError, networkName);
            }

        }

        @Override
        public void onClicked(String adType, String networkName) {
            if (ValidUtils.isNotNull(adCallback)) {
                adCallback.onAdClicked(adType, networkName);
            }

        }

        /**
         * Shows the ad only if the item still wants it; a loaded ad for a rebound row is not
         * shown.
         */
        @Override
        public void onLoaded(String adType, boolean newlyLoaded, boolean isPreloading, String networkName) {
            updateLoadingDialog(false, null);
            LogUtils.d("INTERSTITIA_fetchAdSuccess   " + historyAdapter.getClass().getName());
            if (item.isShowInterstitialAd()) {
                AdManager.getInstance().getInterstitialManager().showInterstitial(activity);
            } else {
                // A rebind cleared the request: release both flags so taps work again.
                TtdApplication.getInstance().isLoadingAds = false;
                historyAdapter.scheduleAdReset();
            }
            // Cleared in both branches, so a later load reported to this listener does not show
            // again.
            item.setShowInterstitialAd(false);
            if (ValidUtils.isNotNull(adCallback)) {
                adCallback.onAdFetched(adType, newlyLoaded, networkName);
            }
        }


        /**
         * Timeout action after a load failure: play unless forced, in which case only the click
         * lock is released; it does not check the source.
         */
        class DialogDismissListener implements LoadingDialog.OnTimeoutListener {


            public DialogDismissListener(AdListener adListener) {
                this.adListener = adListener;
            }
            AdListener adListener;

            @Override
            public void onTimeout() {
                // Reads forceLoadAds at timeout time, so a tap that refreshed the config meanwhile
                // changes the outcome.
                if (adListener.historyAdapter.forceLoadAds!=1){
                    adListener.historyAdapter.playVideo(adListener.item);
                }else {
                    adListener.historyAdapter.scheduleAdReset();
                }

            }
        }
    }

}
