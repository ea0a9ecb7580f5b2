/*
 * Receives text shared from other apps and forwards it to MainActivity both as the linkText extra
 * and as a sticky ShareLink event, then closes itself. Only an ACTION_SEND intent whose type is
 * exactly text/plain supplies text. Any other intent still opens MainActivity, with an empty link.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrono.jess.arms.base.BaseActivity;
import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.mvp.m.entity.ShareLink;
import com.calrono.nowatermark.tools.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 处理第三方APP分享进来的路由
 */
public class ShareLandingActivity extends BaseActivity {
    /**
     * Left empty, because this screen takes nothing from the AppComponent.
     */
    @Override
    public void setupActivityComponent(@NonNull @NotNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Errors while routing are dropped; if one occurs before finish(), this activity stays
        // open.
        try {
            handleSharedIntent();
        } catch (Throwable throwable) {
        }
    }

    private void handleSharedIntent() throws Throwable {
        LogUtils.log("tiktok==getSearInfo ShareLandingActivity   接收到第三方APP分享的文字内容");
        Intent intent = getIntent();
        // Starts empty so that a non-matching intent forwards an empty link, though getStringExtra
        // yields null when EXTRA_TEXT is absent.
        String url = "";
        String action = intent.getAction();
        String type = intent.getType();
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                url = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (ValidUtils.isNotEmpty(url)) {
                    LogUtils.log("tiktok==getSearInfo  ShareLandingActivity  接收到第三方APP分享的文字内容" + url);
                }
            }
        }
        // MainActivity is started even when no text was shared.
        Intent intent_main = new Intent(this, MainActivity.class);
        intent_main.putExtra("linkText", url);
        startActivity(intent_main);
        // Posted sticky, so an IndexFragment that registers only after this (cold start) receives
        // it too.
        EventBus.getDefault().postSticky(new ShareLink(url));
        // Closes this routing screen once the link has been handed on.
        finish();
    }

    /**
     * Returns the layout id, and nothing else is set up here.
     */
    @Override
    public int getLayoutId(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        return R.layout.activity_share_landing;
    }
}
