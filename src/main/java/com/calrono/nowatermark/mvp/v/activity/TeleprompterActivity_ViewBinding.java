/*
 * Binds TeleprompterActivity's nine annotated views by id when constructed, and nulls them in
 * unbind. With only the activity given, the lookup runs on the window's decor view, so the content
 * view must already be set. A missing id or a wrong view type fails at construction. A second
 * unbind throws IllegalStateException because the first call clears target.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrono.nowatermark.R;

public class TeleprompterActivity_ViewBinding implements Unbinder {
  private TeleprompterActivity target;

  @UiThread
  public TeleprompterActivity_ViewBinding(TeleprompterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeleprompterActivity_ViewBinding(TeleprompterActivity target, View source) {
    this.target = target;

    target.rl_toolbar_back = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_back, "field 'rl_toolbar_back'", RelativeLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.tv_start_prompter = Utils.findRequiredViewAsType(source, R.id.tv_start_prompter, "field 'tv_start_prompter'", TextView.class);
    target.et_start_prompter = Utils.findRequiredViewAsType(source, R.id.et_start_prompter, "field 'et_start_prompter'", EditText.class);
    target.fl_df_ad_load_flag = Utils.findRequiredViewAsType(source, R.id.fl_df_ad_load_flag, "field 'fl_df_ad_load_flag'", FrameLayout.class);
    target.fl_ads = Utils.findRequiredViewAsType(source, R.id.fl_ads, "field 'fl_ads'", LinearLayout.class);
    // The layout id fl_ad_banner is bound to the field adContainerView; this is the one binding
    // whose id and field name differ.
    target.adContainerView = Utils.findRequiredViewAsType(source, R.id.fl_ad_banner, "field 'adContainerView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeleprompterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, which is what makes the null check above
    // reject a repeated call.
    this.target = null;

    target.rl_toolbar_back = null;
    target.rl_back = null;
    target.toolbar_title = null;
    target.iv_right = null;
    target.tv_start_prompter = null;
    target.et_start_prompter = null;
    target.fl_df_ad_load_flag = null;
    target.fl_ads = null;
    target.adContainerView = null;
  }
}
