/*
 * Fills ten view fields of HoverTeleprompterActivity by id from the window's view tree, and sets
 * them all back to null on unbind. The one-argument constructor searches from the decor view, so
 * the activity's content must already be set when it runs.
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

public class HoverTeleprompterActivity_ViewBinding implements Unbinder {
  private HoverTeleprompterActivity target;

  @UiThread
  public HoverTeleprompterActivity_ViewBinding(HoverTeleprompterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HoverTeleprompterActivity_ViewBinding(HoverTeleprompterActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or maps to another view class, and
    // the message names the field.
    target.rl_toolbar_back = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_back, "field 'rl_toolbar_back'", RelativeLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.tv_start_prompter = Utils.findRequiredViewAsType(source, R.id.tv_start_prompter, "field 'tv_start_prompter'", TextView.class);
    target.et_start_prompter = Utils.findRequiredViewAsType(source, R.id.et_start_prompter, "field 'et_start_prompter'", EditText.class);
    target.tv_setting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tv_setting'", TextView.class);
    // fl_df_ad_load_flag, fl_ads and fl_ad_banner are the same three ad ids that
    // PromptListActivity binds for its banner area.
    target.fl_df_ad_load_flag = Utils.findRequiredViewAsType(source, R.id.fl_df_ad_load_flag, "field 'fl_df_ad_load_flag'", FrameLayout.class);
    target.fl_ads = Utils.findRequiredViewAsType(source, R.id.fl_ads, "field 'fl_ads'", LinearLayout.class);
    // adContainerView is looked up under fl_ad_banner, not under an id that matches its name.
    target.adContainerView = Utils.findRequiredViewAsType(source, R.id.fl_ad_banner, "field 'adContainerView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HoverTeleprompterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw instead of running twice;
    // after the nulling, the activity no longer holds references to these views.
    this.target = null;

    target.rl_toolbar_back = null;
    target.rl_back = null;
    target.toolbar_title = null;
    target.iv_right = null;
    target.tv_start_prompter = null;
    target.et_start_prompter = null;
    target.tv_setting = null;
    target.fl_df_ad_load_flag = null;
    target.fl_ads = null;
    target.adContainerView = null;
  }
}
