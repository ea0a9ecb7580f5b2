/*
 * Connects the fragment's annotated view fields to the inflated layout: the constructor looks up
 * each id in source and assigns the typed view to the matching field. unbind clears every one of
 * those fields so the fragment stops holding the views, and it may run only once per binding.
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
import com.calrono.nowatermark.mvp.v.view.ListViewInScrollView;

public class CheckedLinkFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as released.
   */
  private CheckedLinkFragment target;

  @UiThread
  public CheckedLinkFragment_ViewBinding(CheckedLinkFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and uses
    // the quoted field description in that message.
    target.lvParsingHistory = Utils.findRequiredViewAsType(source, R.id.lv_parsing_history, "field 'lvParsingHistory'", ListViewInScrollView.class);
    target.lvParsingHistoryFailure = Utils.findRequiredViewAsType(source, R.id.lv_parsing_history_failure, "field 'lvParsingHistoryFailure'", ListViewInScrollView.class);
    target.ll_parsing = Utils.findRequiredViewAsType(source, R.id.ll_parsing, "field 'll_parsing'", LinearLayout.class);
    target.tv_success_link_size = Utils.findRequiredViewAsType(source, R.id.tv_success_link_size, "field 'tv_success_link_size'", TextView.class);
    target.tv_failure_link_size = Utils.findRequiredViewAsType(source, R.id.tv_failure_link_size, "field 'tv_failure_link_size'", TextView.class);
    target.ll_success = Utils.findRequiredViewAsType(source, R.id.ll_success, "field 'll_success'", LinearLayout.class);
    target.ll_failure = Utils.findRequiredViewAsType(source, R.id.ll_failure, "field 'll_failure'", LinearLayout.class);
    target.fl_df_ad_load_flag = Utils.findRequiredViewAsType(source, R.id.fl_df_ad_load_flag, "field 'fl_df_ad_load_flag'", FrameLayout.class);
    target.fl_ads = Utils.findRequiredViewAsType(source, R.id.fl_ads, "field 'fl_ads'", LinearLayout.class);
    // The layout id fl_ad_banner is stored in the field named adContainerView.
    target.adContainerView = Utils.findRequiredViewAsType(source, R.id.fl_ad_banner, "field 'adContainerView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckedLinkFragment target = this.target;
    // A second call finds target null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvParsingHistory = null;
    target.lvParsingHistoryFailure = null;
    target.ll_parsing = null;
    target.tv_success_link_size = null;
    target.tv_failure_link_size = null;
    target.ll_success = null;
    target.ll_failure = null;
    target.fl_df_ad_load_flag = null;
    target.fl_ads = null;
    target.adContainerView = null;
  }
}
