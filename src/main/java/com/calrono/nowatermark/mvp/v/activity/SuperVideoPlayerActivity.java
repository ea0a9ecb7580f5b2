/*
 * Full-screen player screen: initData reads url, name, cover and type from the launching intent
 * and hands url and name to the bound JzvdStd view. It then picks the poster by type: a positive
 * type with a non-empty cover loads that cover through Glide, and any type of zero or less shows
 * the bundled music background. The toolbar back button may flag the application to show an
 * interstitial before finishing. The system back key first lets Jzvd consume the press, and
 * onDestroy releases all Jzvd players. Most steps sit inside catches that swallow Throwable, so a
 * failure only skips the steps after it.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jaeger.library.StatusBarUtil;
import com.calrono.jess.arms.base.BaseActivity;
import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.tools.LogUtils;

import org.jetbrains.annotations.NotNull;

/**
 * description: 播放
 */
public class SuperVideoPlayerActivity extends BaseActivity {
    public static final int REQUEST_CODE = 12321;

    @BindView(R.id.rl_toolbar_back)
    RelativeLayout rl_toolbar_back;
    @BindView(R.id.rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.jz_video)
    JzvdStd jzVideo;

    private String videoUrl;
    private String videoName;

    private String coverUrl;

    /**
     * Stays -1 when the intent has no "type" extra, which sends initData into the music-background
     * branch.
     */
    private int videoType = -1;

    @Override
    public int getLayout(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // The status bar colour is set while the layout id is requested, so it is in place as the
        // screen is built.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bgWhite), 0);
        return R.layout.activity_super_video_player;
    }

    @Override
    public void setupActivityComponent(@NonNull @NotNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // One catch covers the whole setup, so if any step throws, the later steps, including
        // attaching the back-button listener, are skipped silently.
        try{
            videoUrl = getIntent().getStringExtra("url");
            videoName = getIntent().getStringExtra("name");
            coverUrl  = getIntent().getStringExtra("cover");
            videoType = getIntent().getIntExtra("type",-1);

            // Makes the status bar translucent with zero alpha, offsets rl_back below it, and
            // switches to light mode for the white background.
            StatusBarUtil.setTranslucentForImageView(SuperVideoPlayerActivity.this,0,rl_back);
            StatusBarUtil.setLightMode(SuperVideoPlayerActivity.this);

            toolbar_title.setText(videoName);

            // Jzvd receives the URL and name before the poster is chosen; the poster code below
            // only sets the placeholder image.
            jzVideo.setUp(videoUrl, videoName);
            // Example: type 2 with a cover URL loads that cover, type 0 or the default -1 uses
            // ic_music_bg, and type 2 with an empty cover leaves the poster unchanged.
            if(videoType > 0) {
                if(ValidUtils.isNotEmpty(coverUrl)) {
                    Glide.with(this).load(coverUrl).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull final Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // The Glide callback arrives later, when jzVideo may already have been
                            // cleared by unbinding, so it is checked before use.
                            if (jzVideo != null) {
                                jzVideo.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                jzVideo.posterImageView.setImageDrawable(resource);
                            }
                        }
                    });

                }

            } else {
                if (jzVideo != null) {
                    jzVideo.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    jzVideo.posterImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_music_bg));

                }
            }

            rl_toolbar_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.debug("interstitialAd 播放返回按钮");
                    // Defaults to 2, so when reading the config throws, the interstitial flag is
                    // not set.
                    Integer isPreLoadAds = 2;
                    try{
                        isPreLoadAds = TtdApplication.getInstance().getAppConfig().getIsPreLoadAds();
                    }catch (Throwable throwable){
                        throwable.printStackTrace();
                    }
                    try{
                        // Only a config value of 1 checks readiness. The application is merely
                        // flagged to show the interstitial, and finish() runs in every case.
                        if(1 == isPreLoadAds){

                                int platformCount = TtdApplication.getInstance().getInterstitialPlatformCount();
                            if(TtdApplication.getInstance().isInterstitialAdReady(platformCount)){

                                TtdApplication.getInstance().setShowInterstitialAd(true);
                            }
                        }
                    }catch (Throwable throwable){
                    }

                    finish();
                }
            });
        } catch (Throwable throwable){
        }
    }

    @Override
    public void onBackPressed() {
        //直接调用jz的返回方法
        try {
            // backPress returns true when Jzvd consumed the press itself; in that case the
            // activity stays open.
            if (Jzvd.backPress()) {
                return;
            }
        }catch (Throwable throwable){

        }
        super.onBackPressed();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Releases every Jzvd player after the base teardown, so playback stops once the
            // screen is gone; errors are ignored.
            Jzvd.releaseAllVideos();
        }catch (Throwable throwable){

        }
    }

}
