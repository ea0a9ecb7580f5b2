/*
 * Fills the eight view fields of PromptListActivity by id, including the ListViewInScrollView and
 * the three ad containers, and sets them all to null on unbind.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.view.View;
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
import com.calrono.nowatermark.mvp.v.view.ListViewInScrollView;

public class PromptListActivity_ViewBinding implements Unbinder {
  private PromptListActivity target;

  @UiThread
  public PromptListActivity_ViewBinding(PromptListActivity target) {
    // Searches from the window's decor view, so it works only once the activity's layout has been
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PromptListActivity_ViewBinding(PromptListActivity target, View source) {
    this.target = target;

    target.rl_toolbar_back = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_back, "field 'rl_toolbar_back'", RelativeLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    // The view is requested as ListViewInScrollView, so a plain ListView under lv_tp_msg would
    // make this call throw.
    target.lv_tp_msg = Utils.findRequiredViewAsType(source, R.id.lv_tp_msg, "field 'lv_tp_msg'", ListViewInScrollView.class);
    target.fl_df_ad_load_flag = Utils.findRequiredViewAsType(source, R.id.fl_df_ad_load_flag, "field 'fl_df_ad_load_flag'", FrameLayout.class);
    target.fl_ads = Utils.findRequiredViewAsType(source, R.id.fl_ads, "field 'fl_ads'", LinearLayout.class);
    // The field adContainerView is bound from fl_ad_banner, and PromptListActivity passes this
    // container to the banner loader.
    target.adContainerView = Utils.findRequiredViewAsType(source, R.id.fl_ad_banner, "field 'adContainerView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromptListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated call throw rather than clear twice. Afterwards the ad
    // and list fields read as null, which the checks in hideAdViews allow for.
    this.target = null;

    target.rl_toolbar_back = null;
    target.rl_back = null;
    target.toolbar_title = null;
    target.iv_right = null;
    target.lv_tp_msg = null;
    target.fl_df_ad_load_flag = null;
    target.fl_ads = null;
    target.adContainerView = null;
  }
}
