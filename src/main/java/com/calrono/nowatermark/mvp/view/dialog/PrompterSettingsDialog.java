/*
 * Presents a bottom-anchored settings panel for a teleprompter preview: seek bars for font size,
 * scroll speed and countdown, seven font-colour options and two background choices. Each control
 * writes its value straight into the TeleprompterManager singleton and updates the preview text or
 * scroll view at once, so there is no separate save step. The constructor inflates the views and
 * attaches the listeners; the caller then passes the preview text to setText and calls
 * loadSettings to copy the stored values back into the controls. A colour option is marked by
 * swapping its left compound drawable, and highlightColorOption clears all seven before checking
 * one.
 */
package com.calrono.nowatermark.mvp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.managers.TeleprompterManager;

public class PrompterSettingsDialog extends Dialog {

    RadioButton blackBgRadio;
    TextView colorBlackView;
    TextView colorBlueView;
    TextView colorGreenView;
    TextView colorGrayView;
    TextView colorOrangeView;
    TextView colorRedView;
    TextView colorWhiteView;
    SeekBar countdownSeek;
    TextView countdownText;
    SeekBar fontSizeSeek;
    TextView fontSizeText;
    /**
     * Receives the background colour; the preview text itself sits in promptView inside it.
     */
    ScrollView promptScroll;

    TextView promptView;
    SeekBar speedSeek;
    TextView speedText;
    /**
     * Read only by loadSettings, so text passed to setText afterwards does not reach the preview
     * until loadSettings runs again.
     */
    String text = "";
    RadioButton whiteBgRadio;
    Context context;

