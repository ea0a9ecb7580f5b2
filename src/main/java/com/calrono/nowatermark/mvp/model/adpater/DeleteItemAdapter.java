/*
 * Shows a list of strings, each row putting its text in tv_msg and wiring iv_del to report that
 * row's position to an optional OnDeleteClickListener, which is left to remove the item.
 */
package com.calrono.nowatermark.mvp.model.adpater;

import android.app.Activity;
import android.view.View;

import com.calrono.nowatermark.mvp.v.view.ViewHolder;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;

import java.util.List;

public class DeleteItemAdapter extends BaseListAdapter<String> {

    OnDeleteClickListener deleteListener;

    public DeleteItemAdapter(Activity context, List<String> items, int RID) {
        super(context, items, RID);
    }

    @Override
    public void bindView(ViewHolder holder, String obj) {
        // Captured at bind time, so a click reports the index the row was last bound to; clicks do
        // nothing until a listener is set.
        final int position = holder.getmPosition();
        View del = holder.getView(R.id.iv_del);
        holder.setText(R.id.tv_msg, obj);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ValidUtils.isNotNull(deleteListener)) {
                    deleteListener.onDeleteClick(position);
                }
            }
        });
    }

    public OnDeleteClickListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(OnDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }
}
