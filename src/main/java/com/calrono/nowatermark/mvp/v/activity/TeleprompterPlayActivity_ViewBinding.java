/*
 * Connects TeleprompterPlayActivity's view fields to the views in its layout through ButterKnife's
 * Unbinder contract. The one-argument constructor searches the activity's decor view, and the
 * two-argument one fills each of the eleven fields from the given root by id and view type. unbind
 * then nulls those same fields and can run only once.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrono.nowatermark.R;
import com.calrono.nowatermark.mvp.v.view.ScrollText;

public class TeleprompterPlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null so that a second call is
   * detected.
   */
  private TeleprompterPlayActivity target;

  @UiThread
  public TeleprompterPlayActivity_ViewBinding(TeleprompterPlayActivity target) {
    // Uses the window's decor view as the search root, so every id must sit somewhere in the
    // activity's current view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeleprompterPlayActivity_ViewBinding(TeleprompterPlayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field description in its message, if the id
    // is not under source or the view is not of the listed class.
    target.rl_toolbar_back = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_back, "field 'rl_toolbar_back'", RelativeLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.setting_btn = Utils.findRequiredViewAsType(source, R.id.setting_btn, "field 'setting_btn'", ImageView.class);
    target.iv_refresh_btn = Utils.findRequiredViewAsType(source, R.id.iv_refresh_btn, "field 'iv_refresh_btn'", ImageView.class);
    target.iv_switch_l_p = Utils.findRequiredViewAsType(source, R.id.iv_switch_l_p, "field 'iv_switch_l_p'", ImageView.class);
    target.tv_prompterStr = Utils.findRequiredViewAsType(source, R.id.tv_prompterStr, "field 'tv_prompterStr'", ScrollText.class);
    target.ll_flag = Utils.findRequiredViewAsType(source, R.id.ll_flag, "field 'll_flag'", LinearLayout.class);
    target.iv_play_btn = Utils.findRequiredViewAsType(source, R.id.iv_play_btn, "field 'iv_play_btn'", ImageView.class);
    target.tv_prompterStr_flag = Utils.findRequiredViewAsType(source, R.id.tv_prompterStr_flag, "field 'tv_prompterStr_flag'", TextView.class);
    target.tv_down_time = Utils.findRequiredViewAsType(source, R.id.tv_down_time, "field 'tv_down_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeleprompterPlayActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so the activity no longer refers to these views after
    // unbinding.
    target.rl_toolbar_back = null;
    target.rl_back = null;
    target.toolbar_title = null;
    target.setting_btn = null;
    target.iv_refresh_btn = null;
    target.iv_switch_l_p = null;
    target.tv_prompterStr = null;
    target.ll_flag = null;
    target.iv_play_btn = null;
    target.tv_prompterStr_flag = null;
    target.tv_down_time = null;
  }
}
