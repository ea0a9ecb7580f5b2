/*
 * Screen where the user writes a teleprompter text and opens it in a floating window that scrolls
 * the text over other apps. When the user presses start, the input is trimmed, or a default string
 * is used if it is empty. The text is added to the TeleprompterManager history unless an entry
 * with the same hash is already there, the overlay permission is requested, and on grant one
 * static XToast window is built or shown again. Buttons in the window play or pause the
 * ScrollText, step through the history by currentIndex, switch between a fixed box and the full
 * screen, flip the orientation, or close it. Window size and the full-screen flag live in
 * TeleprompterManager, and the orientation lives in TtdApplication. A banner ad is loaded in
 * initData unless the user is subscribed or the click quota is used up.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.xtoast.XToast;
import com.jaeger.library.StatusBarUtil;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;
import com.elmelio.library.ads.applovin.manager.AdManager;
import com.elmelio.library.ads.applovin.manager.BannerAdManager;
import com.calrono.jess.arms.base.BaseActivity;
import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.managers.Navigator;
import com.calrono.nowatermark.managers.TeleprompterManager;
import com.calrono.nowatermark.mvp.m.entity.LogOpenAdsEvent;
import com.calrono.nowatermark.mvp.m.entity.UpdatePrompterStrEvent;
import com.calrono.nowatermark.mvp.view.dialog.PrompterSettingsDialog;
import com.calrono.nowatermark.mvp.v.view.ScrollText;
import com.calrono.nowatermark.tools.HashUtils;
import com.calrono.nowatermark.tools.LogUtils;
import com.calrono.nowatermark.tools.ScreenUtil;
import com.calrono.nowatermark.tools.TimeUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HoverTeleprompterActivity extends BaseActivity {
    @BindView(R.id.fl_ad_banner)
    LinearLayout adContainerView;
    @BindView(R.id.fl_df_ad_load_flag)
    FrameLayout fl_df_ad_load_flag;
    @BindView(R.id.fl_ads)
    LinearLayout fl_ads;
    @BindView(R.id.et_start_prompter)
    EditText et_start_prompter;
    /**
     * Text shown in the floating window. It is rewritten by readInputText, by getEvent and by the
     * next and previous buttons, and it is read again whenever play starts.
     */
    String promptText = "";
    String title = "";
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.rl_toolbar_back)
    RelativeLayout rl_toolbar_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_start_prompter)
    TextView tv_start_prompter;
    @BindView(R.id.tv_setting)
    TextView tv_setting;
    /**
     * Static, so the window reference outlives this activity. A later instance that finds it
     * non-null only shows it again, keeping the listeners and captured views set when it was
     * built. It goes back to null only through the window's close button.
     */
    private static XToast<?> floatWindow;
    /**
     * Scrolling text view inside the floating window. It is assigned only when the window is
     * built, so it is null until the first showFloatWindow.
     */
    public ScrollText scrollText;
    /**
     * Created on the first settings tap and reused after that.
     */
    PrompterSettingsDialog settingDialog;
    /**
     * Position of promptText in the history list. It stays -1 when the text is not found or the
     * history has one entry or fewer, which leaves both step buttons unable to move.
     * showFloatWindow resets it to -1 on every call.
     */
    int currentIndex = -1;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) throws Exception {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bgWhite), 0);
        return R.layout.activity_hover_teleprompter;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) throws Exception {
        // Views are bound by now, so rl_back and the toolbar can be styled here.
        StatusBarUtil.setTranslucentForImageView(this, 0, rl_back);
        StatusBarUtil.setLightMode(this);
        title = getIntent().getStringExtra("title");
        // Type 2 is the same value getEvent filters on and the value passed to openPromptList, so
        // the manager, the event filter and the history page all work with the same prompt type.
        TeleprompterManager.getInstance().setPromptType(2);
        updateTitle();
        bindClickListeners();
        try {
            // A failure while loading ads is not allowed to break the screen: it is turned into a
            // LogOpenAdsEvent for the banner unit, and any failure in posting that is swallowed
            // too.
            loadAds();
        } catch (Throwable ignored) {
            try {
                EventBus.getDefault().post(new LogOpenAdsEvent(AdType.BANNER.unId,8,2,1,""));
            } catch (Throwable ignore) {

            }
        }
    }

    /**
     * 同步悬浮提词的文字
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(UpdatePrompterStrEvent event) {
        // Only events of type 2 are taken. promptText is assigned before the emptiness check, so
        // an empty message clears promptText but leaves the input field as it was. Since start and
        // settings both call readInputText first, the field's text is what they use.
        try {
            if (ValidUtils.isNotNull(event)) {
                if (event.getType() == 2) {
                    promptText = event.getMsg();
                    if (ValidUtils.isNotEmpty(promptText)) {
                        et_start_prompter.setText(promptText);
                    }
                }
            }
        } catch (Throwable ignored) {

        }
    }

    private void readInputText() {
        // Trimmed input, or the default string resource when nothing but whitespace remains. For
        // example, "  hi  " becomes "hi", while "   " becomes the default text.
        promptText = et_start_prompter.getText().toString().trim();
        if (ValidUtils.isEmpty(promptText)) {
            promptText = getResources().getString(R.string.teleprompter_flag_str);
        }
    }

    private void applyFullScreenSize() {
        try {
            // Full screen means the whole screen width and the screen height minus the status bar.
            int width = ScreenUtil.getScreenWidth();
            int height = ScreenUtil.getScreenHeight() - ScreenUtil.getStatusBarHeight(getApplication());
            // The size is stored in the manager first, so a window built later reads the same
            // values even when no window exists yet.
            TeleprompterManager.getInstance().setWidth(width);
            TeleprompterManager.getInstance().setHeight(height);
            // Only an existing window is resized. ScrollText then re-reads its metrics and resets
            // its layout for the new size.
            if (ValidUtils.isNotNull(floatWindow)) {
                floatWindow.setWidth(width).setHeight(height).update();
                scrollText.initDisplayMetrics();
                scrollText.initView();
            }
            // The flag is set last, so an exception earlier in the block, which the catch
            // swallows, leaves the previous mode recorded.
            TeleprompterManager.getInstance().setFullScreen(true);
        } catch (Throwable ignored) {

        }
    }

    private void applyWindowSize() {
        try {
            // The fixed box is 340 by 230 dp, converted to pixels before it is stored.
            int width = ScreenUtil.dp2px(340f);
            int height = ScreenUtil.dp2px(230f);
            TeleprompterManager.getInstance().setWidth(width);
            TeleprompterManager.getInstance().setHeight(height);
            if (ValidUtils.isNotNull(floatWindow)) {
                floatWindow.setWidth(width).setHeight(height).update();
                scrollText.initDisplayMetrics();
                scrollText.initView();
            }
            // Same order as in applyFullScreenSize: size first, then window and ScrollText, and
            // the flag last.
            TeleprompterManager.getInstance().setFullScreen(false);
        } catch (Throwable ignored) {

        }
    }

    private void hideAdViews() throws Throwable {
        // Each view is checked for null before use. fl_ads is hidden only inside the
        // adContainerView branch.
        if (ValidUtils.isNotNull(fl_df_ad_load_flag)) {
            fl_df_ad_load_flag.setVisibility(View.GONE);
        }
        if (ValidUtils.isNotNull(adContainerView)) {
            // The banner views are removed so nothing stays attached to the hidden container.
            adContainerView.removeAllViews();
            adContainerView.setVisibility(View.GONE);
            fl_ads.setVisibility(View.GONE);
        }
    }

    private void updateTitle() {
        // Falls back to the default title string when the intent carried no title or an empty one.
        if (ValidUtils.isNotEmpty(title)) {
            toolbar_title.setText(title);
        } else {
            toolbar_title.setText(R.string.teleprompter_title_str);
        }
    }

    private void bindClickListeners() {
        rl_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The back button leaves the floating window open. It only resets the window,
                    // and the orientation shared with its toggle, to portrait before finishing.
                    if (ValidUtils.isNotNull(floatWindow)) {
                        TtdApplication.getInstance().floatWindowOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        floatWindow.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                } catch (Throwable ignored) {

                }
                // finish runs even when the reset above throws.
                finish();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TtdApplication.getInstance().logEvent("h_teleprompter_list_btn", "h_teleprompter_list_btn", "悬浮提词查看题词历史记录", HoverTeleprompterActivity.class.getName());
                    // Opens the history page with prompt type 2, the same type set in initData.
                    Navigator.getInstance().openPromptList(HoverTeleprompterActivity.this, "悬浮提词列表", 2);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        tv_start_prompter.setOnClickListener(new View.OnClickListener() {

            // Reads the stored history, appends promptText when no entry matches, and writes the
            // list back even when it did not change. For example, with history ["a","b"], "b"
            // leaves it as it is and "c" makes it ["a","b","c"].
            private void savePrompt() {
                try {
                    List<String> prompterList = TeleprompterManager.getInstance().getSubtitleTexts();
                    boolean isContain = false;
                    if (ValidUtils.isNotEmptyList(prompterList)) {
                        for (int i = 0; i < prompterList.size(); i++) {
                            // Duplicates are found by comparing the hashes of the texts. The text
                            // is appended only when there is no match.
                            if (HashUtils.hash(prompterList.get(i)).equals(HashUtils.hash(promptText))) {
                                isContain = true;
                                break;
                            }
                        }
                    }
                    if (!isContain) {
                        prompterList.add(promptText);
                    }
                    TeleprompterManager.getInstance().setSubtitleTexts(prompterList);
                } catch (Throwable ignored) {

                }
            }

            @Override
            public void onClick(View v) {
                try {
                    // The order matters. readInputText fixes the final text before it is saved,
                    // and savePrompt runs before the permission request, so the index lookup in
                    // showFloatWindow finds a new text at the last position of the history.
                    readInputText();
                    TtdApplication.getInstance().logEvent("h_teleprompter_start_btn", "h_teleprompter_start_btn", "悬浮提词开始提示", HoverTeleprompterActivity.class.getName());
                    savePrompt();
                    requestOverlayPermission();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TtdApplication.getInstance().logEvent("h_teleprompter_setting", "h_teleprompter_setting", "悬浮提词设置", HoverTeleprompterActivity.class.getName());
                    // The dialog is built once. Its text and settings are refreshed on each tap,
                    // so it always shows the current input.
                    if (ValidUtils.isNull(settingDialog)) {
                        settingDialog = new PrompterSettingsDialog(HoverTeleprompterActivity.this);
                    }
                    readInputText();
                    settingDialog.setText(promptText);
                    try {
                        // If loading the settings fails, the dialog is still shown with its text.
                        settingDialog.loadSettings();
                    } catch (Throwable ignored) {

                    }
                    // show is skipped while the dialog is already visible, so repeated taps do not
                    // stack it.
                    if (ValidUtils.isNotNull(settingDialog) && !settingDialog.isShowing()) {
                        settingDialog.show();
                    }
                } catch (Throwable ignored) {

                }
            }
        });
    }

    private void requestOverlayPermission() throws Throwable {
        // The window is built with the Application context instead of the activity, so it is not
        // bound to this screen. allGranted is not checked.
        XXPermissions.with(this).permission("android.permission.SYSTEM_ALERT_WINDOW").request(new OnPermissionCallback() {

            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                try {
                    showFloatWindow(getApplication());
                } catch (Throwable ignored) {

                }
            }

            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                try {
                    // When the permission is denied, only a one-second hint toast appears, and no
                    // window is built.
                    new XToast<>(HoverTeleprompterActivity.this).setDuration(1000).setContentView(R.layout.window_hint).setImageDrawable(android.R.id.icon, R.mipmap.ic_dialog_tip_error).setText(android.R.id.message, getString(R.string.floating_window_permissions_str)).show();
                } catch (Throwable ignored) {

                }
            }
        });
    }

    public void loadBannerAd(final Activity activity) throws Throwable {
        // The listener is set on the shared banner manager before loadAd, so callbacks for this
        // load reach this activity's views.
        AdManager.getInstance().getBannerManager().setListener(new BannerAdManager.BannerListener() {
            @Override
            public void onLoaded(String adKey, String networkName) {
                // Once loaded, the loading placeholder is hidden and the banner container is
                // shown.
                if (ValidUtils.isNotNull(fl_df_ad_load_flag)) {
                    fl_df_ad_load_flag.setVisibility(View.GONE);
                }
                if (ValidUtils.isNotNull(adContainerView)) {
                    adContainerView.setVisibility(View.VISIBLE);
                }
                try{
                    EventBus.getDefault().post(new LogOpenAdsEvent(adKey,1,1,1,networkName));
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onDisplayFailed(String adKey, String networkName) {
                try{
                    EventBus.getDefault().post(new LogOpenAdsEvent(adKey,2,2,1,networkName));
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onPaid(String adKey, String action, Bundle bundle,String networkName) {
                // Revenue data is passed to the application for logging without other handling.
                TtdApplication.getInstance().logAdRevenue(adKey, action, bundle);
            }

            @Override
            public void onHidden(String adKey, String networkName) {

            }

            @Override
            public void onClicked(String adKey, String networkName) {
                // A click that still fits the quota is counted toward it and logged. Otherwise the
                // banner is removed after a delay on the current thread's looper.
                if (TtdApplication.getInstance().canShowBannerAd()) {
                    TtdApplication.getInstance().logEvent(AdType.BANNER + "check_ad_banner_user_onclick", "fetchAd", "用户点击横幅广告 " + TimeUtils.formatTime(new Date().getTime()), MainActivity.class.getName());
                    TtdApplication.getInstance().addBannerClickCount(1);
                    try{
                        EventBus.getDefault().post(new LogOpenAdsEvent(adKey,5,1,1,networkName));
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                } else {
                    // Click quota used up: remove the banner after one second
                    new Handler().postDelayed(() -> {
                        hideAds();
                    }, 1000);
                }
            }

            @Override
            public void onDisplayed(String adKey, String networkName) {
                try{
                    EventBus.getDefault().post(new LogOpenAdsEvent(adKey,2,1,1,networkName));
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(String adKey, String msg, String networkName) {
                try{
                    EventBus.getDefault().post(new LogOpenAdsEvent(adKey,1,2,1,networkName));
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            // Wraps hideAdViews so its checked Throwable stays inside the listener.
            private void hideAds() {
                try {
                    hideAdViews();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        // The default is 1 when the config cannot be read. A value of 1 loads with PriceType.L and
        // any other value with PriceType.H, and in both cases the value itself is passed along.
        int isUseSingleMediation = 1;
        try {
            isUseSingleMediation = TtdApplication.getInstance().getAppConfig().getIsUseSingleMediation();
        } catch (Throwable throwable) {

        }
        if (isUseSingleMediation == 1) {
            AdManager.getInstance().getBannerManager().loadAd(adContainerView, activity, PriceType.L, isUseSingleMediation);
        } else {
            AdManager.getInstance().getBannerManager().loadAd(adContainerView, activity, PriceType.H, isUseSingleMediation);
        }
    }

    /**
     * Loads the banner ad unless ads are off or the daily banner click quota is used up.
     */
    public void loadAds() throws Throwable {
        // Subscribed users never see the banner views. Otherwise the click quota decides between
        // loading and hiding.
        if (!TtdApplication.getInstance().isEffectiveSubscription()) {
            LogUtils.debug(TAG + "tiktok== show open ad ==== ");
            if (TtdApplication.getInstance().canShowBannerAd()) {
                try {
                    // The placeholder and the ad row are made visible before the load starts, so
                    // the placeholder shows until onLoaded hides it.
                    fl_df_ad_load_flag.setVisibility(View.VISIBLE);
                    fl_ads.setVisibility(View.VISIBLE);
                } catch (Throwable ignored) {
                }
                try {
                    TtdApplication.getInstance().logEvent(AdType.BANNER + "_ad_load_start", "fetchAd", "用户开始拉取广告 " + TimeUtils.formatTime(new Date().getTime()), HoverTeleprompterActivity.class.getName());
                    // Errors while loading are swallowed, which leaves the placeholder showing.
                    loadBannerAd(HoverTeleprompterActivity.this);
                } catch (Throwable throwable) {

                }

            } else {
                // With the quota used up, the ad views are hidden and the skip is logged.
                this.hideAdViews();
                TtdApplication.getInstance().logEvent(AdType.BANNER + "not_onclick_num_banner_ads", "not_onclick_num_banner_ads", "点击次数超出横幅每日最大允许的配额 " + TimeUtils.formatTime(new Date().getTime()), HoverTeleprompterActivity.class.getName());
            }
        } else {
            this.hideAdViews();
        }
    }


    public void showFloatWindow(Application application) throws Throwable {
        // The orientation and the index are reset on every call, including when an existing window
        // is only shown again.
        TtdApplication.getInstance().floatWindowOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        currentIndex=-1;
        if (ValidUtils.isNull(floatWindow)) {
            // floatWindowOrientation was just set to portrait, so every newly built window opens
            // in portrait.
            floatWindow = new XToast<>(application).setContentView(R.layout.window_phone).setYOffset(200).setScreenOrientation(TtdApplication.getInstance().floatWindowOrientation);
            //创建提示文案
            scrollText = floatWindow.findViewById(R.id.tv_prompterStr);
            // A new window starts in the fixed box, which also records full screen as false.
            applyWindowSize();
            ImageView playView = floatWindow.findViewById(R.id.tv_play);
            ImageView ivTopNext = floatWindow.findViewById(R.id.iv_top_next);
            ImageView ivNext = floatWindow.findViewById(R.id.tv_next);
            final TextView tv_prompterStr_flag = floatWindow.findViewById(R.id.tv_prompterStr_flag);
            final LinearLayout ll_flag = floatWindow.findViewById(R.id.ll_flag);
            //设置字体大小
            int fontSize = TeleprompterManager.getInstance().getFontSize();
            int fontColorIndex = TeleprompterManager.getInstance().getFontColorIndex();
            int fontColor = TeleprompterManager.getInstance().getColorForIndex(fontColorIndex);
            tv_prompterStr_flag.setTextSize(fontSize);
            tv_prompterStr_flag.setTextColor(fontColor);
            tv_prompterStr_flag.setText(promptText);
            ll_flag.setVisibility(View.VISIBLE);
            scrollText.setFlag(false);

            // The history is fetched once here and captured by the step listeners, so later
            // changes to the history are not seen by this window. For example, with ["a","b","c"]
            // and promptText "c", currentIndex becomes 2 and the forward arrow gets its _g
            // drawable.
            List<String> prompterList = TeleprompterManager.getInstance().getSubtitleTexts();
            if (ValidUtils.isNotEmptyList(prompterList) && prompterList.size() > 1) {
                for (int i = 0; i < prompterList.size(); i++) {
                    if (HashUtils.hash(prompterList.get(i)).equals(HashUtils.hash(promptText))) {
                        currentIndex = i;
                        LogUtils.debug("当前提词在提词记录中的编号 " + currentIndex);
                        break;
                    }
                }
                if (currentIndex == 0) {
                    ivTopNext.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24_g));
                } else if (currentIndex == prompterList.size() - 1) {
                    ivNext.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_arrow_forward_24_g));
                }
            }
            // Close stops the scrolling, returns the window to portrait, cancels it and clears the
            // static field, so the next showFloatWindow builds a fresh window.
            floatWindow.setOnClickListener(R.id.iv_close, new XToast.OnClickListener<ImageView>() {

                @Override
                public void onClick(XToast<?> toast, ImageView view) {
                    try {
                        TtdApplication.getInstance().logEvent("h_teleprompter_close", "h_teleprompter_close", "悬浮提词关闭悬浮窗 " + TimeUtils.formatTime(new Date().getTime()), HoverTeleprompterActivity.class.getName());
                        if (ValidUtils.isNotNull(scrollText)) {
                            scrollText.setFlag(false);
                        }
                        floatWindow.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        floatWindow.cancel();
                        floatWindow = null;
                    } catch (Throwable ignored) {

                    }
                }
            });
            // Flips the shared orientation between portrait and landscape and applies it. If the
            // window was full screen, it falls back to the fixed box, because the stored
            // full-screen size was measured in the old orientation.
            floatWindow.setOnClickListener(R.id.iv_switch_l_p, new XToast.OnClickListener<ImageView>() {

                @Override
                public void onClick(XToast<?> toast, ImageView view) {
                    try {
                        TtdApplication.getInstance().logEvent("h_teleprompter_switch_l_p", "h_teleprompter_switch_l_p", "悬浮提词切换横竖屏 " + TimeUtils.formatTime(new Date().getTime()), HoverTeleprompterActivity.class.getName());
                        if (TtdApplication.getInstance().floatWindowOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            TtdApplication.getInstance().floatWindowOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                        } else {
                            TtdApplication.getInstance().floatWindowOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                        }
                        floatWindow.setScreenOrientation(TtdApplication.getInstance().floatWindowOrientation);
                        if (TeleprompterManager.getInstance().isFullScreen()) {
                            applyWindowSize();
                        }
                    } catch (Throwable ignored) {

                    }
                }
            });
            // Moves forward only while currentIndex is below the last position. If the text was
            // not found, -1 moves to entry 0. The new text replaces the preview, ScrollText is
            // reset and stopped, and the play icon returns. For example, with size 3, index 1
            // becomes 2, the forward arrow gets its _g drawable and the back arrow is restored.
            floatWindow.setOnClickListener(R.id.tv_next, new XToast.OnClickListener<ImageView>() {

                @Override
                public void onClick(XToast<?> toast, ImageView view) {
                    try {
                        TtdApplication.getInstance().logEvent("h_teleprompter_next", "h_teleprompter_next", "悬浮提词切换下一条 " + TimeUtils.formatTime(new Date().getTime()), HoverTeleprompterActivity.class.getName());
                        // The inner range checks below repeat what this guard already ensures
                        // after the increment.
                        if (ValidUtils.isNotEmptyList(prompterList) && currentIndex < prompterList.size() - 1) {
                            currentIndex++;
                            if (currentIndex < prompterList.size()) {
                                if (currentIndex >= 0) {
                                    promptText = prompterList.get(currentIndex);
                                    tv_prompterStr_flag.setText(promptText);
                                    ll_flag.setVisibility(View.VISIBLE);
                                    if (ValidUtils.isNotEmpty(promptText)) {
                                        scrollText.clearDraw();
                                        scrollText.initView();
                                        scrollText.setTxtContent(promptText);
                                        scrollText.initDisplayMetrics();
                                        scrollText.setFlag(false);
                                        playView.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_play_arrow_24));
                                    }
                                    LogUtils.debug("当前提词在提词记录中的编号 " + currentIndex);
                                    if (currentIndex == 0) {
                                        ivTopNext.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24_g));
                                        ivNext.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_arrow_forward_24));
                                    } else if (currentIndex == prompterList.size() - 1) {
                                        ivNext.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_arrow_forward_24_g));
                                        ivTopNext.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24));
                                    } else {
                                        ivTopNext.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24));
                                        ivNext.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_arrow_forward_24));
                                    }
                                }

                            }
                        }
                    } catch (Throwable ignore) {
                    }
                }
            });
            // Mirror of the next button. It moves back only while currentIndex is above 0, then
            // reloads the text, stops playback and updates both arrows the same way.
            floatWindow.setOnClickListener(R.id.iv_top_next, new XToast.OnClickListener<ImageView>() {

                @Override
                public void onClick(XToast<?> toast, ImageView view) {
                    try {
                        TtdApplication.getInstance().logEvent("h_teleprompter_top_next", "h_teleprompter_top_next", "悬浮提词切换上一条 " + TimeUtils.formatTime(new Date().getTime()), HoverTeleprompterActivity.class.getName());
                        if (ValidUtils.isNotEmptyList(prompterList) && currentIndex > 0) {
                            currentIndex--;
                            if (currentIndex < prompterList.size()) {
                                if (currentIndex >= 0) {
                                    promptText = prompterList.get(currentIndex);
                                    tv_prompterStr_flag.setText(promptText);
                                    ll_flag.setVisibility(View.VISIBLE);
                                    if (ValidUtils.isNotEmpty(promptText)) {
                                        scrollText.clearDraw();
                                        scrollText.initView();
                                        scrollText.setTxtContent(promptText);
                                        scrollText.initDisplayMetrics();
                                        scrollText.setFlag(false);
                                        playView.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_play_arrow_24));
                                    }
                                    LogUtils.debug("当前提词在提词记录中的编号 " + currentIndex);
                                    if (currentIndex == 0) {
                                        ivTopNext.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24_g));
                                        ivNext.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_arrow_forward_24));
                                    } else if (currentIndex == prompterList.size() - 1) {
                                        ivNext.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_arrow_forward_24_g));
                                        ivTopNext.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24));
                                    } else {
                                        ivTopNext.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_arrow_back_24));
                                        ivNext.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_arrow_forward_24));
                                    }
                                }

                            }
                        }
                    } catch (Throwable ignore) {
                    }
                }
            });
            // Switches between the fixed box and the full screen according to the stored flag,
            // then resets ScrollText's layout and metrics again for the new size.
            floatWindow.setOnClickListener(R.id.iv_full_screen, new XToast.OnClickListener<ImageView>() {

                @Override
                public void onClick(XToast<?> toast, ImageView view) {
                    try {
                        TtdApplication.getInstance().logEvent("h_teleprompter_full_screen", "h_teleprompter_full_screen", "悬浮提词切换全屏/默认模式 " + TimeUtils.formatTime(new Date().getTime()), HoverTeleprompterActivity.class.getName());
                        if (TeleprompterManager.getInstance().isFullScreen()) {
                            applyWindowSize();
                        } else {
                            applyFullScreenSize();
                        }
                        if (ValidUtils.isNotNull(scrollText)) {
                            scrollText.initView();
                            scrollText.initDisplayMetrics();
                        }
                    } catch (Throwable ignored) {

                    }
                }
            });
            // The preview label is hidden on any tap. When playing, ScrollText is reset and
            // stopped, and the play icon returns. When stopped, it restarts from the beginning
            // with the current promptText if that text is not empty. The pause icon is set even
            // when the text is empty.
            floatWindow.setOnClickListener(R.id.tv_play, new XToast.OnClickListener<ImageView>() {

                @Override
                public void onClick(XToast<?> toast, ImageView view) {
                    try {
                        TtdApplication.getInstance().logEvent("h_teleprompter_play", "h_teleprompter_play", "h_teleprompter_play " + TimeUtils.formatTime(new Date().getTime()), HoverTeleprompterActivity.class.getName());
                        ll_flag.setVisibility(View.GONE);
                        if (scrollText.isFlag()) {
                            scrollText.initView();
                            scrollText.setTxtContent(promptText);
                            scrollText.initDisplayMetrics();
                            scrollText.setFlag(false);
                            playView.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_play_arrow_24));
                        } else {
                            if (ValidUtils.isNotEmpty(promptText)) {
                                scrollText.initView();
                                scrollText.setTxtContent(promptText);
                                scrollText.initDisplayMetrics();
                                scrollText.setFlag(true);
                            }
                            playView.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_pause_24));
                        }
                    } catch (Throwable ignored) {

                    }
                }
            });
        }
        // Runs for both a newly built window and an existing one, so a second start only brings
        // the same window back and logs it.
        if (ValidUtils.isNotNull(floatWindow)) {
            floatWindow.show();
            TtdApplication.getInstance().logEvent("h_teleprompter_show", "h_teleprompter_show", "悬浮提词显示悬浮窗 " + TimeUtils.formatTime(new Date().getTime()), HoverTeleprompterActivity.class.getName());
        }
    }


    /**
     * Left empty, so no component is set up here for this activity.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

}
