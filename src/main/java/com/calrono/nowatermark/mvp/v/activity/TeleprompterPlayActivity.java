/*
 * Plays a teleprompter script: the text and title arrive as intent extras, a preview label is
 * styled from TeleprompterManager's font size and color each time the screen resumes, and the play
 * button starts a countdown whose length also comes from TeleprompterManager. The CountDownTimer
 * posts messages to the handler, which updates the countdown label on each tick (what 18). When
 * the count ends (what 19), the handler hides that label, sets the ScrollText flag and loads the
 * script into it. Orientation follows a shared mode in TtdApplication, where 1 means portrait and
 * any other value landscape; the switch button turns the screen and then flips that mode.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.calrono.jess.arms.base.BaseActivity;
import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.managers.Navigator;
import com.calrono.nowatermark.managers.TeleprompterManager;
import com.calrono.nowatermark.mvp.v.view.ScrollText;
import com.calrono.nowatermark.tools.LogUtils;
import com.calrono.nowatermark.tools.TimeUtils;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * 字幕提词轮播页
 */

public class TeleprompterPlayActivity extends BaseActivity {

    @BindView(R.id.rl_toolbar_back)
    RelativeLayout rl_toolbar_back;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.setting_btn)
    ImageView setting_btn;
    @BindView(R.id.iv_refresh_btn)
    ImageView iv_refresh_btn;
    @BindView(R.id.iv_switch_l_p)
    ImageView iv_switch_l_p;

    @BindView(R.id.tv_prompterStr)
    ScrollText tv_prompterStr;

    @BindView(R.id.ll_flag)
    LinearLayout ll_flag;
    @BindView(R.id.iv_play_btn)
    ImageView iv_play_btn;
    @BindView(R.id.tv_prompterStr_flag)
    TextView tv_prompterStr_flag;
    @BindView(R.id.tv_down_time)
    TextView tv_down_time;


    /**
     * Script text from the "prompterStr" extra; it stays empty until initData runs and is null if
     * the extra is absent, so each use goes through ValidUtils.isNotEmpty first.
     */
    String promptText = "";

    String title = "";


    /**
     * Holds the current countdown; createCountDownTimer cancels and replaces it, so only the
     * latest one keeps posting to the handler.
     */
    CountDownTimer countDownTimer;

    /**
     * The no-argument Handler uses the looper of the thread that builds the activity; what 18
     * carries the seconds left as a Long in obj, and what 19 marks the end of the countdown.
     */
    Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 18:

                    try {
                        // obj is the boxed Long set in onTick, so the cast unboxes it; a tick with
                        // 2995 ms left arrives here as 3.
                        long downTime = (long) msg.obj;
                        tv_down_time.setText(String.valueOf(downTime));
                    } catch (Throwable e) {
                    }
                    break;
                case 19:
                    try {

                        tv_down_time.setVisibility(View.GONE);
                        tv_prompterStr.setFlag(true);
                        showPrompterText();

                    } catch (Throwable e) {
                        // The script is loaded on this path too, so a failure in the calls above
                        // still leaves the text in ScrollText.
                        showPrompterText();
                    }
                    break;
            }
        }
    };


    @Override
    public int initView(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) throws Exception {
        StatusBarUtil.setColor(
                this, getResources().getColor(R.color.bgWhite), 0);

        return R.layout.activity_teleprompter_play;
    }

    @Override
    public void setupActivityComponent(@NonNull @NotNull AppComponent appComponent) {

    }

    /**
     * Hands the script to ScrollText and then initializes its display metrics, in that order; an
     * empty script skips both calls.
     */
    void showPrompterText() {
        if (ValidUtils.isNotEmpty(promptText)) {
            //设置文本内容
            tv_prompterStr.setTxtContent(promptText);
            //初始化显示屏幕参数
            tv_prompterStr.initDisplayMetrics();
        }
    }

    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) throws Exception {
        StatusBarUtil.setTranslucentForImageView(TeleprompterPlayActivity.this, 0, rl_back);
        StatusBarUtil.setLightMode(TeleprompterPlayActivity.this);

        title = getIntent().getStringExtra("title");
        promptText = getIntent().getStringExtra("prompterStr");

        // Mode 1 forces portrait; any other stored value gives landscape.
        if (TtdApplication.getInstance().getOrientationMode() == 1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        setupClickListeners();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so font size and color are re-read from TeleprompterManager each
        // time, including after returning from the settings screen opened by setting_btn.
        applyPrompterStyle();
    }

    private void setupClickListeners() {
        iv_play_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Hides the ll_flag group and shows the countdown label before the first tick
                    // arrives.
                    ll_flag.setVisibility(View.GONE);
                    tv_down_time.setVisibility(View.VISIBLE);
                    //获取提词设置录制倒计时
                    int scrollCountdown = TeleprompterManager.getInstance().getScrollCountdown();
                    // The setting is in seconds and CountDownTimer takes milliseconds, so a
                    // setting of 3 becomes 3000 ms.
                    startCountDown(scrollCountdown * 1000);

                } catch (Throwable e) {
                }
            }
        });
        rl_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setting_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TtdApplication.getInstance().logEvent("teleprompter_setting_btn", "teleprompter_setting_btn",
                            "字幕提词轮播页，设置按钮", TeleprompterPlayActivity.class.getName());

                    // The flag is cleared before leaving; it is set again only when a countdown
                    // finishes or refresh is tapped.
                    tv_prompterStr.setFlag(false);

                    // Passes an empty first argument and the current script to the settings
                    // screen.
                    Navigator.getInstance().openTeleprompterSettings(TeleprompterPlayActivity.this, "", promptText);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
        iv_refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (ValidUtils.isNotNull(tv_prompterStr)) {
                        //清空图片
                        tv_prompterStr.clearDraw();
                        // Resets the view, then reloads content and metrics in the same order as
                        // showPrompterText, then sets the flag false and true in turn; unlike
                        // play, this path skips the countdown.
                        tv_prompterStr.initView();
                        tv_prompterStr.setTxtContent(promptText);
                        tv_prompterStr.initDisplayMetrics();
                        //重新画文字
                        tv_prompterStr.setFlag(false);
                        tv_prompterStr.setFlag(true);
                    }
                } catch (Throwable e) {
                }
            }
        });
        iv_switch_l_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TtdApplication.getInstance().logEvent("teleprompter_switch_l_p", "teleprompter_switch_l_p",
                            "字幕提词轮播页，切换横竖屏", TeleprompterPlayActivity.class.getName());

                    switchScreenOrientation();

                    // The mode is read before it changes, matching what switchScreenOrientation
                    // just used; 1 becomes 2 and any other value becomes 1.
                    if (TtdApplication.getInstance().getOrientationMode() == 1) {
                        //切横屏
                        TtdApplication.getInstance().setOrientationMode(2);

                    } else {
                        //切竖屏
                        TtdApplication.getInstance().setOrientationMode(1);
                    }

                } catch (Throwable e) {
                }
            }
        });
    }

    // Turns the screen to the other orientation; the caller flips the stored mode afterwards.
    private void switchScreenOrientation() {
        // Mode 1 is the portrait state set in initData, so here the screen turns to landscape.
        if (TtdApplication.getInstance().getOrientationMode() == 1) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void applyPrompterStyle() {
        if (ValidUtils.isNotEmpty(title))
            toolbar_title.setText(title);

        // For an empty script the label and countdown text keep their earlier text, size and
        // color.
        if (ValidUtils.isNotEmpty(promptText)) {
            //获取提词设置录制字体大小
            int fontSize = TeleprompterManager.getInstance().getFontSize();
            //提词设置录制字体颜色
            int colorIndex = TeleprompterManager.getInstance().getFontColorIndex();
            // The stored value is an index; getColorForIndex turns it into the color int passed to
            // setTextColor.
            int color = TeleprompterManager.getInstance().getColorForIndex(colorIndex);

            // The one-argument setTextSize treats the int as scaled pixels (sp).
            tv_prompterStr_flag.setTextSize(fontSize);
            tv_prompterStr_flag.setTextColor(color);
            tv_prompterStr_flag.setText(promptText);

            // Countdown digits share the script color.
            tv_down_time.setTextColor(color);
        }
    }

    private void startCountDown(long millisecondTime) {
        createCountDownTimer(millisecondTime);

        if (ValidUtils.isNotNull(countDownTimer)) {
            countDownTimer.start();
        }
        LogUtils.debug("tiktok==  countDownTimer  开始倒计时");
    }

    private void createCountDownTimer(long millisecondTime) {
        // Cancelling first means a second tap on play restarts the count instead of leaving two
        // timers posting to the handler.
        if (countDownTimer != null)
            countDownTimer.cancel();

        // Ticks once per second for the given length.
        countDownTimer = new CountDownTimer(millisecondTime, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction and +1 rounds up: 2995 ms left gives 2 + 1 =
                // 3, and 985 ms gives 0 + 1 = 1.
                String seconds = String.valueOf(millisUntilFinished / 1000 + 1);
                LogUtils.debug("tiktok==  countDownTimer  seconds remaining: " + seconds);
                Message message = new Message();
                // The seconds string is parsed back into a Long for obj, which the handler
                // unboxes.
                message.obj = Long.valueOf(seconds);
                message.what = 18;
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                LogUtils.debug("tiktok==  countDownTimer  seconds onFinish:  倒计时结束");

                long finishTime = new Date().getTime();
                // Logs a timestamp of the moment the countdown ends, before the script starts.
                TtdApplication.getInstance().logEvent("App_Lanch_3", "initData",
                        "App_Lanch_3 time " + TimeUtils.formatTime(finishTime), SplashActivity.class.getName());


                // Hands the end of the countdown to the handler, which hides the label and loads
                // the script.
                handler.sendEmptyMessage(19);

            }

        };

    }
}
