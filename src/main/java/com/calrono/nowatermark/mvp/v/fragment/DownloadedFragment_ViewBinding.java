/*
 * Binds DownloadedFragment's fields to views in the inflated layout and releases them again. The
 * constructor fills each field by resource id, and unbind nulls the same fields and detaches the
 * target. After unbind, the fields stay null until a new binding is made.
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

public class DownloadedFragment_ViewBinding implements Unbinder {
  private DownloadedFragment target;

  @UiThread
  public DownloadedFragment_ViewBinding(DownloadedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another class. The
    // quoted field name appears in that error message.
    target.lvDownloadHistory = Utils.findRequiredViewAsType(source, R.id.lv_download_history, "field 'lvDownloadHistory'", ListViewInScrollView.class);
    // The failure list and its size label use their own ids, separate from the history list and
    // its label.
    target.downloadHistoryFailure = Utils.findRequiredViewAsType(source, R.id.lv_download_history_failure, "field 'downloadHistoryFailure'", ListViewInScrollView.class);
    target.tvHistoryVideoSize = Utils.findRequiredViewAsType(source, R.id.tv_history_video_size, "field 'tvHistoryVideoSize'", TextView.class);
    target.downloadFailureSize = Utils.findRequiredViewAsType(source, R.id.tv_download_failure_size, "field 'downloadFailureSize'", TextView.class);
    target.ll_download = Utils.findRequiredViewAsType(source, R.id.ll_download, "field 'll_download'", LinearLayout.class);
    target.fl_df_ad_load_flag = Utils.findRequiredViewAsType(source, R.id.fl_df_ad_load_flag, "field 'fl_df_ad_load_flag'", FrameLayout.class);
    //adview
    target.fl_ads = Utils.findRequiredViewAsType(source, R.id.fl_ads, "field 'fl_ads'", LinearLayout.class);
    // The id fl_ad_banner is stored in adContainerView, so the field and the id names differ.
    target.adContainerView = Utils.findRequiredViewAsType(source, R.id.fl_ad_banner, "field 'adContainerView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadedFragment target = this.target;
    // A second call fails here because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated call is caught even if nulling a field
    // were to fail.
    this.target = null;

    // Nulling the fields drops the fragment's references to views of a destroyed layout.
    target.lvDownloadHistory = null;
    target.downloadHistoryFailure = null;
    target.tvHistoryVideoSize = null;
    target.downloadFailureSize = null;
    target.ll_download = null;
    //adview
    target.fl_df_ad_load_flag = null;
    target.fl_ads = null;
    // Every field set in the constructor is nulled, including the three ad-area views.
    target.adContainerView = null;
  }
}
