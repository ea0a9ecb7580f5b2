/*
 * Shows a web page inside a WebView owned by MyWebViewManager. This activity attaches that WebView
 * to web_container, passes it the orderId, and asks it to load the intent's url for the given
 * taskType. A loading overlay stays visible for every taskType except 1 until a
 * MyWebViewErrorEvent arrives, which hides the overlay and shows any description the event
 * carries. A NwVideoWorksEvent closes the screen, and the back key steps through the WebView's
 * history before leaving.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.jaeger.library.StatusBarUtil;
import com.calrono.jess.arms.base.BaseActivity;
import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.jess.arms.utils.ValidUtils;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.managers.MyWebViewManager;
import com.calrono.nowatermark.mvp.m.entity.MyWebViewErrorEvent;
import com.calrono.nowatermark.mvp.m.entity.NwVideoWorksEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class TiktokWebActivity extends BaseActivity {

	// CSS selector for the cover elements of the video list cards
	public static String videoCoverSelector = ".video-list>.comp-card-list>.comp-card-item>.lazyload-wrapper>.comp-card-cover";

	@BindView(R.id.tv_left)
	TextView tv_left;
	@BindView(R.id.web_container)
	FrameLayout web_container;
	@BindView(R.id.tv_login_flag)
	TextView tv_login_flag;
	@BindView(R.id.ll_loading)
	LinearLayout ll_loading;

	private String url;
	private String orderId;
	String title;
	public boolean ready;
	WebChromeClient.CustomViewCallback customViewCallback;
	protected static final FrameLayout.LayoutParams matchParentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	View customView;
	boolean isLogin;
	int taskType;
	boolean fullScreen;
	String text = "";

	@Override
	public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
		// Absent extras give null strings, taskType 0 and isLogin false.
		String intentUrl = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		orderId = getIntent().getStringExtra("orderId");
		taskType = getIntent().getIntExtra("taskType", 0);
		isLogin = getIntent().getBooleanExtra("isLogin", false);
		// taskType 1 hides the overlay from the start. Both branches attach a touch listener that
		// returns false, so the listener itself never consumes a touch.
		if (taskType == 1) {
			ll_loading.setVisibility(View.GONE);
			ll_loading.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					return false;
				}
			});
		} else {
			ll_loading.setVisibility(View.VISIBLE);
			ll_loading.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					return false;
				}
			});
		}
		// url is replaced only by a non-empty extra; otherwise it is still null when passed to
		// startLoad.
		if (ValidUtils.isNotEmpty(intentUrl)) url = intentUrl;
		// Attaching and setting the order id happen before startLoad. A load failure is printed,
		// not rethrown.
		MyWebViewManager.getInstance().attachToContainer(web_container, taskType);
		MyWebViewManager.getInstance().setOrderId(orderId);
		try {
			MyWebViewManager.getInstance().startLoad(url, taskType);
		} catch (Throwable r) {
			r.printStackTrace();
		}

		// Posts a new MyWebViewErrorEvent to the default EventBus, so subscribers receive it
		// before this activity finishes.
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventBus.getDefault().post(new MyWebViewErrorEvent());
				finish();
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getEvent(MyWebViewErrorEvent myWebViewErrorEvent) {
		try {
			ll_loading.setVisibility(View.GONE);
			String description = myWebViewErrorEvent.getDescription();
			if (ValidUtils.isNotEmpty(description)) {
				tv_login_flag.setVisibility(View.VISIBLE);
				tv_login_flag.setText(description);
			}
		} catch (Throwable r) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When history exists, back disables the cache, goes back one page and consumes the key;
		// the LOAD_NO_CACHE mode stays on the shared WebView's settings afterwards. Without
		// history, the default back handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && MyWebViewManager.getInstance().getWebView().canGoBack()) {
			MyWebViewManager.getInstance().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			MyWebViewManager.getInstance().getWebView().goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public int getLayoutResId(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
		StatusBarUtil.setColor(this, this.getResources().getColor(R.color.bgWhite), 0);
		return R.layout.activity_tiktok_web;
	}

	@Override
	public void setupActivityComponent(@NonNull @NotNull AppComponent appComponent) {

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getEvent(NwVideoWorksEvent event) {
		try {
			finish();
		} catch (Throwable r) {
		}
	}

}
