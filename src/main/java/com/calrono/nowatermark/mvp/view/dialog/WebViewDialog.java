package com.calrono.nowatermark.mvp.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.http.SslError;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.calrono.jess.arms.utils.DebugLog;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.mvp.v.view.ProgressWebView;
import com.calrono.nowatermark.mvp.v.view.ToolBar;


public class WebViewDialog extends Dialog {
	Context context;
	ImageView ivClose;
	FrameLayout webContainer;
	FrameLayout customViewContainer;

	private ProgressWebView webView;
	WebChromeClient.CustomViewCallback customViewCallback;
	protected static final FrameLayout.LayoutParams MATCH_PARENT_LAYOUT_PARAMS = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT
	);
	ToolBar toolBar;

	public WebViewDialog(@NonNull Context context) {
		super(context, R.style.UpdateDialog);
		this.context = context;
		initView();
	}

	private void initView() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.layout_webview_dailog, null);
		ivClose = view.findViewById(R.id.iv_close);
		webContainer = view.findViewById(R.id.web_container);
		toolBar = view.findViewById(R.id.tool);
		toolBar.setLeftVisible(false);
		// A failure while creating the web view is printed and swallowed, which leaves webView
		// null while the dialog is still built.
		try {
			initWebView();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		setContentView(view);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void initWebView() throws Throwable {
		webView = new ProgressWebView(context);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
				super.onReceivedSslError(webView, sslErrorHandler, sslError);
			}
		});
		webView.setNFWebViewClientListner(new ProgressWebView.WebViewClientListener() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

			}


			@Override
			public boolean onOverrideUrlLoad(WebView view, String url) {
				return true;
			}

			@Override
			public void onFinished(String title, String url) {

				if (!url.startsWith("http") && !url.startsWith("www.")) {
					return;
				}
				if (toolBar != null) {
					toolBar.setMidTxt(title);
				}
			}

			@Override
			public void onStart(String url) {
				// A loading text is shown while an http or www address starts loading.
				if (url.startsWith("http") || url.startsWith("www.")) {
					toolBar.setMidTxt("加载中");
				}
			}
		});
		webContainer.addView(webView);
	}

	public void loadUrl(String url) {
		DebugLog.debugWithTag("url", url);
		// A null address, or one with another scheme such as file, is ignored apart from the log
		// line above.
		if (url != null && (url.startsWith("http") || url.startsWith("www."))) {
			// Loaded as given: decoding would alter escaped query values.
			webView.loadUrl(url);
		}
	}

	public void destroyWebView() {

		if (webView != null) {
			try {
				webView.stopLoading();
				webView.destroy();
				// The container is emptied after destroy so the destroyed view is detached, and
				// webView is set to null so a second call does nothing.
				webContainer.removeAllViews();
				webView = null;
			} catch (Throwable e) {

			}
		}
	}

	/**
	 * 点击按钮事件
	 *
	 * @param closeClickListener
	 */
	public void setCloseClickListener(View.OnClickListener closeClickListener) {
		// A null listener is skipped, so any existing close listener stays attached.
		if (closeClickListener != null) {
			if (ivClose != null) {
				ivClose.setOnClickListener(closeClickListener);
			}
		}
	}


}
