/*
 * Lets the user adjust teleprompter settings on a live preview: font size, scroll speed and
 * countdown through three seek bars, one of seven text colours, and a black or white background.
 * initData reads the title and preview text from the intent and fixes the orientation. It then
 * calls loadSettings to copy the stored values from TeleprompterManager into the controls and
 * preview, and only afterwards calls setListeners, so the initial setProgress calls reach no
 * listener. Each later change updates its label or highlight, the preview and the matching
 * TeleprompterManager setter together. highlightSelected marks only the chosen colour option and
 * re-reads the stored colour index to tint the preview.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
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
import com.calrono.nowatermark.managers.TeleprompterManager;

import org.jetbrains.annotations.NotNull;

/**
 * The generated TeleprompterSettingsActivity_ViewBinding fills the package-private view fields
 * below. They are null before binding and after unbind.
 */
public class TeleprompterSettingsActivity extends BaseActivity {

    @BindView(R.id.rl_toolbar_back)
    RelativeLayout rl_toolbar_back;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.tv_prompterStr)
    TextView tv_prompterStr;
    @BindView(R.id.sv_prompter)
    ScrollView sv_prompter;

    @BindView(R.id.sb_font_size)
    SeekBar sb_font_size;
    @BindView(R.id.tv_font_size)
    TextView tv_font_size;

    @BindView(R.id.sb_speed)
    SeekBar sb_speed;
    @BindView(R.id.tv_speed)
    TextView tv_speed;

    @BindView(R.id.sb_countdown)
    SeekBar sb_countdown;
    @BindView(R.id.tv_countdown)
    TextView tv_countdown;

    /**
     * The seven colour options are plain TextViews whose left compound drawable serves as the
     * check mark. They correspond to colour indices 1 (white) through 7 (black), as used in
     * loadSettings and the click listeners.
     */
    @BindView(R.id.rb_white)
    TextView rb_white;
    @BindView(R.id.rb_gray)
    TextView rb_gray;
    @BindView(R.id.rb_orange)
    TextView rb_orange;
    @BindView(R.id.rb_red)
    TextView rb_red;
    @BindView(R.id.rb_blue)
    TextView rb_blue;
    @BindView(R.id.rb_green)
    TextView rb_green;
    @BindView(R.id.rb_black)
    TextView rb_black;

    /**
     * In TeleprompterManager, rb_b_black stands for background index 1 and rb_b_white for index 2.
     */
    @BindView(R.id.rb_b_black)
    RadioButton rb_b_black;
    @BindView(R.id.rb_b_white)
    RadioButton rb_b_white;

    /**
     * Both are overwritten from intent extras in initData and may become null there; loadSettings
     * applies them only when ValidUtils.isNotEmpty accepts them.
     */
    String title = "";
    String prompterText = "";

    /**
     * Resets all seven colour options to the unselected icon and then gives selectedView the
     * checked icon, so the marker moves rather than piling up. The preview colour is then taken
     * from the index stored in TeleprompterManager, not from selectedView, so callers must store
     * the new index first. A failure while tinting is printed and not rethrown.
     */
    private void highlightSelected(TextView selectedView, boolean tts) throws Throwable {
        Drawable selectedIcon = getResources().getDrawable(R.drawable.ic_single_checked);
        Drawable defaultIcon = getResources().getDrawable(R.drawable.bar_2_unselector);

        if (ValidUtils.isNotNull(rb_blue)) {
            rb_blue.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, null, null, null);
            // setCompoundDrawablePadding takes pixels, so this gap is 3 px regardless of screen
            // density.
            rb_blue.setCompoundDrawablePadding(3);
        }

        if (ValidUtils.isNotNull(rb_green)) {
            rb_green.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, null, null, null);
            rb_green.setCompoundDrawablePadding(3);
        }

        if (ValidUtils.isNotNull(rb_black)) {
            rb_black.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, null, null, null);
            rb_black.setCompoundDrawablePadding(3);
        }

        if (ValidUtils.isNotNull(rb_red)) {
            rb_red.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, null, null, null);
            rb_red.setCompoundDrawablePadding(3);
        }

        if (ValidUtils.isNotNull(rb_orange)) {
            rb_orange.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, null, null, null);
            rb_orange.setCompoundDrawablePadding(3);
        }

        if (ValidUtils.isNotNull(rb_gray)) {
            rb_gray.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, null, null, null);
            rb_gray.setCompoundDrawablePadding(3);
        }

        if (ValidUtils.isNotNull(rb_white)) {
            rb_white.setCompoundDrawablesWithIntrinsicBounds(defaultIcon, null, null, null);
            rb_white.setCompoundDrawablePadding(3);
        }

        // 设置选中的 TextView
        if (ValidUtils.isNotNull(selectedView)) {
            selectedView.setCompoundDrawablesWithIntrinsicBounds(selectedIcon, null, null, null);
            selectedView.setCompoundDrawablePadding(3);
        }

        try {
            updatePromptColor();
        } catch (Throwable r) {
            r.printStackTrace();
        }
    }

    /**
     * Pushes stored settings into the controls and the preview. For example, a stored font size of
     * 24 sets the bar to 24, the label to "24" and the preview to 24 sp, since setTextSize(float)
     * uses scaled pixels. setProgress clamps to the bar's own range, while the label shows the raw
     * stored value.
     */
    private void loadSettings() throws Throwable {
        // Null or empty values leave the views' existing text in place.
        if (ValidUtils.isNotEmpty(title)) toolbar_title.setText(title);
        if (ValidUtils.isNotEmpty(prompterText)) tv_prompterStr.setText(prompterText);

        //字号
        int fontSize = TeleprompterManager.getInstance().getFontSize();
        sb_font_size.setProgress(fontSize);
        tv_font_size.setText(String.valueOf(fontSize));
        tv_prompterStr.setTextSize(fontSize);

        //卷动速度
        int speed = TeleprompterManager.getInstance().getScrollSpeed();
        sb_speed.setProgress(speed);
        tv_speed.setText(String.valueOf(speed));

        //倒计时
        int countdown = TeleprompterManager.getInstance().getScrollCountdown();
        sb_countdown.setProgress(countdown);
        tv_countdown.setText(String.valueOf(countdown));

        // Indices 1 to 7 map to white, gray, orange, red, blue, green and black. Any other value
        // matches no case, so no option is marked, yet the text colour below is still set from
        // getColorForIndex.
        int fontColor = TeleprompterManager.getInstance().getFontColorIndex();
        switch (fontColor) {
            case 1:
                try {
                    highlightSelected(rb_white, true);
                } catch (Throwable r) {
                    r.printStackTrace();
                }
                break;
            case 2:
                try {
                    highlightSelected(rb_gray, true);
                } catch (Throwable r) {
                    r.printStackTrace();
                }
                break;
            case 3:
                try {
                    highlightSelected(rb_orange, true);
                } catch (Throwable r) {
                    r.printStackTrace();
                }
                break;
            case 4:
                try {
                    highlightSelected(rb_red, true);
                } catch (Throwable r) {
                    r.printStackTrace();
                }
                break;
            case 5:
                try {
                    highlightSelected(rb_blue, true);
                } catch (Throwable r) {
                    r.printStackTrace();
                }
                break;
            case 6:
                try {
                    highlightSelected(rb_green, true);
                } catch (Throwable r) {
                    r.printStackTrace();
                }
                break;
            case 7:
                try {
                    highlightSelected(rb_black, true);
                } catch (Throwable r) {
                    r.printStackTrace();
                }
                break;
        }

        // For indices 1 to 7 this repeats what highlightSelected already did through
        // updatePromptColor. For any other index it is the only colour assignment.
        int textColor = TeleprompterManager.getInstance().getColorForIndex(fontColor);
        tv_prompterStr.setTextColor(textColor);

        // Index 1 is black and 2 is white. Any other value checks neither button and leaves the
        // scroll view's background as the layout defines it.
        int backgroundColor = TeleprompterManager.getInstance().getBackgroundColorIndex();
        if (backgroundColor == 1) {
            rb_b_black.setChecked(true);
            sv_prompter.setBackgroundColor(Color.BLACK);
        } else if (backgroundColor == 2) {
            rb_b_white.setChecked(true);
            sv_prompter.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Takes no parameter and reads the stored index instead, so it reflects whatever
     * setFontColorIndex last stored.
     */
    private void updatePromptColor() throws Throwable {
        int fontColorIndex = TeleprompterManager.getInstance().getFontColorIndex();
        int textColor = TeleprompterManager.getInstance().getColorForIndex(fontColorIndex);
        tv_prompterStr.setTextColor(textColor);
    }

    /**
     * Every control writes straight through to TeleprompterManager on each change and there is no
     * separate save step, so dragging a bar calls the setter once per progress callback.
     */
    private void setListeners() throws Throwable {
        rl_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sb_font_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label, preview size and stored size change together; an exception here is
                // swallowed without logging.
                try {
                    tv_font_size.setText(String.valueOf(i));
                    tv_prompterStr.setTextSize(i);
                    TeleprompterManager.getInstance().setFontSize(i);
                } catch (Throwable r) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Speed only updates its label and the stored value; nothing on this screen reads it back.
        sb_speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tv_speed.setText(String.valueOf(i));
                TeleprompterManager.getInstance().setScrollSpeed(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Works the same way as speed, but for the countdown value.
        sb_countdown.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tv_countdown.setText(String.valueOf(i));
                TeleprompterManager.getInstance().setScrollCountdown(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Each colour option stores its index first and then calls highlightSelected, which reads
        // that index back to tint the preview. Swapping the two calls would tint the preview with
        // the previous colour.
        rb_white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TeleprompterManager.getInstance().setFontColorIndex(1);
                    highlightSelected(rb_white, true);
                } catch (Throwable r) {
                    r.printStackTrace();
                }
            }
        });

        rb_gray.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TeleprompterManager.getInstance().setFontColorIndex(2);
                    highlightSelected(rb_gray, true);
                } catch (Throwable r) {
                    r.printStackTrace();
                }
            }
        });

        rb_orange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TeleprompterManager.getInstance().setFontColorIndex(3);
                    highlightSelected(rb_orange, true);
                } catch (Throwable r) {
                    r.printStackTrace();
                }
            }
        });

        rb_red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TeleprompterManager.getInstance().setFontColorIndex(4);
                    highlightSelected(rb_red, true);
                } catch (Throwable r) {
                    r.printStackTrace();
                }
            }
        });

        rb_blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TeleprompterManager.getInstance().setFontColorIndex(5);
                    highlightSelected(rb_blue, true);
                } catch (Throwable r) {
                    r.printStackTrace();
                }
            }
        });

        rb_green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TeleprompterManager.getInstance().setFontColorIndex(6);
                    highlightSelected(rb_green, true);
                } catch (Throwable r) {
                    r.printStackTrace();
                }
            }
        });

        rb_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    TeleprompterManager.getInstance().setFontColorIndex(7);
                    highlightSelected(rb_black, true);
                } catch (Throwable r) {
                    r.printStackTrace();
                }
            }
        });

        // Applies black to the preview's scroll view at once and stores index 1; rb_b_white does
        // the same with white and index 2. Only setChecked(true) is called, so whether the other
        // button unchecks depends on the layout.
        rb_b_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    rb_b_black.setChecked(true);
                    sv_prompter.setBackgroundColor(Color.BLACK);
                    TeleprompterManager.getInstance().setBackgroundColorIndex(1);
                } catch (Throwable r) {
                }
            }
        });

        rb_b_white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    sv_prompter.setBackgroundColor(Color.WHITE);
                    rb_b_white.setChecked(true);
                    TeleprompterManager.getInstance().setBackgroundColorIndex(2);
                } catch (Throwable r) {
                }
            }
        });
    }

    /**
     * Sets the status bar to the bgWhite colour with alpha 0 before returning the layout id.
     */
    @Override
    public int getLayoutResId(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) throws Exception {
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.bgWhite), 0);
        return R.layout.activity_teleprompter_settings;
    }

    @Override
    public void setupActivityComponent(@NonNull @NotNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) throws Exception {
        // Makes the status bar translucent with rl_back offset below it, then switches the status
        // bar icons to the dark style suited to a light background.
        StatusBarUtil.setTranslucentForImageView(this, 0, rl_back);
        StatusBarUtil.setLightMode(this);
        prompterText = getIntent().getStringExtra("prompterStr");
        title = getIntent().getStringExtra("title");

        // Orientation mode 1 forces portrait; every other value forces landscape.
        if (TtdApplication.getInstance().getOrientationMode() == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Separate try blocks mean a failure while loading still lets the listeners be attached.
        try {
            loadSettings();
        } catch (Throwable r) {
            r.printStackTrace();
        }

        try {
            setListeners();
        } catch (Throwable r) {
            r.printStackTrace();
        }
    }
}
