/*
 * Binds IndexFragment's fields to views in its inflated layout and clears them on unbind. The
 * constructor looks up each view by resource id with a required type, and unbind nulls every field
 * it set and drops the target. A call to unbind is valid only once per binding, and afterwards the
 * fragment's view fields are all null.
 */
package com.calrono.nowatermark.mvp.v.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrono.nowatermark.R;

/**
 * Holds the fragment only between construction and unbind; a null target marks a binding that has
 * been cleared.
 */
public class IndexFragment_ViewBinding implements Unbinder {
  private IndexFragment target;

  @UiThread
  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    // Each lookup throws at bind time if the id is absent from the layout or has another view
    // class. The quoted text names the field in that message.
    target.tv_share_Tips_str = Utils.findRequiredViewAsType(source, R.id.tv_share_Tips_str, "field 'tv_share_Tips_str'", TextView.class);
    target.ll_links = Utils.findRequiredViewAsType(source, R.id.ll_links, "field 'll_links'", LinearLayout.class);
    target.iv_clean_link = Utils.findRequiredViewAsType(source, R.id.iv_clean_link, "field 'iv_clean_link'", ImageView.class);
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    // The id iv_video_player is stored in a field named video_player.
    target.video_player = Utils.findRequiredViewAsType(source, R.id.iv_video_player, "field 'video_player'", ImageView.class);
    // pvDownloading is a ProgressBar, ll_tv_pb is a LinearLayout and tv_pb_size is a TextView;
    // each cast is checked against the class passed here.
    target.pvDownloading = Utils.findRequiredViewAsType(source, R.id.pv_downloading, "field 'pvDownloading'", ProgressBar.class);
    target.ll_tv_pb = Utils.findRequiredViewAsType(source, R.id.ll_tv_pb, "field 'll_tv_pb'", LinearLayout.class);
    target.tv_pb_size = Utils.findRequiredViewAsType(source, R.id.tv_pb_size, "field 'tv_pb_size'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.llVideoDownload = Utils.findRequiredViewAsType(source, R.id.ll_video_download, "field 'llVideoDownload'", LinearLayout.class);
    target.ll_video_info = Utils.findRequiredViewAsType(source, R.id.ll_video_info, "field 'll_video_info'", LinearLayout.class);
    target.ll_btn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
    // tvVideoDownload and mp3Download come from tv_video_download and tv_mp3_download, which are
    // separate ids from tvDownload above.
    target.tvVideoDownload = Utils.findRequiredViewAsType(source, R.id.tv_video_download, "field 'tvVideoDownload'", TextView.class);
    target.mp3Download = Utils.findRequiredViewAsType(source, R.id.tv_mp3_download, "field 'mp3Download'", TextView.class);
    target.ll_teleprompter = Utils.findRequiredViewAsType(source, R.id.ll_teleprompter, "field 'll_teleprompter'", LinearLayout.class);
    target.ll_hover_teleprompter = Utils.findRequiredViewAsType(source, R.id.ll_hover_teleprompter, "field 'll_hover_teleprompter'", LinearLayout.class);
    target.tvPaste = Utils.findRequiredViewAsType(source, R.id.tv_paste, "field 'tvPaste'", TextView.class);
    // The id et_video_link is bound to etTiktokVideoLink, the only EditText in this binding.
    target.etTiktokVideoLink = Utils.findRequiredViewAsType(source, R.id.et_video_link, "field 'etTiktokVideoLink'", EditText.class);
    target.tvShareVideoLink = Utils.findRequiredViewAsType(source, R.id.tv_share_video_link, "field 'tvShareVideoLink'", TextView.class);
    target.tv_video_Play = Utils.findRequiredViewAsType(source, R.id.tv_video_Play, "field 'tv_video_Play'", TextView.class);
    target.ll_webView = Utils.findRequiredViewAsType(source, R.id.ll_webView, "field 'll_webView'", LinearLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    // web_container is a FrameLayout, while ll_webView is a LinearLayout, so each field needs its
    // own type.
    target.web_container = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'web_container'", FrameLayout.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'iv_left'", ImageView.class);
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
    // fl_df_ad_load_flag uses the same id as in DownloadedFragment's binding; each lookup stays
    // within its own layout's source view.
    target.fl_df_ad_load_flag = Utils.findRequiredViewAsType(source, R.id.fl_df_ad_load_flag, "field 'fl_df_ad_load_flag'", FrameLayout.class);
    //adview
    target.fl_ads = Utils.findRequiredViewAsType(source, R.id.fl_ads, "field 'fl_ads'", LinearLayout.class);
    // The id fl_ad_banner is stored in adContainerView.
    target.adContainerView = Utils.findRequiredViewAsType(source, R.id.fl_ad_banner, "field 'adContainerView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexFragment target = this.target;
    // A second unbind throws IllegalStateException instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so the fragment is no longer reachable from this binding even
    // during the nulling below.
    this.target = null;

    // Nulling the fields lets the old views be collected while the fragment object lives on.
    target.tv_share_Tips_str = null;
    target.ll_links = null;
    target.iv_clean_link = null;
    target.iv_cover = null;
    target.video_player = null;
    target.pvDownloading = null;
    target.ll_tv_pb = null;
    target.tv_pb_size = null;
    target.tvDownload = null;
    target.llVideoDownload = null;
    target.ll_video_info = null;
    target.ll_btn = null;
    target.tvVideoDownload = null;
    target.mp3Download = null;
    target.ll_teleprompter = null;
    target.ll_hover_teleprompter = null;
    target.tvPaste = null;
    target.etTiktokVideoLink = null;
    target.tvShareVideoLink = null;
    target.tv_video_Play = null;
    target.ll_webView = null;
    target.toolbar_title = null;
    target.web_container = null;
    target.iv_left = null;
    target.rl_toolbar = null;
    // The order of nulling does not matter, but every field assigned in the constructor must
    // appear here, or its view stays referenced.
    target.fl_df_ad_load_flag = null;
    //adview
    target.fl_ads = null;
    // This is the last field bound, and nulling it ends the clearing of all of them.
    target.adContainerView = null;
  }
}
