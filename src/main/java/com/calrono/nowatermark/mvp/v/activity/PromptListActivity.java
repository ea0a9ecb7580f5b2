/*
 * Lists the saved teleprompter texts, lets the user pick or delete one, and shows a banner ad
 * area. initData reads the intent extras, puts the texts from TeleprompterManager into a
 * DeleteItemAdapter and wires the listeners. Picking a text posts an UpdatePrompterStrEvent on
 * EventBus and closes the screen. Deleting one shrinks the list and passes it back to
 * TeleprompterManager. The ad area loads only for users without an active subscription whose
 * banner allowance is not used up, and each ad callback except onHidden and onPaid posts a
 * LogOpenAdsEvent.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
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
import com.calrono.nowatermark.managers.TeleprompterManager;
import com.calrono.nowatermark.mvp.model.adpater.DeleteItemAdapter;
import com.calrono.nowatermark.mvp.m.entity.LogOpenAdsEvent;
import com.calrono.nowatermark.mvp.m.entity.UpdatePrompterStrEvent;
import com.calrono.nowatermark.mvp.v.view.ListViewInScrollView;
import com.calrono.nowatermark.tools.LogUtils;
import com.calrono.nowatermark.tools.TimeUtils;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class PromptListActivity extends BaseActivity {


    @BindView(R.id.rl_toolbar_back)
    RelativeLayout rl_toolbar_back;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.iv_right)
    ImageView iv_right;

    @BindView(R.id.lv_tp_msg)
    ListViewInScrollView lv_tp_msg;
    /**
     * Holds the list reference returned by getSubtitleTexts. The adapter is given this same
     * reference, and deletes remove items from it in place before it is handed back to the
     * manager.
     */
    List<String> prompts;
    DeleteItemAdapter adapter;
    /**
     * Read from the type extra, 0 when the extra is absent, and sent unchanged with the chosen
     * text.
     */
    int promptType = 0;
    String title = "";

    @BindView(R.id.fl_df_ad_load_flag)
    FrameLayout fl_df_ad_load_flag;

    @BindView(R.id.fl_ads)
    LinearLayout fl_ads;

    @BindView(R.id.fl_ad_banner)
    LinearLayout adContainerView;

    @Override
    public void setupActivityComponent(@NonNull @NotNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) throws Exception {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bgWhite), 0);
        return R.layout.activity_prompt_list;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) throws Exception {
        StatusBarUtil.setTranslucentForImageView(this, 0, rl_back);
        StatusBarUtil.setLightMode(this);
        promptType = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        prompts = TeleprompterManager.getInstance().getSubtitleTexts();
        // The adapter must exist before bindListeners runs, because bindListeners calls
        // setDeleteListener on it.
        adapter = new DeleteItemAdapter(this, prompts, R.layout.layout_prompt_list_item);
        lv_tp_msg.setAdapter(adapter);
        updateTitle();
        bindListeners();

        try {
            // A failure anywhere in loading ads is not rethrown. It is only reported as a banner
            // LogOpenAdsEvent, and any error while posting that event is ignored too.
            loadAds();
        } catch (Throwable t) {
            try {
                EventBus.getDefault().post(new LogOpenAdsEvent(AdType.BANNER.value, 8, 2, 1, ""));
            } catch (Throwable e) {

            }
        }
    }

    private void hideAdViews() throws Throwable {
        // The null checks let this run from ad callbacks even after the bindings have been
        // cleared.
        if (ValidUtils.isNotNull(fl_df_ad_load_flag)) {
            fl_df_ad_load_flag.setVisibility(View.GONE);
        }

        if (ValidUtils.isNotNull(adContainerView)) {
            adContainerView.removeAllViews();
            adContainerView.setVisibility(View.GONE);
            // fl_ads is hidden only inside this branch, so it stays visible when adContainerView
            // is null.
            fl_ads.setVisibility(View.GONE);
        }
    }

    private void updateTitle() {
        if (ValidUtils.isNotEmpty(title)) {
            toolbar_title.setText(title);
        } else {
            toolbar_title.setText(R.string.teleprompter_title_str);
        }
    }

    private void bindListeners() {
        rl_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lv_tp_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes straight into prompts, so the adapter rows must stay in the
                // order of this list. An empty text sends nothing and leaves the screen open.
                if (ValidUtils.hasItems(prompts)) {
                    String prompterStr = prompts.get(position);
                    if (ValidUtils.isNotEmpty(prompterStr)) {
                        EventBus.getDefault().post(new UpdatePrompterStrEvent(prompterStr, promptType));
                        finish();
                    }
                }
            }
        });

        adapter.setDeleteListener(new DeleteItemAdapter.OnDeleteClickListener() {
            @Override
            public void onDeleteClick(int position) {
                try {
                    if (ValidUtils.hasItems(prompts)) {
                        // For example, with three texts, deleting position 1 leaves the former
                        // first and third texts, now at 0 and 1. setItems and notifyDataSetChanged
                        // redraw the list, and setSubtitleTexts stores the shorter list. A bad
                        // position throws from remove and is swallowed before anything changes.
                        prompts.remove(position);
                        adapter.setItems(prompts);
                        adapter.notifyDataSetChanged();
                        TeleprompterManager.getInstance().setSubtitleTexts(prompts);
                    }
                } catch (Throwable t) {

                }
            }
        });
    }

    public void loadAds() throws Throwable {
        // There are three outcomes. An active subscription hides the ad area. Otherwise the banner
        // allowance decides between showing and loading the banner, or hiding the area and logging
        // that the quota is used up.
        boolean isDelPolicy = TtdApplication.getInstance().isEffectiveSubscription();
        if (!isDelPolicy) {
            LogUtils.log(TAG + "tiktok== show open ad ==== ");
            boolean allowAdsBanner = TtdApplication.getInstance().canShowBannerAd();
            if (allowAdsBanner) {
                try {
                    // The views are made visible in their own try, so a failure here does not stop
                    // the load below.
                    fl_df_ad_load_flag.setVisibility(View.VISIBLE);
                    fl_ads.setVisibility(View.VISIBLE);
                } catch (Throwable t) {

                }
                try {
                    TtdApplication.getInstance().logEvent(AdType.BANNER + "_ad_load_start", "fetchAd", "用户开始拉取广告 " + TimeUtils.formatTime(new Date().getTime()), PromptListActivity.class.getName());
                    // The start event is logged before the load begins, and an exception from
                    // either call is swallowed.
                    loadBannerAd(PromptListActivity.this);
                } catch (Throwable t) {

                }
            } else {
                hideAdViews();
                TtdApplication.getInstance().logEvent(AdType.BANNER + "not_onclick_num_banner_ads", "not_onclick_num_banner_ads", "点击次数超出横幅每日最大允许的" + "配额 " + TimeUtils.formatTime(new Date().getTime()), PromptListActivity.class.getName());
            }
        } else {
            hideAdViews();
        }
    }

    public void loadBannerAd(final Activity activity) throws Throwable {
        // The listener is set before loadAd so it is in place when this load reports back; its
        // callbacks change this activity's views and post events carrying the reported ad key and
        // network name.
        AdManager.getInstance().getBannerManager().setListener(new BannerAdManager.BannerListener() {
            // Wraps hideAdViews, which declares Throwable, so that the delayed Runnable in
            // onClicked can call it.
            private void hideAdViewsSafely() {
                try {
                    hideAdViews();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void onLoaded(String adKey, String networkName) {
                // On a successful load the placeholder is hidden and the container shows the ad;
                // the null checks skip views that are no longer bound.
                if (ValidUtils.isNotNull(fl_df_ad_load_flag)) {
                    fl_df_ad_load_flag.setVisibility(View.GONE);
                }
                if (ValidUtils.isNotNull(adContainerView)) {
                    adContainerView.setVisibility(View.VISIBLE);
                }
                try {
                    EventBus.getDefault().post(new LogOpenAdsEvent(adKey, 1, 1, 1, networkName));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void onLoadFailed(String adKey, String msg, String networkName) {
                // A failed load is only logged, so the placeholder and container keep the
                // visibility that loadAds gave them.
                try {
                    EventBus.getDefault().post(new LogOpenAdsEvent(adKey, 1, 2, 1, networkName));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void onDisplayed(String adKey, String networkName) {
                try {
                    EventBus.getDefault().post(new LogOpenAdsEvent(adKey, 2, 1, 1, networkName));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void onDisplayFailed(String adKey, String networkName) {
                try {
                    EventBus.getDefault().post(new LogOpenAdsEvent(adKey, 2, 2, 1, networkName));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void onHidden(String adKey, String networkName) {

            }

            @Override
            public void onPaid(String adKey, String action, Bundle bundle, String networkName) {
                // Revenue data goes to TtdApplication with the ad key, action and bundle; the
                // network name is not passed on.
                TtdApplication.getInstance().logAdRevenue(adKey, action, bundle);
            }

            @Override
            public void onClicked(String adKey, String networkName) {
                // The allowance is checked again on each click. While it holds, the click is
                // logged and the banner click count is raised by 1.
                boolean allowBannerClick = TtdApplication.getInstance().canShowBannerAd();
                if (allowBannerClick) {
                    TtdApplication.getInstance().logEvent(AdType.BANNER + "check_ad_banner_user_onclick", "fetchAd", "用户点击横幅广告 " + TimeUtils.formatTime(new Date().getTime()), PromptListActivity.class.getName());
                    TtdApplication.getInstance().addBannerClickCount(1);
                    try {
                        EventBus.getDefault().post(new LogOpenAdsEvent(adKey, 5, 1, 1, networkName));
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                } else {
                    // click quota used up: hide the banner a second later
                    new Handler().postDelayed(() -> hideAdViewsSafely(), 1000);
                }
            }
        });

        // Defaults to 1 and keeps that value if reading the app config throws.
        int isUseSingleMediation = 1;
        try {
            isUseSingleMediation = TtdApplication.getInstance().getAppConfig().getIsUseSingleMediation();
        } catch (Throwable t) {

        }
        // A flag of 1 loads with PriceType.L and any other value loads with PriceType.H, and the
        // flag itself is also passed to loadAd; for example, a config value of 0 loads with H and
        // 0.
        if (isUseSingleMediation == 1) {
            AdManager.getInstance().getBannerManager().loadAd(adContainerView, activity, PriceType.L, isUseSingleMediation);
        } else {
            AdManager.getInstance().getBannerManager().loadAd(adContainerView, activity, PriceType.H, isUseSingleMediation);
        }
    }

}
