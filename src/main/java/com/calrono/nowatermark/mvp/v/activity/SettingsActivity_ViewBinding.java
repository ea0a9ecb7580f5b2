/*
 * Binds SettingsActivity's eight view fields to the views with matching ids under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. unbind works only once: it nulls target and throws on a second call.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrono.nowatermark.R;
import com.calrono.nowatermark.mvp.v.view.ToolBar;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up each id under source and casts the view to the given class;
    // a missing view or a wrong type fails with a message that names the field.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tool, "field 'toolBar'", ToolBar.class);
    target.llStar = Utils.findRequiredViewAsType(source, R.id.ll_star, "field 'llStar'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_Share, "field 'llShare'", LinearLayout.class);
    target.llfeedback_str = Utils.findRequiredViewAsType(source, R.id.ll_feedback_str, "field 'llfeedback_str'", LinearLayout.class);
    target.llDownloadHelp = Utils.findRequiredViewAsType(source, R.id.ll_download_help, "field 'llDownloadHelp'", LinearLayout.class);
    target.llCheckUpdate = Utils.findRequiredViewAsType(source, R.id.ll_check_version, "field 'llCheckUpdate'", LinearLayout.class);
    target.llPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.ll_see_privacy_policy, "field 'llPrivacyPolicy'", LinearLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // target doubles as the bound flag, so null means unbind already ran and a repeat call throws
    // rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the bound views.
    target.toolBar = null;
    target.llStar = null;
    target.llShare = null;
    target.llfeedback_str = null;
    target.llDownloadHelp = null;
    target.llCheckUpdate = null;
    target.llPrivacyPolicy = null;
    target.tv_version = null;
  }
}
