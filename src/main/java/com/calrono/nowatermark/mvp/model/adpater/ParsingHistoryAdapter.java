/*
 * Lists previously parsed links from AnalyzedLink items, colouring a status label by parsing
 * result and offering a retry for failed ones. Retry posts a tab switch and the link's URL on
 * EventBus, while the tv_to_del control forwards the row position to an optional
 * OnMoreClickListener. Clicks are recorded through the application's logEvent.
 */
package com.calrono.nowatermark.mvp.model.adpater;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.app.TtdApplication;
import com.calrono.nowatermark.mvp.m.entity.AnalyzedLink;
import com.calrono.nowatermark.mvp.m.entity.ShareLink;
import com.calrono.nowatermark.mvp.m.entity.SwitchTabEvent;
import com.calrono.nowatermark.mvp.v.view.ViewHolder;
import com.calrono.nowatermark.tools.TimeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * desc：解析历史列表
 */
public class ParsingHistoryAdapter extends BaseListAdapter<AnalyzedLink> {
    private OnMoreClickListener moreListener;

    /**
     * Takes an Activity, so the activity field that bindView reads resources from is set.
     */
    public ParsingHistoryAdapter(Activity context, List<AnalyzedLink> items, int RID) {
        super(context, items, RID);
    }

    @Override
    public void bindView(ViewHolder holder, AnalyzedLink obj) {
        final int position = holder.getmPosition();
        final TextView statusTv = holder.getView(R.id.tv_status);
        final TextView toParsingTv = holder.getView(R.id.tv_to_parsing);
        final TextView moreIv = holder.getView(R.id.tv_to_del);
        int parsingStatus = obj.getParsingStatus();
        long parsingTime = obj.getParsingTime();
        final String url = obj.getUrl();
        // Status 1 hides retry and shows the success text in green; 2 shows retry and the failure
        // text in the theme colour; any other value leaves both views as they were.
        if (parsingStatus == 1) {
            toParsingTv.setVisibility(View.GONE);
            statusTv.setText(this.activity.getResources().getString(R.string.parsing_success));
            statusTv.setTextColor(this.activity.getResources().getColor(R.color.green));
        } else if (parsingStatus == 2) {
            toParsingTv.setVisibility(View.VISIBLE);
            statusTv.setText(this.activity.getResources().getString(R.string.check_failure_text));
            statusTv.setTextColor(this.activity.getResources().getColor(R.color.theme));
        }

        // Time and URL are written only when non-empty, so an empty value leaves the previous text
        // in place.
        String timeText = TimeUtils.formatTime(parsingTime);
        if (ValidUtils.isNotEmpty(timeText)) {
            holder.setText(R.id.tv_time, timeText);
        }

        if (ValidUtils.isNotEmpty(url)) {
            holder.setText(R.id.tv_link_url, url);
        }
        toParsingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same hand-off as in the download history: tab 0 first, then this row's URL.
                EventBus.getDefault().post(new SwitchTabEvent(0));
                EventBus.getDefault().post(new ShareLink(url));
                TtdApplication.getInstance().logEvent("parsing_history_to_parsing_btn", "tv_to_parsing", "解析历史，失败解析去解析按钮", ParsingHistoryAdapter.class.getName());
            }
        });
        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing and is not logged.
                if (ValidUtils.isNotNull(moreListener)) {
                    TtdApplication.getInstance().logEvent("Click_History_More", "moreOrder", "解析历史“更多”", ParsingHistoryAdapter.class.getName());
                    moreListener.onMoreClick(position);
                }
            }
        });
    }

    public OnMoreClickListener getMoreListener() {
        return moreListener;
    }

    public void setMoreListener(OnMoreClickListener moreListener) {
        this.moreListener = moreListener;
    }

    public interface OnMoreClickListener {
        void onMoreClick(int position);
    }
}
