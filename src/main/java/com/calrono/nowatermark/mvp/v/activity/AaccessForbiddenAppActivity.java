/*
 * Shows a blocking screen with a tappable feedback line, and turns any key press into an exit of
 * the whole app through AppManager instead of a return to an earlier screen. initData builds the
 * text with a ClickableSpan over its trailing part, and tapping that span starts an email through
 * EmailHelper.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.calrono.jess.arms.base.AppManager;
import com.calrono.jess.arms.base.BaseActivity;
import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.jess.arms.integration.EmailHelper;
import com.calrono.nowatermark.R;

public class AaccessForbiddenAppActivity extends BaseActivity {

    TextView emailView;//邮箱信息

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) throws Exception {
        return R.layout.activity_aaccess_forbidden_app;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) throws Exception {
        emailView = findViewById(R.id.tv_email);
        SpannableStringBuilder emailSpannable = new SpannableStringBuilder("If you have any questions, please send an inquiry email to: feedback@mail.example");
        try {
            // the address takes the last 21 characters of the text
            emailSpannable.setSpan(new FeedbackEmailSpan("feedback@mail.example"), emailSpannable.length() - 21, emailSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod routes touches on the TextView to the ClickableSpan; without it
            // the span is drawn but taps do nothing.
            emailView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Throwable t) {

        }
        // This sits outside the try, so the text still appears, plain and not tappable, if setting
        // the span or the movement method fails.
        emailView.setText(emailSpannable);
    }

    /**
     * 反馈的邮箱（点击进行邮件反馈）
     */
    private class FeedbackEmailSpan extends ClickableSpan {

        String email;

        public FeedbackEmailSpan(String email) {
            this.email = email;
        }

        @Override
        public void onClick(@NonNull View widget) {
            try {
                // EmailHelper.init runs before every send, and the message uses this activity and
                // the feedback_str resource; any Throwable from either call is caught and ignored,
                // so a tap cannot crash the screen.
                EmailHelper.init();
                AppCompatActivity activity = AaccessForbiddenAppActivity.this;
                EmailHelper.sendEmail(activity, activity.getResources().getString(R.string.feedback_str), "");
            } catch (Throwable t) {

            }
        }

        /**
         * 独自设置TextView，去掉下划线，修改颜色
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // super.updateDrawState is not called, so the default link colour and underline never
            // apply and only the settings here take effect.
            ds.setColor(getResources().getColor(R.color.c998B87)); //文字颜色
            ds.setUnderlineText(false);// 去掉下划线
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            // any key leaves the app
            AppManager.getInstance().exitApp();
            // Returning true consumes the key event; if exitApp throws, the key goes to the
            // superclass's default handling instead.
            return true;
        } catch (Throwable s) {
            return super.onKeyDown(keyCode, event);
        }
    }

}
