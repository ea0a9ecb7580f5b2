/*
 * Builds a bottom-anchored, full-width, non-cancelable sheet from a layout with free, monthly and
 * yearly options, terms and privacy links, text labels and a close icon. The constructor inflates
 * and caches every view before the caller configures anything. Each public setter then writes
 * text, visibility or a click listener onto one cached view. Back press and outside touches do not
 * close the sheet, and nothing here calls dismiss, so a listener set through setCloseClickListener
 * or an option button has to do it.
 */
package com.calrono.nowatermark.mvp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.calrono.nowatermark.R;

public class AppProDialog extends Dialog {
	/**
	 * Used only by initView to inflate the layout.
	 */
	Context context;
	private LinearLayout llFree;
	private TextView tvFreeDownloadNum;
	private TextView tvTermsOfUse;
	private TextView tvPrivacyPolicy;
	private LinearLayout llYearPay;
	private LinearLayout llMonthPay;
	private TextView tvYearPayPrice;
	private TextView tvMonthPayPrice;
	private TextView tvExpiredSubscription;
	private TextView tvTryDaysFree;
	private TextView tvDocs;
	private ImageView ivCloseOwn;
	public AppProDialog(@NonNull Context context) {
		// The UpdateDialog style is applied through the Dialog constructor, before initView sets
		// the content.
		super(context, R.style.UpdateDialog);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// The layout is inflated with a null parent, so the root's own layout params are dropped
		// and the window size is set explicitly below.
		View view = layoutInflater.inflate(R.layout.layout_app_pro_dailog, null);
		llFree = (LinearLayout) view.findViewById(R.id.ll_free);
		tvFreeDownloadNum = (TextView) view.findViewById(R.id.tv_free_download_num);
		llMonthPay = (LinearLayout) view.findViewById(R.id.ll_month_pay);
		llYearPay = (LinearLayout) view.findViewById(R.id.ll_year_pay);
		tvMonthPayPrice = (TextView) view.findViewById(R.id.tv_ll_month_pay_p);
		tvYearPayPrice = (TextView) view.findViewById(R.id.tv_ll_year_pay_p);
		tvPrivacyPolicy = (TextView) view.findViewById(R.id.tv_see_privacy_policy);
		tvTermsOfUse = (TextView) view.findViewById(R.id.tv_terms_of_use_str);
		tvDocs = (TextView) view.findViewById(R.id.tv_dydocs);
		tvTryDaysFree = (TextView) view.findViewById(R.id.tv_try_days_free_str);
		ivCloseOwn = (ImageView) view.findViewById(R.id.iv_shut_own);
		tvExpiredSubscription = (TextView) view.findViewById(R.id.tv_expired_nubscription);
		setContentView(view);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		// BOTTOM gravity with MATCH_PARENT width and WRAP_CONTENT height makes the window span the
		// screen width, sit at the bottom and be as tall as its content.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
		ViewGroup.LayoutParams.WRAP_CONTENT);

	}

	/**
	 * 文档提示文字
	 * @param docsText
	 */
	public void setDocsText(String docsText) {
		// These null checks cover an id missing from the layout; in that case the text is simply
		// not set.
		if (tvDocs != null){
			tvDocs.setText(docsText);
		}
	}

	/**
	 * 订阅过期提示语
	 * @param docsText
	 */
	public void setExpiredSubscriptionText(String docsText) {
		if (tvExpiredSubscription != null){
			tvExpiredSubscription.setText(docsText);
		}
	}

	/**
	 * 未开通可下载次数文案
	 *
	 * @param numText
	 */
	public void setFreeDownloadNum(String numText) {
		if (tvFreeDownloadNum != null) {
			tvFreeDownloadNum.setText(numText);
		}
	}

	/**
	 * 点击按钮事件
	 *
	 * @param listener
	 */
	public void setFreeClickListener(@NonNull View.OnClickListener listener) {
		// A null listener leaves any earlier listener in place rather than clearing it.
		if (listener != null) {
			llFree.setOnClickListener(listener);
		}
	}

	/**
	 * 月支付按钮文字
	 */
	public void setMonthPayText(String setMonthPayText) {
		if (tvMonthPayPrice != null) {
			tvMonthPayPrice.setText(setMonthPayText);
		}
	}
	/**
	 * 月支付按钮事件
	 */
	public void setMonthPayClickListener(@NonNull View.OnClickListener monthPayClickListener) {
		if (monthPayClickListener != null) {
			llMonthPay.setOnClickListener(monthPayClickListener);
		}
	}
	/**
	 * 隐私政策事件
	 */
	public void setPrivacyPolicyClickListener(@NonNull View.OnClickListener privacyPolicyClickListener) {
		if (privacyPolicyClickListener != null) {
			tvPrivacyPolicy.setOnClickListener(privacyPolicyClickListener);
		}
	}
	/**
	 * 点击按钮事件
	 */
	public void setCloseClickListener(@NonNull View.OnClickListener closeClickListener) {
		if (closeClickListener != null) {
			ivCloseOwn.setOnClickListener(closeClickListener);
		}
	}
	/**
	 * 使用条款事件
	 */
	public void setTermsOfUseClickListener(@NonNull View.OnClickListener termsOfUseClickListener) {
		if (termsOfUseClickListener != null) {
			tvTermsOfUse.setOnClickListener(termsOfUseClickListener);
		}
	}
	/**
	 * 免费试用天数文字
	 */
	public void setTryDaysFreeText(String tryDaysFreeText) {
		if (tvTryDaysFree != null) {
			tvTryDaysFree.setText(tryDaysFreeText);
		}
	}
	/**
	 * 显示或隐藏文档标签
	 */
	public void setDocsVisible(boolean visible) {
		if (tvDocs != null) {
			// true shows the label and false makes it GONE, so it takes no space in the layout.
			if (visible){
				tvDocs.setVisibility(View.VISIBLE);
			}else {
				tvDocs.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 隐藏免费按钮
	 */
	public void setFreeVisibility(int visibility) {
		// Takes a raw View visibility constant such as View.GONE or View.VISIBLE; unlike
		// setDocsVisible, it does not map a boolean.
		llFree.setVisibility(visibility);
	}
	/**
	 * 年支付按钮文字
	 */
	public void setYearPayText(String yearPayText) {
		if (tvYearPayPrice != null) {
			tvYearPayPrice.setText(yearPayText);
		}
	}
	/**
	 * 年支付按钮事件
	 */
	public void setYearPayClickListener(@NonNull View.OnClickListener yearPayClickListener) {
		if (yearPayClickListener != null) {
			llYearPay.setOnClickListener(yearPayClickListener);
		}
	}
}
