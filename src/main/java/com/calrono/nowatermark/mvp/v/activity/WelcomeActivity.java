/*
 * Walks the user through three guide pages. It runs either as the first-launch tutorial or, when
 * the "type" extra is 1, as a help screen with a visible toolbar title. initGuide fills
 * welcomePages and wires three buttons that advance from page 0 to 1 to 2. showGuidePage copies a
 * page's title, image and text into the shared views and puts its label on the matching button. On
 * first launch, the last button records that the guide was seen, resets stored counters, derives
 * the free-download setting from the app config and opens the main screen; in help mode it only
 * closes.
 */
package com.calrono.nowatermark.mvp.v.activity;

import contract.VideoParseContract;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.calrono.jess.arms.base.BaseActivity;
import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.jess.arms.utils.KeyboardUtils;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.constant.AppConstants;
import com.calrono.nowatermark.managers.Navigator;
import com.calrono.nowatermark.mvp.model.componet.HomeComponentImpl;
import com.calrono.nowatermark.mvp.m.entity.AppConfigInfo;
import com.calrono.nowatermark.mvp.m.entity.AppUpdateInfo;
import com.calrono.nowatermark.mvp.m.entity.AppWelcomeInfo;
import com.calrono.nowatermark.mvp.m.entity.DialogMsgInfo;
import com.calrono.nowatermark.mvp.m.entity.NewNwVideoInfo;
import com.calrono.nowatermark.mvp.presenter.HomePresenter;
import com.calrono.nowatermark.mvp.v.view.ToolBar;
import com.calrono.nowatermark.tools.LogUtils;
import com.calrono.nowatermark.tools.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WelcomeActivity extends BaseActivity<HomePresenter> implements VideoParseContract.View {
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.iv_img)
  ImageView ivImg;
  @BindView(R.id.tv_explain)
  TextView tvExplain;
  @BindView(R.id.tv_next1)
  TextView tv_next1;
  @BindView(R.id.tv_next2)
  TextView tv_next2;
  @BindView(R.id.tv_next3)
  TextView tv_next3;
  @BindView(R.id.tool)
  ToolBar toolBar;
  /**
   * Holds exactly three pages after initGuide, and showGuidePage indexes it from 0 to 2.
   */
  private List<AppWelcomeInfo> welcomePages = new ArrayList<>();
  /**
   * 1 means help mode. 0, which is the default when the extra is missing, or any other value
   * counts as first launch, which also turns on event logging for the buttons.
   */
  int launchType;
  /**
   * Set by the first tap on the last button in first-launch mode, so a second tap neither saves
   * state nor opens the main screen again.
   */
  boolean guideShown;

  @Override
  public int initView(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
    StatusBarUtil.setColor(this, getResources().getColor(R.color.bgWhite), 0);
    return R.layout.activity_welcome;
  }

  @Override
  public void setupActivityComponent(@NonNull @NotNull AppComponent appComponent) {
    // Builds the component with this activity as its view and injects it. That injection supplies
    // the presenter used in initData.
    HomeComponentImpl.builder().appComponent(appComponent).view(this).build().injectWelcomeActivity(this);
  }

  @Override
  public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
    guideShown = false;
    try {
      KeyboardUtils.hideKeyboard(WelcomeActivity.this, toolBar);
      AppConfigInfo configInfo = TtdApplication.getInstance().getAppConfig();
      // The config is fetched only when none is cached. Its callback onConfigLoaded is empty here.
      // Any failure, including one while hiding the keyboard, is ignored so the guide still
      // appears.
      if (configInfo == null) {
        presenter.fetchParseConfig();
      }
    } catch (Throwable t) {
    }
    StatusBarUtil.setTranslucentForImageView(WelcomeActivity.this, 0, toolBar);
    StatusBarUtil.setLightMode(this);
    launchType = getIntent().getIntExtra("type", 0);
    // Help mode shows the toolbar with the download help title. First launch hides the toolbar and
    // logs that the guide was shown.
    if (1 == launchType) {
      toolBar.setVisibility(View.VISIBLE);
      toolBar.setMidTxt(getString(R.string.download_video_help));
    } else {
      TtdApplication.getInstance().logEvent("App_Lanch_diyici_Show", "WelcomeActivity_Show",
          "第一次启动，进入新手引导并展示", WelcomeActivity.class.getName());
      toolBar.setVisibility(View.GONE);
    }
    initGuide();
  }

  private void initGuide() {
    // Clearing first keeps the list at three pages if initGuide runs again.
    welcomePages.clear();
    welcomePages.add(new AppWelcomeInfo(getResources().getString(R.string.welcome_str), getResources().getString(R.string.welcome_str_01), R.mipmap.ic_welcome_01, getResources().getString(R.string.next_01)));
    welcomePages.add(new AppWelcomeInfo(getResources().getString(R.string.welcome_str), getResources().getString(R.string.welcome_str_02), R.mipmap.ic_welcome_02, getResources().getString(R.string.next_02)));
    welcomePages.add(new AppWelcomeInfo(getResources().getString(R.string.welcome_str), getResources().getString(R.string.welcome_str_03), R.mipmap.ic_welcome_03, getResources().getString(R.string.next_03)));
    StatusBarUtil.setLightMode(WelcomeActivity.this);
    // Page 0 is drawn before the listeners are attached. Which button is visible at the start is
    // left to the layout.
    showGuidePage(0);
    tv_next1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Each button hides the others and shows the next one, so after a tap exactly one advance
        // button is visible.
        tv_next1.setVisibility(View.GONE);
        tv_next2.setVisibility(View.VISIBLE);
        tv_next3.setVisibility(View.GONE);
        showGuidePage(1);
        if (1 != launchType) {
          TtdApplication.getInstance().logEvent("Click_How_next1", "tvNext", "新手教程第一个按钮",
              WelcomeActivity.class.getName());
        }
      }
    });
    tv_next2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        tv_next1.setVisibility(View.GONE);
        tv_next2.setVisibility(View.GONE);
        tv_next3.setVisibility(View.VISIBLE);
        try {
          // Pulses the last button between 100% and 105% around its centre, 500 ms each way,
          // reversing without end. A failure here only skips the effect.
          ScaleAnimation scaleAnim = new ScaleAnimation(
              1.0f, 1.05f, 1.0f, 1.05f,
              Animation.RELATIVE_TO_SELF, 0.5f,
              Animation.RELATIVE_TO_SELF, 0.5f);
          scaleAnim.setDuration(500L);
          scaleAnim.setRepeatMode(Animation.REVERSE);
          scaleAnim.setRepeatCount(Animation.INFINITE);
          tv_next3.startAnimation(scaleAnim);
        } catch (Throwable t) {
        }
        showGuidePage(2);
        if (1 != launchType) {
          TtdApplication.getInstance().logEvent("Click_How_next2", "tvNext", "新手教程第二个按钮",
              WelcomeActivity.class.getName());
        }
      }
    });
    tv_next3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        tv_next1.setVisibility(View.GONE);
        tv_next2.setVisibility(View.GONE);
        if (1 != launchType) {
          // guideShown makes this block run once. The first tap saves state and opens the main
          // screen; later taps only log and fall through to finish.
          if (!guideShown) {
            guideShown = true;
            TtdApplication.getInstance().logEvent("Click_How_GotIt", "tvNext",
                "新手教程第三个按钮", WelcomeActivity.class.getName());
            //保存数据跳转并finish
            TtdApplication.getInstance().logEvent("Screen_View_Index_from_Lanch_First", "IsFastUseApp",
                "从启动页进入首页", SplashActivity.class.getName());
            try {
              AppConfigInfo info = TtdApplication.getInstance().getAppConfig();
              // Forcing ads is the default when the config is missing or invalid. With
              // isForceWatchAds equal to 1, 0 free downloads are stored and free download is
              // disabled. Any other value, such as 0, stores 1 and enables it.
              int isForceWatchAds = 1;
              if (ValidUtils.isValid(info)) {
                isForceWatchAds = info.getIsForceWatchAds();
              }
              if (isForceWatchAds == 1) {
                SpUtils.getInstance().putInt(AppConstants.SP_FREE_DOWNLOAD_NUM, 0);
                TtdApplication.getInstance().setFreeDownloadEnabled(false);
              } else {
                SpUtils.getInstance().putInt(AppConstants.SP_FREE_DOWNLOAD_NUM, 1);
                TtdApplication.getInstance().setFreeDownloadEnabled(true);
              }
            } catch (Throwable t) {
            }
            // Stores FIRST_USE_KEY under KEY_FIRST_LAUNCH and zeroes the downloaded and free-play
            // counters before leaving for the main screen.
            SpUtils.getInstance().putString(AppConstants.KEY_FIRST_LAUNCH, AppConstants.FIRST_USE_KEY);
            SpUtils.getInstance().putInt(AppConstants.SP_DOWNLOADED_NUM, 0);
            SpUtils.getInstance().putInt(AppConstants.FREE_PLAY_NUM_KEY, 0);
            try {
              // Opened with the base context rather than the activity. A failure is only printed,
              // and the activity still finishes.
              Navigator.getInstance().openMain(getBaseContext());
            } catch (Throwable throwable) {
              throwable.printStackTrace();
            }
          } else {
            LogUtils.log("wdd== MainPageLoading ");
          }
        }
        // Every path through the last button closes this screen, including help mode, where
        // nothing is stored.
        finish();
      }
    });
  }

  private void showGuidePage(int position) {
    // position must be 0, 1 or 2; any other value makes the list lookup throw.
    AppWelcomeInfo appWelcomeInfo = welcomePages.get(position);
    tvTitle.setText(appWelcomeInfo.getTitle());
    ivImg.setImageResource(appWelcomeInfo.getImgResId());
    tvExplain.setText(appWelcomeInfo.getExplain());
    // Only the button matching the page gets that page's label, so each button keeps the text of
    // its own page.
    if (0 == position) {
      tv_next1.setText(appWelcomeInfo.getBtnNext());
    } else if (1 == position) {
      tv_next2.setText(appWelcomeInfo.getBtnNext());
    } else if (2 == position) {
      tv_next3.setText(appWelcomeInfo.getBtnNext());
    }
  }

  @Override
  protected void onDestroy() {
    guideShown = false;
    super.onDestroy();
  }

  /**
   * The callbacks from here on are required by VideoParseContract.View but do nothing on this
   * screen. Results such as a fetched config are therefore not acted on here.
   */
  @Override
  public void onParseReportResult(boolean success, int code, String msg) {

  }

  @Override
  public void onVideoParsed(int checkType, boolean isAd, int type, NewNwVideoInfo newNwVideoInfo, String errMsg) {

  }

  @Override
  public void onLogAdsResult(int type, boolean isShow, int code, String msg) {

  }

  @Override
  public void onUpdateChecked(AppUpdateInfo appUpdateInfo) {

  }

  @Override
  public void showMessage(@NonNull @NotNull String data) {

  }

  @Override
  public void onConfigLoaded(boolean isAll, int type, AppConfigInfo appConfigInfo, String msg) {

  }

  @Override
  public void onUploadResult(boolean isAll, int type, String msg) {

  }

  @Override
  public void onUpdateError(@NonNull @NotNull Throwable e) {

  }

  @Override
  public void showDialog(boolean isAll, int loadStatus, String errMsg, DialogMsgInfo dialogInfo) {

  }

  @Override
  public void onTrackResult(boolean isSuccess, int returnCode, String msg) {

  }

  @Override
  public void onDailyLimitResult(boolean isSuccess, int returnCode, String msg) {

  }

  @Override
  public void onParseError(@NonNull @NotNull Throwable e) {

  }
}
