/*
 * Shows a centered, non-cancelable download dialog that reports percentage progress and can switch
 * between a vertical and a horizontal arrangement through setLayoutMode. Views are inflated once
 * in the constructor and kept in fields that the chained setters and the getters act on.
 * loadCenterImage fetches a picture with Glide asynchronously; when it arrives, the picture
 * replaces the ad area, and with no URL the ad area is hidden at once. The ad containers can be
 * read and replaced through accessors so outside code can fill them, and hideAdViews empties
 * whatever the banner container holds.
 */
package com.calrono.nowatermark.mvp.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;

public class DownloadingDialog extends Dialog {

    /**
     * The only values setLayoutMode acts on; any other int leaves both layouts as they are.
     */
    public static final int MODE_HORIZONTAL = 2;
    public static final int MODE_VERTICAL = 1;


    LinearLayout adBannerLayout;
    FrameLayout adLoadFlagLayout;
    LinearLayout adsLayout;
    /**
     * Used as the inflater context in initViews and as the Glide lifecycle owner in
     * loadCenterImage; replacing it with setActivity affects only later image loads.
     */
    Activity activity;
    LinearLayout horizontalLayout;

    ImageView centerImage;
    ProgressBar progressBar;
    TextView progressText;
    String text = "";
    TextView titleView;
    LinearLayout verticalLayout;

    public DownloadingDialog(@NonNull Activity activity) {

        super(activity, R.style.UpdateDialog);
        this.activity = activity;
        initViews();
    }

    private void initViews() {

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_video_downloading_dialog, null);
        titleView = dialogView.findViewById(R.id.tv_title);

        centerImage = dialogView.findViewById(R.id.iv_center);
        adBannerLayout = dialogView.findViewById(R.id.fl_ad_banner);
        adLoadFlagLayout = dialogView.findViewById(R.id.fl_df_ad_load_flag);
        adsLayout = dialogView.findViewById(R.id.fl_ads);
        verticalLayout = dialogView.findViewById(R.id.ll_v);
        horizontalLayout = dialogView.findViewById(R.id.ll_h);
        progressText = dialogView.findViewById(R.id.tv_download_progress);
        progressBar = dialogView.findViewById(R.id.pv_downloading);

        setContentView(dialogView);
        // Both flags are false, so neither the back key nor an outside touch closes it. The caller
        // must dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // Hides the ad placeholder views and clears the banner container
    private void hideAdViews(ViewGroup adsLayout, ViewGroup adLoadFlagLayout, ViewGroup adBannerLayout) {

        if (ValidUtils.isNotNull(adLoadFlagLayout)) {
            adLoadFlagLayout.setVisibility(View.GONE);
        }

        if (ValidUtils.isNotNull(adBannerLayout)) {

            // Children are removed before hiding, so banner views added from outside are released
            // rather than just hidden. The outer ads area is hidden only in this branch, so when
            // the banner container is null the ads area keeps its visibility.
            adBannerLayout.removeAllViews();
            adBannerLayout.setVisibility(View.GONE);

            adsLayout.setVisibility(View.GONE);
        }
    }

    public LinearLayout getAdBannerLayout() {
        return adBannerLayout;
    }

    public String getText() {
        return text;
    }

    public LinearLayout getAdsLayout() {
        return adsLayout;
    }

    public FrameLayout getAdLoadFlagLayout() {
        return adLoadFlagLayout;
    }

    public ImageView getCenterImage() {
        return centerImage;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setAdBannerLayout(LinearLayout adBannerLayout) {
        this.adBannerLayout = adBannerLayout;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setAdsLayout(LinearLayout adsLayout) {
        this.adsLayout = adsLayout;
    }

    public void setAdLoadFlagLayout(FrameLayout adLoadFlagLayout) {
        this.adLoadFlagLayout = adLoadFlagLayout;
    }

    public void setCenterImage(ImageView centerImage) {
        this.centerImage = centerImage;
    }

    public DownloadingDialog setProgress(int progress) {

        // Each view is checked on its own, so a layout lacking one still updates the other. The
        // label is the raw int plus a percent sign, e.g. 42 becomes "42%", with no clamping here;
        // the bar limits its own value to its range.
        if (ValidUtils.isNotNull(progressBar)) {
            progressBar.setProgress(progress);
        }

        if (ValidUtils.isNotNull(progressText)) {
            progressText.setText(progress + "%");
        }

        return this;
    }

    public DownloadingDialog setTitleText(String titleStr) {

        titleView.setText(titleStr);
        return this;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    /**
     * Called from the Glide callback before the drawable is set, so the image view becomes visible
     * in the same step as it gets the new picture.
     */
    public DownloadingDialog setCenterImageVisible(boolean visible) {

        if (visible) {
            centerImage.setVisibility(View.VISIBLE);
        } else {
            centerImage.setVisibility(View.GONE);
        }

        return this;
    }

    public DownloadingDialog setAdsVisible(boolean visible) {

        if (visible) {
            adsLayout.setVisibility(View.VISIBLE);
        } else {
            adsLayout.setVisibility(View.GONE);
        }

        return this;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void loadCenterImage(String imgUrl) {


        // Every failure, including one thrown by Glide.with, is caught and dropped here, so a
        // failed call leaves the dialog unchanged.
        try {

            if (ValidUtils.isNotEmpty(imgUrl)) {

                // Glide ties the request to the activity's lifecycle and delivers the drawable to
                // this target on the main thread once loading finishes, which can be after the
                // dialog is dismissed.
                Glide.with(this.activity).load(imgUrl).error(R.mipmap.x_module_common_ic_load_ing).fallback(R.mipmap.x_module_common_ic_load_ing).into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {

                        try {

                            // Show the image view, fill it, then clear the ads so the picture
                            // takes the ad slot's place; an exception stops the remaining steps
                            // and is dropped.
                            setCenterImageVisible(true);
                            centerImage.setImageDrawable(drawable);

                            hideAdViews(adsLayout, adLoadFlagLayout, adBannerLayout);

                        } catch (Throwable e) {


                        }

                    }

                });
            } else {
                // With no URL there is no picture, yet the ad area is still hidden; the center
                // image keeps whatever drawable and visibility it had.
                hideAdViews(adsLayout, adLoadFlagLayout, adBannerLayout);
            }

        } catch (Throwable e) {

        }

    }

    /**
     * Both layouts must exist; if either lookup failed, neither is touched, so this method never
     * hides both of them.
     */
    public void setLayoutMode(int mode) {

        if (mode == MODE_VERTICAL) {

            if (ValidUtils.isNotNull(verticalLayout) && ValidUtils.isNotNull(horizontalLayout)) {
                verticalLayout.setVisibility(View.VISIBLE);
                horizontalLayout.setVisibility(View.GONE);
            }
        } else if (mode == MODE_HORIZONTAL) {

            if (ValidUtils.isNotNull(verticalLayout) && ValidUtils.isNotNull(horizontalLayout)) {
                verticalLayout.setVisibility(View.GONE);
                horizontalLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
