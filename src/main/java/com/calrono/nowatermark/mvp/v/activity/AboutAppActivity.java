/*
 * Shows an about screen: a toolbar titled with the app name and a label built from the
 * version_text string, a space and the version name from AppUtils.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.calrono.jess.arms.base.BaseActivity;
import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.mvp.v.view.ToolBar;
import com.calrono.nowatermark.tools.AppUtils;

import org.jetbrains.annotations.NotNull;

public class AboutAppActivity extends BaseActivity {
    @BindView(R.id.tool)
    ToolBar toolBar;

    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    public void setupActivityComponent(@NonNull @NotNull AppComponent appComponent) {

    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) throws Exception {
        // The status bar is coloured white at alpha 0 before the layout id is returned.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        return R.layout.activity_about_app;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) throws Exception {
        // toolBar is bound by this point; the status bar is made see-through with the toolbar as
        // the offset view, and light mode gives dark status-bar icons on the white background.
        StatusBarUtil.setTranslucentForImageView(this, 0, toolBar);
        StatusBarUtil.setLightMode(this);
        toolBar.setMidTxt(R.string.app_name);
        tv_version.setText(getString(R.string.version_text) + " " + AppUtils.getVersionName());
    }
}
