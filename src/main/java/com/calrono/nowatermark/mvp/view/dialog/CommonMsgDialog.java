/*
 * Shows a centered, full-width, non-cancelable message box with a title, a message and left and
 * right buttons, inflated from one layout. Every setter writes to one cached view and returns the
 * dialog, so calls chain, e.g. new
 * CommonMsgDialog(ctx).setTitleText(t).setMsg(m).setLeftVisible(false).show(). Back press and
 * outside touches do not close it, so the button listeners the caller attaches have to dismiss it.
 */
package com.calrono.nowatermark.mvp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrono.nowatermark.R;

public class CommonMsgDialog extends Dialog {
	Context context;
	TextView tvTitle;
	TextView tvMsg;
	TextView tvLeftBtn;
	TextView tvRightBtn;

	public CommonMsgDialog(@NonNull Context context) {
		super(context, R.style.UpdateDialog);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// The layout is inflated without a parent, so the window layout below decides the width
		// and height.
		View view = layoutInflater.inflate(R.layout.layout_common_msg_dialog, null);
		tvTitle = view.findViewById(R.id.tv_title);
		tvMsg = view.findViewById(R.id.tv_msg);
		tvLeftBtn = view.findViewById(R.id.tv_left_btn);
		tvRightBtn = view.findViewById(R.id.tv_right_btn);
		setContentView(view);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		// The dialog is centered here, unlike the bottom sheets that share the UpdateDialog style.
		window.setGravity(Gravity.CENTER);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public CommonMsgDialog setLeftClickListener(View.OnClickListener listener) {
		// Replaces any earlier listener; passing null removes click handling.
		tvLeftBtn.setOnClickListener(listener);
		return this;
	}

	public CommonMsgDialog setLeftText(String text) {
		tvLeftBtn.setText(text);
		return this;
	}

	public CommonMsgDialog setMsg(String msg) {
		tvMsg.setText(msg);
		return this;
	}

	public CommonMsgDialog setRightClickListener(View.OnClickListener listener) {
		tvRightBtn.setOnClickListener(listener);
		return this;
	}


	public CommonMsgDialog setRightText(String text) {
		tvRightBtn.setText(text);
		return this;
	}

	public CommonMsgDialog setTitleText(String text) {
		tvTitle.setText(text);
		return this;
	}

	public CommonMsgDialog setLeftVisible(boolean visible) {
		// GONE removes the button from the layout, not just from sight.
		if (visible){
			tvLeftBtn.setVisibility(View.VISIBLE);
		}else {
			tvLeftBtn.setVisibility(View.GONE);
		}
		return this;
	}

	public CommonMsgDialog setRightVisible(boolean visible) {
		if (visible){
			tvRightBtn.setVisibility(View.VISIBLE);
		}else {
			tvRightBtn.setVisibility(View.GONE);
		}
		return this;
	}

}
