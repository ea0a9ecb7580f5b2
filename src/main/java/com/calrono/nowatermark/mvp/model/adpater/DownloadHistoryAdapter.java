/*
 * Lists downloaded videos: bindView fills each row from an NwVideoInfo, a retry control sends the
 * video's URL back to the parsing tab through EventBus, and the more icon opens a popup menu built
 * in showMoreMenu. That popup is stored in moreMenuDialog so its delete handler can dismiss it
 * before handing the row position to an OnItemDeleteListener, which does the actual removal. Each
 * click is also recorded through the application's logEvent.
 */
package com.calrono.nowatermark.mvp.model.adpater;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhouwei.library.CustomPopWindow;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.mvp.m.entity.NwVideoInfo;
import com.calrono.nowatermark.mvp.m.entity.ShareLink;
import com.calrono.nowatermark.mvp.m.entity.SwitchTabEvent;
import com.calrono.nowatermark.mvp.v.view.ViewHolder;
import com.calrono.nowatermark.tools.FileUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * desc：下载历史列表
 */
public class DownloadHistoryAdapter extends BaseListAdapter<NwVideoInfo> {
    private OnItemDeleteListener deleteListener;
    /**
     * Replaced on every showMoreMenu call; the delete handler reads it at click time, after it has
     * been assigned.
     */
    private CustomPopWindow moreMenuDialog;

    public DownloadHistoryAdapter(Activity context, List<NwVideoInfo> items, int RID) {
        super(context, items, RID);
    }

    @Override
    public void bindView(ViewHolder holder, NwVideoInfo info) {
        // Every bind clears the interstitial-ad flag on the item itself, so the change stays in
        // the list's data.
        info.setShowInterstitialAd(false);
        // Captured at bind time and passed on to the menu's delete handler.
        final int position = holder.getmPosition();
        final TextView toParsingTv = holder.getView(R.id.tv_to_parsing);
        final ImageView moreIv = holder.getView(R.id.iv_more_order);
        final String url = info.getUrl();
        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TtdApplication.getInstance().logEvent("Click_History_More", "moreOrder", "下载历史“更多”", DownloadHistoryAdapter.class.getName());
                showMoreMenu(moreIv, info, position);
            }
        });
        // Download time gets an "s" suffix, so 12 shows as "12s"; file size goes through
        // FileUtils.formatFileSize.
        holder.setText(R.id.tv_test, info.getText())
                .setText(R.id.tv_from, context.getString(R.string.video_source) + info.getPlatform())
                .setText(R.id.tv_file_title, info.getFileName())
                .setText(R.id.tv_download_time, info.getDownloadTime() + "s")
                .setText(R.id.tv_file_size, FileUtils.formatFileSize(info.getFileSize()))
                .setImageUrl(R.id.iv_center, info.getCover());
        toParsingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch to tab 0 is posted before the ShareLink carrying this row's URL, both
                // on EventBus's default bus.
                EventBus.getDefault().post(new SwitchTabEvent(0));
                EventBus.getDefault().post(new ShareLink(url));
                TtdApplication.getInstance().logEvent("download_fail_history_to_parsing_btn", "download_fail_history_to_parsing_btn", "下载失败历史，下载失败，去解析", ParsingHistoryAdapter.class.getName());
            }
        });
    }

    public OnItemDeleteListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    /**
     * 显示更多菜单弹窗，只保留删除项
     */
    public void showMoreMenu(View anchor, NwVideoInfo info, int position) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_video_file_more_menus, null);
        View copyUrl = inflate.findViewById(R.id.ll_copy_url);
        View copyAllStr = inflate.findViewById(R.id.ll_copy_all_str);
        View shareVideo = inflate.findViewById(R.id.ll_share_video);
        View openCatalogue = inflate.findViewById(R.id.ll_open_catalogue);
        View openCover = inflate.findViewById(R.id.ll_open_cover);
        View details = inflate.findViewById(R.id.ll_see_details);
        View del = inflate.findViewById(R.id.ll_del);
        // Six of the seven entries looked up above are hidden, so the popup offers only deletion.
        copyUrl.setVisibility(View.GONE);
        copyAllStr.setVisibility(View.GONE);
        shareVideo.setVisibility(View.GONE);
        openCatalogue.setVisibility(View.GONE);
        openCover.setVisibility(View.GONE);
        details.setVisibility(View.GONE);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener runs; any error in this handler, the
                // listener's included, is swallowed.
                try {
                    moreMenuDialog.dissmiss();
                    TtdApplication.getInstance().logEvent("Click_History_More_del_video", "ll_del", "历史“更多”-删除按钮", HistoryAdapter.class.getName());
                    if (ValidUtils.isNotNull(deleteListener)){
                        deleteListener.onItemDelete(position);
                    }
                } catch (Throwable e) {
                }
            }
        });
        inflate.getHeight();
        TtdApplication.getInstance().getScreenWidth();
        // Built with the background dimmed to 0.7 alpha and shown as a drop-down anchored to the
        // more icon with zero offsets.
        moreMenuDialog = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(inflate)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()
                .showAsDropDown(anchor, 0, 0, 100);
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }
}
