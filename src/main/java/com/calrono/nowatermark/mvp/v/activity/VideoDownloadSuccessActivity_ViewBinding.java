/*
 * Looks up sixteen views of VideoDownloadSuccessActivity by resource id and stores them in its
 * fields, then nulls every one of them on unbind. Lookups search the decor view unless a root is
 * passed. Each lookup fails, naming the quoted field, when the id is absent or the view found
 * cannot be cast to the stated class. Each field assigned in the constructor has a matching null
 * in unbind, and the two lists must be kept in step when a view is added or removed.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.view.View;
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

public class VideoDownloadSuccessActivity_ViewBinding implements Unbinder {
    private VideoDownloadSuccessActivity target;

    @UiThread
    public VideoDownloadSuccessActivity_ViewBinding(VideoDownloadSuccessActivity target) {
        // Searching the decor view needs the content layout to be set already; otherwise every
        // required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoDownloadSuccessActivity_ViewBinding(VideoDownloadSuccessActivity target,
                                                    View source) {
        this.target = target;

        target.rl_toolbar_back = Utils
                .findRequiredViewAsType(source, R.id.rl_toolbar_back, "field 'rl_toolbar_back'",
                        RelativeLayout.class);
        target.rl_back = Utils
                .findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'",
                        RelativeLayout.class);
        target.toolbar_title = Utils
                .findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'",
                        TextView.class);
        target.ll_video_info = Utils
                .findRequiredViewAsType(source, R.id.ll_video_info, "field 'll_video_info'",
                        LinearLayout.class);
        target.ll_btn = Utils
                .findRequiredViewAsType(source, R.id.ll_btn, "field 'll_btn'", LinearLayout.class);
        target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'",
                ImageView.class);
        // The field name and the id differ here: video_player is filled from iv_video_player.
        // Renaming either side must keep this pairing.
        target.video_player = Utils
                .findRequiredViewAsType(source, R.id.iv_video_player, "field 'video_player'",
                        ImageView.class);
        // pvDownloading is cast to ProgressBar. If the layout uses another widget type for this
        // id, binding fails.
        target.pvDownloading = Utils
                .findRequiredViewAsType(source, R.id.pv_downloading, "field 'pvDownloading'",
                        ProgressBar.class);
        target.ll_tv_pb = Utils
                .findRequiredViewAsType(source, R.id.ll_tv_pb, "field 'll_tv_pb'",
                        LinearLayout.class);
        target.tv_pb_size = Utils
                .findRequiredViewAsType(source, R.id.tv_pb_size, "field 'tv_pb_size'",
                        TextView.class);
        target.tv_video_Play = Utils
                .findRequiredViewAsType(source, R.id.tv_video_Play, "field 'tv_video_Play'",
                        TextView.class);
        target.tvShareVideoLink = Utils
                .findRequiredViewAsType(source, R.id.tv_share_video_link, "field 'tvShareVideoLink'",
                        TextView.class);
        target.tv_shareTips = Utils
                .findRequiredViewAsType(source, R.id.tv_shareTips, "field 'tv_shareTips'",
                        TextView.class);
        target.fl_df_ad_load_flag = Utils
                .findRequiredViewAsType(source, R.id.fl_df_ad_load_flag, "field 'fl_df_ad_load_flag'",
                        FrameLayout.class);
        // fl_ads is typed LinearLayout, and adContainerView reads the fl_ad_banner id, also as
        // LinearLayout. Both the layout and the activity's field types must agree with these
        // casts.
        target.fl_ads = Utils
                .findRequiredViewAsType(source, R.id.fl_ads, "field 'fl_ads'",
                        LinearLayout.class);
        target.adContainerView = Utils
                .findRequiredViewAsType(source, R.id.fl_ad_banner, "field 'adContainerView'",
                        LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoDownloadSuccessActivity target = this.target;
        // Clearing target first means a second unbind call throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the activity keeps no view
        // references after unbinding.
        target.rl_toolbar_back = null;
        target.rl_back = null;
        target.toolbar_title = null;
        target.ll_video_info = null;
        target.ll_btn = null;
        target.iv_cover = null;
        target.video_player = null;
        target.pvDownloading = null;
        target.ll_tv_pb = null;
        target.tv_pb_size = null;
        target.tv_video_Play = null;
        target.tvShareVideoLink = null;
        target.tv_shareTips = null;
        target.fl_df_ad_load_flag = null;
        target.fl_ads = null;
        target.adContainerView = null;
    }
}
