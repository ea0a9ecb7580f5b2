/*
 * Binds the settings fragment's views. The constructor looks up each field's ID inside the given
 * root view and assigns the result to the target fragment, and unbind clears those fields again.
 * findRequiredViewAsType fails when an ID is absent or has another type, naming the quoted field
 * in its message. Each binding can be unbound only once.
 */
package com.calrono.nowatermark.mvp.v.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrono.nowatermark.R;

public class AppSettingFragment_ViewBinding implements Unbinder {
  private AppSettingFragment target;

  /**
   * Runs on the UI thread with the fragment's inflated root as source, and each of the fifteen
   * fields is required.
   */
  @UiThread
  public AppSettingFragment_ViewBinding(AppSettingFragment target, View source) {
    this.target = target;

    target.llStar = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'llStar'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_Share, "field 'llShare'", LinearLayout.class);
    target.llfeedback_str = Utils.findRequiredViewAsType(source, R.id.ll_feedback_str, "field 'llfeedback_str'", LinearLayout.class);
    target.llDownloadHelp = Utils.findRequiredViewAsType(source, R.id.ll_download_help, "field 'llDownloadHelp'", LinearLayout.class);
    target.llCheckUpdate = Utils.findRequiredViewAsType(source, R.id.ll_check_version, "field 'llCheckUpdate'", LinearLayout.class);
    target.llPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.ll_see_privacy_policy, "field 'llPrivacyPolicy'", LinearLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    target.ll_about = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'll_about'", LinearLayout.class);
    target.tv_checkSize = Utils.findRequiredViewAsType(source, R.id.tv_checkSize, "field 'tv_checkSize'", TextView.class);
    target.tv_downloadSize = Utils.findRequiredViewAsType(source, R.id.tv_downloadSize, "field 'tv_downloadSize'", TextView.class);
    target.ll_checkSize = Utils.findRequiredViewAsType(source, R.id.ll_checkSize, "field 'll_checkSize'", LinearLayout.class);
    target.ll_downloadSize = Utils.findRequiredViewAsType(source, R.id.ll_downloadSize, "field 'll_downloadSize'", LinearLayout.class);
    target.fl_df_ad_load_flag = Utils.findRequiredViewAsType(source, R.id.fl_df_ad_load_flag, "field 'fl_df_ad_load_flag'", FrameLayout.class);
    target.fl_ads = Utils.findRequiredViewAsType(source, R.id.fl_ads, "field 'fl_ads'", LinearLayout.class);
    // The fl_ad_banner view is bound to adContainerView, the container the banner manager loads
    // into.
    target.adContainerView = Utils.findRequiredViewAsType(source, R.id.fl_ad_banner, "field 'adContainerView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSettingFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so any access after unbind
    // sees null.
    target.llStar = null;
    target.llShare = null;
    target.llfeedback_str = null;
    target.llDownloadHelp = null;
    target.llCheckUpdate = null;
    target.llPrivacyPolicy = null;
    target.tv_version = null;
    target.ll_about = null;
    target.tv_checkSize = null;
    target.tv_downloadSize = null;
    target.ll_checkSize = null;
    target.ll_downloadSize = null;
    target.fl_df_ad_load_flag = null;
    target.fl_ads = null;
    target.adContainerView = null;
  }
}