    public PrompterSettingsDialog(@NonNull Context context) {

        super(context, R.style.dialog);
        this.context = context;

        initViews();
        // Listener setup comes after initViews because it dereferences the views found there; a
        // failure is printed and construction still completes, possibly with some controls left
        // without listeners.
        try {
            setupListeners();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Marks the option that matches the stored index, then recolours the preview. The final
     * applyTextColor also covers indices outside 1..7, where no option is marked and the previous
     * highlights stay. E.g. index 4 checks colorRedView and sets the preview to
     * getColorForIndex(4).
     */
    private void applyColorSelection() throws Throwable {

        // Color indices 1..7: white, gray, orange, red, blue, green, black
        int fontColorIndex = TeleprompterManager.getInstance().getFontColorIndex();

        switch (fontColorIndex) {
            case 1:

                try {
                    highlightColorOption(colorWhiteView, true);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;
            case 2:

                try {
                    highlightColorOption(colorGrayView, true);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;
            case 3:

                try {
                    highlightColorOption(colorOrangeView, true);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;
            case 4:

                try {
                    highlightColorOption(colorRedView, true);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;
            case 5:

                try {
                    highlightColorOption(colorBlueView, true);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;
            case 6:

                try {
                    highlightColorOption(colorGreenView, true);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;
            case 7:

                try {
                    highlightColorOption(colorBlackView, true);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;
        }

        try {
            applyTextColor();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets every colour option to the unchecked drawable, then gives the passed view the checked
     * one, so at most one option is marked at a time; a null view leaves all seven unchecked. The
     * preview colour is refreshed at the end from the manager's stored index.
     */
    private void highlightColorOption(TextView textView, boolean isChecked) throws Throwable {

        // Both drawables are loaded from resources again on each call.
        Drawable checkedDrawable = this.context.getResources().getDrawable(R.drawable.ic_single_checked);
        Drawable uncheckedDrawable = this.context.getResources().getDrawable(R.drawable.bar_2_unselector);

        if (ValidUtils.isNotNull(colorBlueView)) {
            colorBlueView.setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable, null, null, null);
            // Compound drawable padding is in pixels, so the icon-to-text gap is 3px on every
            // screen density.
            colorBlueView.setCompoundDrawablePadding(3);
        }
        if (ValidUtils.isNotNull(colorGreenView)) {
            colorGreenView.setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable, null, null, null);
            colorGreenView.setCompoundDrawablePadding(3);
        }
        if (ValidUtils.isNotNull(colorBlackView)) {
            colorBlackView.setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable, null, null, null);
            colorBlackView.setCompoundDrawablePadding(3);
        }
        if (ValidUtils.isNotNull(colorRedView)) {
            colorRedView.setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable, null, null, null);
            colorRedView.setCompoundDrawablePadding(3);
        }
        if (ValidUtils.isNotNull(colorOrangeView)) {
            colorOrangeView.setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable, null, null, null);
            colorOrangeView.setCompoundDrawablePadding(3);
        }
        if (ValidUtils.isNotNull(colorGrayView)) {
            colorGrayView.setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable, null, null, null);
            colorGrayView.setCompoundDrawablePadding(3);
        }
        if (ValidUtils.isNotNull(colorWhiteView)) {
            colorWhiteView.setCompoundDrawablesWithIntrinsicBounds(uncheckedDrawable, null, null, null);
            colorWhiteView.setCompoundDrawablePadding(3);
        }
        if (ValidUtils.isNotNull(textView)) {
            textView.setCompoundDrawablesWithIntrinsicBounds(checkedDrawable, null, null, null);
            textView.setCompoundDrawablePadding(3);
        }

        try {
            applyTextColor();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The layout is inflated with a null root, so the window size comes from setLayout below.
     */
    private void initViews() {

        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.layout_ht_setting_dialog, null);
        promptView = dialogView.findViewById(R.id.tv_prompterStr);
        promptScroll = dialogView.findViewById(R.id.sv_prompter);

        fontSizeSeek = dialogView.findViewById(R.id.sb_font_size);
        fontSizeText = dialogView.findViewById(R.id.tv_font_size);

        speedSeek = dialogView.findViewById(R.id.sb_speed);
        speedText = dialogView.findViewById(R.id.tv_speed);

        countdownSeek = dialogView.findViewById(R.id.sb_countdown);
        countdownText = dialogView.findViewById(R.id.tv_countdown);

        colorWhiteView = dialogView.findViewById(R.id.rb_white);
        colorGrayView = dialogView.findViewById(R.id.rb_gray);
        colorOrangeView = dialogView.findViewById(R.id.rb_orange);
        colorRedView = dialogView.findViewById(R.id.rb_red);
        colorBlueView = dialogView.findViewById(R.id.rb_blue);
        colorGreenView = dialogView.findViewById(R.id.rb_green);
        colorBlackView = dialogView.findViewById(R.id.rb_black);

        blackBgRadio = dialogView.findViewById(R.id.rb_b_black);
        whiteBgRadio = dialogView.findViewById(R.id.rb_b_white);

        setContentView(dialogView);
        setCancelable(false);
        // Setting this to true after setCancelable(false) also turns cancelable back on, so an
        // outside tap dismisses the panel.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // BOTTOM gravity with full width and content height anchors the panel along the lower edge
        // of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Reads the index back from the manager instead of taking a parameter, so the manager's setter
     * has to run before this for a click to show.
     */
    private void applyTextColor() throws Throwable {

        int fontColorIndex = TeleprompterManager.getInstance().getFontColorIndex();
        // getColorForIndex turns the 1..7 index into a colour int that is passed straight to
        // setTextColor.
        int color = TeleprompterManager.getInstance().getColorForIndex(fontColorIndex);
        promptView.setTextColor(color);
    }

    public String getText() {
        return text;
    }

    /**
     * Has to run after the constructor because it uses the views found in initViews; the listeners
     * are already attached by then. A throw from the manager or a missing view propagates to the
     * caller.
     */
    public void loadSettings() throws Throwable {


        // Only non-empty text replaces the preview; otherwise whatever the layout or an earlier
        // call put there stays.
        if (ValidUtils.isNotEmpty(text)){
            promptView.setText(text);
        }

        int savedFontSize = TeleprompterManager.getInstance().getFontSize();
        // setProgress clamps to the bar's range and, when the value changes, fires the listener
        // from setupListeners, which writes the clamped value back to TeleprompterManager; the
        // next two lines then show the unclamped stored value. Speed and countdown below behave
        // the same way.
        fontSizeSeek.setProgress(savedFontSize);
        fontSizeText.setText(String.valueOf(savedFontSize));
        // setTextSize(float) takes scaled pixels, so a stored 24 renders as 24sp.
        promptView.setTextSize(savedFontSize);

        int savedSpeed = TeleprompterManager.getInstance().getScrollSpeed();
        speedSeek.setProgress(savedSpeed);
        speedText.setText(String.valueOf(savedSpeed));

        int savedCountdown = TeleprompterManager.getInstance().getScrollCountdown();
        countdownSeek.setProgress(savedCountdown);
        countdownText.setText(String.valueOf(savedCountdown));

        // Same index-to-option mapping as applyColorSelection; an index outside 1..7 marks no
        // option, but the colour below is still applied.
        int savedColorIndex = TeleprompterManager.getInstance().getFontColorIndex();

        switch (savedColorIndex) {
            case 1:

                try {
                    highlightColorOption(colorWhiteView, true);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;
            case 2:

                try {
                    highlightColorOption(colorGrayView, true);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;
            case 3:

                try {
                    highlightColorOption(colorOrangeView, true);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;
            case 4:

                try {
                    highlightColorOption(colorRedView, true);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;
            case 5:

                try {
                    highlightColorOption(colorBlueView, true);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;
            case 6:

                try {
                    highlightColorOption(colorGreenView, true);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;
            case 7:

                try {
                    highlightColorOption(colorBlackView, true);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
                break;
        }

        // Applied here as well so the preview colour is set even when the index matched no case
        // above.
        int color = TeleprompterManager.getInstance().getColorForIndex(savedColorIndex);
        promptView.setTextColor(color);

        // Background index: 1 = black, 2 = white
        int backgroundIndex = TeleprompterManager.getInstance().getBackgroundColorIndex();
        // Any other index checks neither radio and leaves the scroll view's background as the
        // layout set it.
        if (backgroundIndex == 1) {
            blackBgRadio.setChecked(true);
            promptScroll.setBackgroundColor(Color.BLACK);
        } else if (backgroundIndex == 2) {
            whiteBgRadio.setChecked(true);
            promptScroll.setBackgroundColor(Color.WHITE);
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Works only after initViews has found the views; calling it again replaces each listener
     * instead of adding a second one.
     */
    public void setupListeners() throws Throwable {

        fontSizeSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Runs for user drags and for programmatic setProgress alike, since fromUser is not
            // checked, so loadSettings also passes through here.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fontSizeText.setText(String.valueOf(progress));
                promptView.setTextSize(progress);

                // Each change is stored right away through the manager; nothing in this dialog
                // restores the previous value.
                TeleprompterManager.getInstance().setFontSize(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        speedSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Speed is only shown and stored here; nothing in this class scrolls the preview.
                speedText.setText(String.valueOf(progress));

                TeleprompterManager.getInstance().setScrollSpeed(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        countdownSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                countdownText.setText(String.valueOf(progress));

                // Shown and stored like speed, with no effect on the preview within this class.
                TeleprompterManager.getInstance().setScrollCountdown(progress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        colorWhiteView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    // The index is stored before applyColorSelection because that method reads it
                    // back from the manager to choose the option and colour; e.g. tapping gray
                    // stores 2, checks colorGrayView and recolours the preview.
                    TeleprompterManager.getInstance().setFontColorIndex(1);
                    applyColorSelection();

                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });

        colorGrayView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    TeleprompterManager.getInstance().setFontColorIndex(2);
                    applyColorSelection();

                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });

        colorOrangeView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    TeleprompterManager.getInstance().setFontColorIndex(3);
                    applyColorSelection();

                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });

        colorRedView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    TeleprompterManager.getInstance().setFontColorIndex(4);
                    applyColorSelection();

                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });

        colorBlueView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    TeleprompterManager.getInstance().setFontColorIndex(5);
                    applyColorSelection();

                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });

        colorGreenView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    TeleprompterManager.getInstance().setFontColorIndex(6);
                    applyColorSelection();

                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });

        colorBlackView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {

                    TeleprompterManager.getInstance().setFontColorIndex(7);
                    applyColorSelection();

                } catch (Throwable ex) {
                    ex.printStackTrace();
                }
            }
        });

        blackBgRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checked explicitly alongside storing index 1, which loadSettings maps back to
                // this radio and Color.BLACK.
                blackBgRadio.setChecked(true);
                promptScroll.setBackgroundColor(Color.BLACK);

                TeleprompterManager.getInstance().setBackgroundColorIndex(1);
            }
        });

        whiteBgRadio.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Index 2 stored below is what loadSettings maps back to this radio and
                // Color.WHITE.
                promptScroll.setBackgroundColor(Color.WHITE);
                whiteBgRadio.setChecked(true);

                TeleprompterManager.getInstance().setBackgroundColorIndex(2);
            }
        });
    }
}
