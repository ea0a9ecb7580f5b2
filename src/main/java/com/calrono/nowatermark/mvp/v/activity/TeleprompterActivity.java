/*
 * Entry screen for the teleprompter: the user types text, which is stored in TeleprompterManager's
 * history and passed to the playback screen, while a banner ad may fill the ad container. initData
 * sets up the status bar, reads the title extra and sets prompt type 1 on TeleprompterManager. It
 * then wires the click listeners and starts ad loading. loadAds uses subscription state and the
 * banner quota to decide between calling loadBannerAd and hiding the ad views. The listener that
 * loadBannerAd installs toggles those views and posts LogOpenAdsEvent records. getEvent receives
 * UpdatePrompterStrEvent on the main thread and puts type-1 text back into the editor.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.app.Activity;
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
import com.calrono.nowatermark.tools.HashUtils;
import com.calrono.nowatermark.tools.LogUtils;
import com.calrono.nowatermark.tools.TimeUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class TeleprompterActivity extends BaseActivity {

    @BindView(R.id.rl_toolbar_back)
    RelativeLayout rl_toolbar_back;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_start_prompter)
    TextView tv_start_prompter;
    @BindView(R.id.et_start_prompter)
    EditText et_start_prompter;

    /**
     * Holds the text last started or received by getEvent. onClick sets it before saveHistory
     * reads it.
     */
    String promptText = "";
    /**
     * Holds the title extra from the intent; an empty title makes setTitleText fall back to the
     * default string resource.
     */
    String title = "";
    @BindView(R.id.fl_df_ad_load_flag)
    FrameLayout fl_df_ad_load_flag;
    @BindView(R.id.fl_ads)
    LinearLayout fl_ads;
    @BindView(R.id.fl_ad_banner)
    LinearLayout adContainerView;

    /**
     * Hides the loading placeholder, then empties and hides the banner container and the fl_ads
     * wrapper. It is called when no banner is allowed, for subscribers, and one second after a
     * click once the quota is used up.
     */
    private void hideAdViews() throws Throwable {
        if(ValidUtils.isNotNull(fl_df_ad_load_flag)){
            fl_df_ad_load_flag.setVisibility(View.GONE);
        }
        if(ValidUtils.isNotNull(adContainerView)){
            adContainerView.removeAllViews();
            adContainerView.setVisibility(View.GONE);
            fl_ads.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayout(@Nullable Bundle savedInstanceState) throws Exception {
        // Colours the status bar before the layout id is handed back.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bgWhite), 0);
        return R.layout.activity_teleprompter;
    }

    private void setTitleText(){
        if(ValidUtils.isNotEmpty(title)) {
            toolbar_title.setText(title);
        }else{
            toolbar_title.setText(R.string.teleprompter_title_str);
        }
    }
    @Override
    public void setupActivityComponent(@NonNull @NotNull AppComponent appComponent) {

    }

    /**
     * Must run after the views are bound, since every listener is attached to a bound view.
     */
    private void setupClickListeners() {

        rl_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //历史记录
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TtdApplication.getInstance().logEvent("teleprompter_list_btn", "teleprompter_list_btn",
                            "字幕提词查看题词历史记录", TeleprompterActivity.class.getName());
                    Navigator.getInstance().openPromptList(TeleprompterActivity.this, "字幕提词列表",1);
                }catch (Throwable throwable){throwable.printStackTrace();};

           }
        });

        tv_start_prompter.setOnClickListener(new View.OnClickListener() {
            // Appends promptText to the history unless an equal entry is already there.
            private void saveHistory() {
                try {
                    List<String> list = TeleprompterManager.getInstance().getSubtitleTexts();
                    boolean isExist = false;
                    if (ValidUtils.isNotEmptyList(list)) {
                        for (int i = 0; i < list.size(); i++) {
                            // Entries are compared by HashUtils.hash of each string, and the scan
                            // stops at the first match. Example: with history ["a","b"] and
                            // promptText "b", nothing is added and the unchanged list is written
                            // back.
                            if (HashUtils.hash(list.get(i)).equals(HashUtils.hash(promptText))) {
                                isExist = true;
                                break;
                            }
                        }
                    }
                    if (!isExist) {
                        // The list returned by the manager is extended in place and then stored
                        // again through setSubtitleTexts. Any failure drops the save silently.
                        list.add(promptText);
                    }
                    TeleprompterManager.getInstance().setSubtitleTexts(list);
                } catch (Throwable throwable) {

                }
            }

            @Override
            public void onClick(View v) {
                try {
                    // Whitespace-only input trims to empty and is replaced by the placeholder
                    // string, so an empty field still starts playback with that text.
                    promptText = et_start_prompter.getText().toString().trim();
                    if (ValidUtils.isEmpty(promptText)) {
                        promptText = getResources().getString(R.string.teleprompter_flag_str);
                    }

                    try {

                        TtdApplication.getInstance().logEvent("teleprompter_start_btn", "teleprompter_start_btn",
                                "字幕提词开始提示", TeleprompterActivity.class.getName());
                        // History is saved before playback opens, so it also records the
                        // placeholder text when the field was empty.
                        saveHistory();
                        Navigator.getInstance().openTeleprompterPlay(TeleprompterActivity.this, promptText, "");
                    }catch (Throwable throwable){throwable.printStackTrace();}

                }catch (Throwable throwable){

                }

            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) throws Exception {
        StatusBarUtil.setTranslucentForImageView(TeleprompterActivity.this, 0, rl_back);
        StatusBarUtil.setLightMode(TeleprompterActivity.this);

        title = getIntent().getStringExtra("title");

       // Sets prompt type 1 on the manager before any listener is attached; getEvent likewise
       // accepts only events whose type is 1.
       TeleprompterManager.getInstance().setPromptType(1);

        setTitleText();
        setupClickListeners();

        try {
            // If loadAds throws, a banner LogOpenAdsEvent with fixed codes and an empty network
            // name is posted instead, and that post's own errors are ignored.
            loadAds();  //拉取广告

        }catch (Throwable throwable){
            try {
                EventBus.getDefault().post(new LogOpenAdsEvent(AdType.BANNER.value, 8, 2, 1,""));
            }catch (Throwable EventBusThrowable){}
        }
    }


    public void loadBannerAd(Activity activity) throws Throwable {
        // The listener is set on the banner manager from AdManager before loadAd is called, so
        // callbacks for this request update this activity's views.
        AdManager.getInstance().getBannerManager().setListener(new BannerAdManager.BannerListener() {

            private void hideAdViewsQuietly() {
                try {
                    hideAdViews();
                }catch (Throwable throwable){
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onLoaded(String adKey,String networkName) {
                // A loaded ad hides the placeholder and shows the container; both are null-checked
                // because the callback may come after unbinding.
                if(ValidUtils.isNotNull(fl_df_ad_load_flag)){
                    fl_df_ad_load_flag.setVisibility(View.GONE);
                }
                if(ValidUtils.isNotNull(adContainerView)){
                    adContainerView.setVisibility(View.VISIBLE);
                }
                try {
                    EventBus.getDefault().post(new LogOpenAdsEvent(adKey, 1, 1, 1,networkName));
                }catch (Throwable ThrowableEventBus){
                    ThrowableEventBus.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(String adKey,String msg,String networkName) {
                try {
                    EventBus.getDefault().post(new LogOpenAdsEvent(adKey, 1, 2, 1,networkName));
                }catch (Throwable ThrowableEventBus){
                    ThrowableEventBus.printStackTrace();
                }
            }

            @Override
            public void onPaid(String adKey,String action, Bundle bundle, String networkName) {
                // Revenue data is passed unchanged to the application's revenue logging.
                TtdApplication.getInstance().logAdRevenue(adKey,action, bundle);
            }

            @Override
            public void onHidden(String adKey,String networkName) {
            }

            // 广告点击
            @Override
            public void onClicked(String adKey,String networkName) {
                // A click is logged and counted toward the banner click quota only while
                // canShowBannerAd is true. Otherwise the ad views are hidden one second later on
                // the thread whose looper created the Handler.
                if(TtdApplication.getInstance().canShowBannerAd()) {
                    TtdApplication.getInstance().logEvent(AdType.BANNER + "check_ad_banner_user_onclick", "fetchAd", "用户点击横幅广告 " + TimeUtils.formatTime(new Date().getTime()), MainActivity.class.getName());
                    TtdApplication.getInstance().addBannerClickCount(1);
                    try{
                        EventBus.getDefault().post(new LogOpenAdsEvent(adKey, 5, 1, 1,networkName));
                    }catch (Throwable ThrowableEventBus){
                        ThrowableEventBus.printStackTrace();
                    }
                }else{
                    new Handler().postDelayed(() ->  hideAdViewsQuietly(), 1000L);


                }
            }


            // 广告展示成功
            @Override
            public void onDisplayed(String adKey,String networkName) {
                try{
                    EventBus.getDefault().post(new LogOpenAdsEvent(adKey, 2, 1, 1,networkName));
                }catch (Throwable ThrowableEventBus){
                    ThrowableEventBus.printStackTrace();
                }
            }

            // 广告展示失败
            @Override
            public void onDisplayFailed(String adKey,String networkName) {
                try{
                    EventBus.getDefault().post(new LogOpenAdsEvent(adKey, 2, 2, 1,networkName));
                }catch (Throwable ThrowableEventBus){
                    ThrowableEventBus.printStackTrace();
                }
            }

        });
        // Defaults to 1 when reading the config fails. Example: a value of 1 loads with
        // PriceType.L, and any other value such as 0 or 2 loads with PriceType.H; the value itself
        // is also passed to loadAd.
        int isUseSingleMediation = 1;
        try{
            isUseSingleMediation = TtdApplication.getInstance().getAppConfig().getIsUseSingleMediation();
        }catch (Throwable throwable){}
        if(isUseSingleMediation == 1) {
            AdManager.getInstance().getBannerManager().loadAd(adContainerView, activity, PriceType.L,isUseSingleMediation);
        }else{
            AdManager.getInstance().getBannerManager().loadAd(adContainerView, activity, PriceType.H,isUseSingleMediation);
        }
    }


    /**
     * 拉取广告
     */
    public void loadAds() throws Throwable {

        //判断广告屏蔽开关
        if (!TtdApplication.getInstance().isEffectiveSubscription()) {

            LogUtils.debug(TAG+"tiktok== show open ad ==== ");

            //是否可点击
            if (TtdApplication.getInstance().canShowBannerAd()) {
                try {
                    // The placeholder and wrapper become visible before the request, so the area
                    // shows while loading; onLoaded later hides the placeholder.
                    fl_df_ad_load_flag.setVisibility(View.VISIBLE);
                    fl_ads.setVisibility(View.VISIBLE);
                }catch (Throwable throwable){
                }
                try {
                    TtdApplication.getInstance().logEvent(AdType.BANNER + "_ad_load_start", "fetchAd", "用户开始拉取广告 " + TimeUtils.formatTime(new Date().getTime()), PromptListActivity.class.getName());
                    loadBannerAd(this);
                } catch (Throwable throwable) {
                }
            } else {
                // Hides the views and logs that the quota is used up; an exception here propagates
                // to the catch in initData.
                hideAdViews();
                TtdApplication.getInstance().logEvent(AdType.BANNER + "not_onclick_num_banner_ads", "not_onclick_num_banner_ads", "点击次数超出横幅每日最大允许的配额 " + TimeUtils.formatTime(new Date().getTime()), PromptListActivity.class.getName());

            }

        } else {

            // Subscribers get no banner: the views are hidden and no request is made.
            hideAdViews();

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(UpdatePrompterStrEvent event) {
        try {
            if (ValidUtils.isNotNull(event)) {
                // Only type 1 is handled. Empty text leaves the editor as it is, although
                // promptText is still overwritten with it.
                if(event.getType() == 1) {
                    promptText = event.getMsg();
                    if (ValidUtils.isNotEmpty(promptText)) {
                        et_start_prompter.setText(promptText);
                    }
                }
            }
        }catch (Throwable throwable){}
    }



}
