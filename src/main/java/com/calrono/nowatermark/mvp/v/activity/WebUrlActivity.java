/*
 * Shows a web page in an embedded WebView, taking the address and toolbar title from the launching
 * intent's "url" and "title" extras. initData configures the WebView, installs a WebViewClient for
 * certificate errors and a WebChromeClient for alerts and HTML5 full screen, and only then loads
 * the page. For full-screen video, the page's custom view moves into a black overlay on the decor
 * view and the screen is forced to landscape. enterFullscreen and exitFullscreen share the
 * customView, fullscreenContainer and customViewCallback fields; whenever customView is non-null,
 * the other two are set. onDestroy tears the WebView down before calling the base class.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.calrono.jess.arms.base.BaseActivity;
import com.calrono.jess.arms.di.component.AppComponent;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.mvp.v.view.ToolBar;
import com.calrono.nowatermark.tools.LogUtils;

import java.net.URLDecoder;

public class WebUrlActivity extends BaseActivity {
    @BindView(R.id.tool)
    ToolBar toolBar;
    @BindView(R.id.webview)
    WebView webview;
    /**
     * enterFullscreen sets these three fields together. customView being non-null is the only sign
     * that a full-screen view is showing.
     */
    FrameLayout fullscreenContainer;
    WebChromeClient.CustomViewCallback customViewCallback;
    View customView;
    private String title;
    private String url;
    /**
     * One shared parameter instance makes both the page's custom view and the overlay fill their
     * parents.
     */
    protected static final FrameLayout.LayoutParams FULLSCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private void exitFullscreen() {
        // The early return makes a repeated onHideCustomView, or one with nothing shown, do
        // nothing.
        if (this.customView == null) {
            return;
        }
        setStatusBarVisibility(true);
        // Undoes the hidden status bar and landscape lock set on entry, then removes the overlay
        // from the decor view before the fields are reset.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((FrameLayout) getWindow().getDecorView()).removeView(this.fullscreenContainer);
        this.fullscreenContainer = null;
        this.customView = null;
        // The WebView is told the custom view is hidden only after the overlay holding it is gone
        // and the state is reset.
        this.customViewCallback.onCustomViewHidden();
    }

    /**
     * Loads the page at url if one is present. With no "url" extra, nothing is loaded.
     */
    private void loadUrl() {
        LogUtils.log("url" + this.url);
        if (this.url != null) {
            try {
                // The extra is treated as percent-encoded; for example, a%2Fb decodes to a/b.
                // URLDecoder also turns each + into a space. A malformed escape, such as a
                // trailing %, throws, and then the raw string is loaded instead.
                this.webview.loadUrl(URLDecoder.decode(this.url, "UTF-8"));
            } catch (Throwable unused) {
                this.webview.loadUrl(this.url);
            }
        }
    }

    private void setStatusBarVisibility(boolean visible) {
        // With FLAG_FULLSCREEN as the mask, setFlags sets the flag when passed it and clears it
        // when passed 0. So true shows the status bar and false hides it.
        getWindow().setFlags(visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initWebChromeClient() {
        this.webview.setWebChromeClient(new WebChromeClient() {

            @Override
            public View getVideoLoadingProgressView() {
                // Supplies a blank, full-size layout in place of a loading indicator while video
                // buffers.
                FrameLayout frameLayout = new FrameLayout(WebUrlActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onHideCustomView() {
                WebUrlActivity.this.exitFullscreen();
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
                // Page alerts become short toasts. Confirming at once lets the page's script
                // continue, and returning true keeps the WebView from showing its own dialog.
                Toast.makeText(WebUrlActivity.this, message, Toast.LENGTH_SHORT).show();
                result.confirm();
                return true;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
                WebUrlActivity.this.enterFullscreen(view, customViewCallback);
            }
        });
    }

    private void enterFullscreen(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view is shown at a time. A second request is refused by reporting it
        // hidden right away, leaving the current view in place.
        if (this.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        setStatusBarVisibility(false);
        // Landscape is forced while the overlay is up. exitFullscreen switches to portrait, not
        // back to any earlier orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        // The view is wrapped in a FullscreenContainer added to the decor view. It therefore
        // covers the toolbar and WebView without changing the content layout.
        FrameLayout container = this.fullscreenContainer = new FullscreenContainer(this);
        container.addView(view, FULLSCREEN_PARAMS);
        decorView.addView(this.fullscreenContainer, FULLSCREEN_PARAMS);
        this.customView = view;
        this.customViewCallback = callback;
    }

    /**
     * Black backdrop that holds the page's custom view above everything else in the window.
     */
    static class FullscreenContainer extends FrameLayout {
        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        // Swallow touches so they don't reach the views underneath
        @Override
        public boolean onTouchEvent(MotionEvent motionEvent) {
            return true;
        }
    }

    private static class JavascriptBridge {
        @JavascriptInterface
        public String getAppInfo() {
            // Page scripts reach this as native.getAppInfo(). It serialises a new JSONObject with
            // no entries, so the page always receives an empty object.
            return new JSONObject().toJSONString();
        }
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        // Either extra may be absent. A null url makes loadUrl skip loading, and the toolbar is
        // given whatever title is present.
        this.url = getIntent().getStringExtra("url");
        this.title = getIntent().getStringExtra("title");
        this.toolBar.setMidTxt(this.title);
        // JavaScript must be enabled for the "native" bridge and for page alerts to reach this
        // activity.
        this.webview.getSettings().setJavaScriptEnabled(true);
        this.webview.getSettings().setDefaultTextEncodingName("UTF-8");
        // A wide viewport with overview mode lays pages out at their declared width and zooms out
        // to fit the screen.
        this.webview.getSettings().setUseWideViewPort(true);
        this.webview.getSettings().setLoadWithOverviewMode(true);
        this.webview.addJavascriptInterface(new JavascriptBridge(), "native");
        this.webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler sslErrorHandler, SslError sslError) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(WebUrlActivity.this);
                    builder.setMessage(R.string.webview_ssl_error_title);
                    builder.setPositiveButton(R.string.continue_btn_title, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            sslErrorHandler.cancel();
                        }
                    });
                    builder.setNegativeButton(R.string.cancel_str, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            sslErrorHandler.cancel();
                        }
                    });
                    builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                            // Only the release of the back key is handled: it cancels the request
                            // and closes the dialog. Other keys return false and get default
                            // handling.
                            if (keyEvent.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
                                return false;
                            }
                            sslErrorHandler.cancel();
                            dialogInterface.dismiss();
                            return true;
                        }
                    });
                    builder.create().show();
                } catch (Throwable unused) {
                }
            }
        });
        // Settings and clients are installed before loadUrl so that the first load already uses
        // them.
        initWebChromeClient();
        loadUrl();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (this.webview != null) {
            try {
                ((ViewGroup) getWindow().getDecorView()).removeAllViews();
                this.webview.stopLoading();
                this.webview.destroy();
                // Nulling the field makes a repeated onDestroy skip the teardown.
                this.webview = null;
            } catch (Throwable unused) {
            }
        }
        super.onDestroy();
    }

    @Override
    public int initView(@Nullable Bundle bundle) {
        // Tints the status bar with bgWhite and no added translucency, then returns the layout
        // resource for this screen.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bgWhite), 0);
        return R.layout.activity_web_url;
    }
}
