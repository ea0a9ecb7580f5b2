/*
 * Builds a centered, full-width message dialog with a title, an optional icon, message text, left
 * and right buttons, a cancel icon and an ad area, all inflated once in the constructor. Callers
 * set it up through setters that return the dialog itself, so text, visibility and click handlers
 * can be chained before show(). Back presses and outside touches are both disabled and nothing in
 * this class dismisses it, so the click listeners the caller installs decide whether and when to
 * call dismiss(). The ad containers are exposed through getters so outside code can fill them.
 */
package com.calrono.nowatermark.mvp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;

public class CommonMsgDialog2 extends Dialog {

    LinearLayout adBannerLayout;
    LinearLayout adsContainer;
    FrameLayout adLoadFlagLayout;
    LinearLayout adsLayout;
    TextView leftButton;
    ImageView cancelIcon;
    ImageView messageIcon;
    TextView messageView;
    TextView rightButton;
    TextView titleView;
    Context context;

    public CommonMsgDialog2(@NonNull Context context) {

        // The context field is assigned after super and before initViews because the inflater in
        // initViews reads it; getWindow() is usable there only because the Dialog constructor has
        // already run.
        super(context, R.style.UpdateDialog);

        this.context = context;

        initViews();
    }

    private void initViews() {

        // Inflated with a null parent, so the root's own layout params are dropped and the window
        // size is set explicitly at the end of this method instead.
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.layout_common_msg_dialog2, null);
        titleView = dialogView.findViewById(R.id.tv_title);
        messageIcon = dialogView.findViewById(R.id.iv_msg);
        cancelIcon = dialogView.findViewById(R.id.iv_Cancel);
        messageView = dialogView.findViewById(R.id.tv_msg);
        leftButton = dialogView.findViewById(R.id.tv_left_btn);
        rightButton = dialogView.findViewById(R.id.tv_right_btn);

        adsContainer = dialogView.findViewById(R.id.ll_ads);
        adBannerLayout = dialogView.findViewById(R.id.fl_ad_banner);
        adLoadFlagLayout = dialogView.findViewById(R.id.fl_df_ad_load_flag);
        adsLayout = dialogView.findViewById(R.id.fl_ads);

        setContentView(dialogView);
        // With both flags false, neither the back key nor a tap outside closes the dialog, so one
        // of the installed listeners has to call dismiss().
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Full screen width and content height; the CENTER gravity above places the resulting
        // strip in the middle of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public LinearLayout getAdBannerLayout() {
        return adBannerLayout;
    }

    public LinearLayout getAdsLayout() {
        return adsLayout;
    }

    public FrameLayout getAdLoadFlagLayout() {
        return adLoadFlagLayout;
    }

    /**
     * These setters only replace the field reference; they do not add, remove or move any view in
     * the dialog's hierarchy, so the getters return whatever was last assigned.
     */
    public void setAdBannerLayout(LinearLayout adBannerLayout) {
        this.adBannerLayout = adBannerLayout;
    }

    public void setAdsLayout(LinearLayout adsLayout) {
        this.adsLayout = adsLayout;
    }

    public void setAdLoadFlagLayout(FrameLayout adLoadFlagLayout) {
        this.adLoadFlagLayout = adLoadFlagLayout;
    }

    /**
     * The listener is attached to the cancel icon only; it does not dismiss the dialog unless it
     * does so itself.
     */
    public CommonMsgDialog2 setCancelClickListener(final View.OnClickListener listener) {

        this.cancelIcon.setOnClickListener(listener);
        return this;
    }

    public CommonMsgDialog2 setLeftClickListener(final View.OnClickListener listener) {

        this.leftButton.setOnClickListener(listener);
        return this;
    }

    public CommonMsgDialog2 setLeftText(String leftText) {

        this.leftButton.setText(leftText);
        return this;
    }

    /**
     * False uses GONE rather than INVISIBLE, so the hidden ad area takes no space and the dialog
     * shrinks to fit.
     */
    public CommonMsgDialog2 setAdsContainerVisible(boolean visible) {

        if (visible) {
            this.adsContainer.setVisibility(View.VISIBLE);
        } else {
            this.adsContainer.setVisibility(View.GONE);
        }

        return this;
    }

    public CommonMsgDialog2 setMessageIcon(Drawable iconDrawable) {

        this.messageIcon.setImageDrawable(iconDrawable);
        return this;
    }

    /**
     * When ValidUtils.isNotEmpty rejects the message, the view is hidden and its previous text
     * stays in place; for example setMessage("") hides the line, while setMessage("Saved") shows
     * it with that text.
     */
    public CommonMsgDialog2 setMessage(String message) {

        if (ValidUtils.isNotEmpty(message)) {
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText(message);
        } else {
            this.messageView.setVisibility(View.GONE);
        }

        return this;
    }

    public CommonMsgDialog2 setRightClickListener(final View.OnClickListener listener) {

        this.rightButton.setOnClickListener(listener);
        return this;
    }

    public CommonMsgDialog2 setRightText(String rightText) {

        this.rightButton.setText(rightText);
        return this;
    }

    public CommonMsgDialog2 setTitleText(String titleText) {

        this.titleView.setText(titleText);
        return this;
    }

    /**
     * Like the other visibility toggles here, false maps to GONE, so a hidden control collapses
     * instead of leaving a gap.
     */
    public CommonMsgDialog2 setLeftVisible(boolean visible) {

        if (visible) {
            this.leftButton.setVisibility(View.VISIBLE);
        } else {
            this.leftButton.setVisibility(View.GONE);
        }

        return this;
    }

    public CommonMsgDialog2 setRightVisible(boolean visible) {

        if (visible) {
            this.rightButton.setVisibility(View.VISIBLE);
        } else {
            this.rightButton.setVisibility(View.GONE);
        }

        return this;
    }

    public CommonMsgDialog2 setCancelVisible(boolean visible) {

        if (visible) {
            this.cancelIcon.setVisibility(View.VISIBLE);
        } else {
            this.cancelIcon.setVisibility(View.GONE);
        }

        return this;
    }

    public CommonMsgDialog2 setMessageIconVisible(boolean visible) {

        if (visible) {
            this.messageIcon.setVisibility(View.VISIBLE);
        } else {
            this.messageIcon.setVisibility(View.GONE);
        }

        return this;
    }
}
