/*
 * Shows the settings screen: a toolbar, the app version and six rows. Each row first logs a click
 * event through TtdApplication, then rates the app, shares it, sends feedback by email, opens the
 * download guide, checks for updates or opens the privacy policy page. The rows and the version
 * text are fields bound by id through SettingsActivity_ViewBinding, and initData uses them
 * directly, so they must be bound before it runs. getLayoutId supplies the layout, and
 * onActivityResult only logs the outcome of results whose request code equals updateRequestCode.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.calrono.jess.arms.base.BaseActivity;
import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.jess.arms.integration.EmailHelper;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.managers.Navigator;
import com.calrono.nowatermark.managers.ShareHelper;
import com.calrono.nowatermark.mvp.v.view.ToolBar;
import com.calrono.nowatermark.tools.AppRateUtil;
import com.calrono.nowatermark.tools.AppUpdateChecker;
import com.calrono.nowatermark.tools.AppUtils;
import com.calrono.nowatermark.tools.LogUtils;

import org.jetbrains.annotations.NotNull;

public class SettingsActivity extends BaseActivity {
    /**
     * SettingsActivity_ViewBinding fills each of these fields from the view with the matching id,
     * so the layout must contain every id listed here.
     */
    @BindView(R.id.tool)
    ToolBar toolBar;

    @BindView(R.id.ll_star)
    LinearLayout llStar;
    @BindView(R.id.ll_Share)
    LinearLayout llShare;
    @BindView(R.id.ll_feedback_str)
    LinearLayout llfeedback_str;
    @BindView(R.id.ll_download_help)
    LinearLayout llDownloadHelp;
    @BindView(R.id.ll_check_version)
    LinearLayout llCheckUpdate;
    @BindView(R.id.ll_see_privacy_policy)
    LinearLayout llPrivacyPolicy;
    @BindView(R.id.tv_version)
    TextView tv_version;

    // request code used for the update check flow
    private int updateRequestCode = 34;

    /**
     * Left empty, because this screen takes nothing from the AppComponent.
     */
    @Override
    public void setupActivityComponent(@NonNull @NotNull AppComponent appComponent) {

    }

    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Makes the status bar fully translucent (alpha 0) and offsets toolBar below it; light
        // mode then switches the status bar icons to dark so they show on the light background.
        StatusBarUtil.setTranslucentForImageView(this,0,toolBar);
        StatusBarUtil.setLightMode(this);
        toolBar.setMidTxt(R.string.setting_name);
        // If version_text is "Version" and getVersionName returns "1.2.0", the text reads "Version
        // 1.2.0", with a single space added between them.
        tv_version.setText(getString(R.string.version_text)+ " "+ AppUtils.getVersionName());

        llStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each row logs its event first, with an event name, the view name, a label and
                // this class name, so the click is recorded even when the action that follows
                // fails.
                TtdApplication.getInstance().logEvent("Click_Setting_RateUs","llStar","设置-评价按钮",SettingsActivity.class.getName());

                // Any Throwable from rating is caught and ignored, so a failure leaves the user on
                // this screen with no message.
                try {
                    AppRateUtil.rateApp(SettingsActivity.this);
                } catch (Throwable e) {
                }
            }
        });
        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TtdApplication.getInstance().logEvent("Click_Setting_Share","llShare","设置-分享按钮",SettingsActivity.class.getName());

                try {
                    // shareApp declares Throwable, and this catch drops anything it throws.
                    shareApp();
                } catch (Throwable e) {
                }
            }
        });
        llfeedback_str.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TtdApplication.getInstance().logEvent("Click_Setting_feedback_str","llfeedback_str","设置-反馈按钮",SettingsActivity.class.getName());

                try {
                    // init runs right before sendEmail on every click; sendEmail gets this
                    // activity, the feedback_str text and an empty string.
                    EmailHelper.init();
                    EmailHelper.sendEmail(SettingsActivity.this,getResources().getString(R.string.feedback_str),"");
                } catch (Throwable e) {
                }
            }
        });

        llDownloadHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TtdApplication.getInstance().logEvent("Click_Setting_HowtoDownload","llDownloadHelp","设置-怎样下载指南按钮",SettingsActivity.class.getName());

                try {
                    // Navigation uses the base context rather than the activity, and any failure
                    // is only printed as a stack trace.
                    Navigator.getInstance().openWelcome(getBaseContext(), 1);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });

        llCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TtdApplication.getInstance().logEvent("Click_Setting_ChectUpate","llCheckUpdate","设置-版本更新",SettingsActivity.class.getName());

                try {
                    // A manual check: a toast says so when there is no newer version.
                    AppUpdateChecker.start(SettingsActivity.this,true,false);
                } catch (Throwable e) {

                }
            }
        });

        llPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                TtdApplication.getInstance().logEvent("Click_Setting_Private","llPrivacyPolicy","设置-隐私政策按钮",SettingsActivity.class.getName());

                try {
                    // Navigator receives the page address and the see_privacy_policy string as its
                    // title argument.
                    Navigator.getInstance().openWebUrl(getBaseContext(),"https://privacy-policy.example/",getString(R.string.see_privacy_policy));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the message as description + " " + the my_share_app_btn text + the store URL, with no
     * space before the URL; for example "Try it" + " " + "Get: " + url. ShareHelper gets the
     * message with the description as its third argument, and errors go up to the click handler.
     */
    private void shareApp() throws Throwable {
        String url = AppUtils.getAppStoreUrl(this.getApplicationContext());
        String share_description_str = getString(R.string.share_description_str);
        String message = new StringBuffer().append(share_description_str).append(" ")
                .append(this.getString(R.string.my_share_app_btn)).append(url).toString();
        ShareHelper.getInstance().shareText(this,message,share_description_str);
    }

    /**
     * Results are logged by result code only when requestCode equals updateRequestCode; for other
     * codes nothing happens after the super call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable @org.jetbrains.annotations.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == updateRequestCode) {
            if (resultCode == RESULT_OK) {
                LogUtils.log("tiktok== Update flow failed! Result code: 用户已接受更新  " +resultCode);
            } else if (resultCode == RESULT_CANCELED) {
                LogUtils.log("tiktok== Update flow failed! Result code: 用户已拒绝或取消更新。  " +resultCode);
            } else if (resultCode == RESULT_FIRST_USER) {
                LogUtils.log("tiktok== Update flow failed! Result code:发生了一些其他错误，使得用户无法同意更新或  " +resultCode);
            }
        }
    }

    /**
     * Besides returning the layout id, this colours the status bar with bgWhite at alpha 0.
     */
    @Override
    public int getLayoutId(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        StatusBarUtil.setColor(this,this.getResources().getColor(R.color.bgWhite),0);
        return R.layout.activity_settings;
    }
}
