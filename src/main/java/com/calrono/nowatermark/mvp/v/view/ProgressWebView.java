/*
 * Installs its own WebViewClient and WebChromeClient in init. The client passes each callback
 * first to the delegate the caller set and then to the listener. The chrome client drives the bar
 * and reports progress. setWebViewClient is overridden to store the caller's client instead of
 * replacing the forwarding client, so the forwarding client stays installed for the view's whole
 * life.
 */
package com.calrono.nowatermark.mvp.v.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * WebView with a thin load-progress bar on top. Page start, finish, URL overrides and progress
 * go to the WebViewClientListener. A WebViewClient set by the caller is kept: the view's own
 * client passes every call on to it, so both it and the listener hear the page events.
 */
public class ProgressWebView extends WebView {

    public interface WebViewClientListener {
        void onFinished(String title, String url);

        void onStart(String url);

        boolean onOverrideUrlLoad(WebView view, String url);

        void onProgressChanged(WebView view, int newProgress);
    }

    private ProgressBar progressBar;
    private WebViewClientListener listener;
    /**
     * The caller's client, or null; while it is null the forwarding client falls back to the
     * listener or to the WebViewClient defaults.
     */
    private WebViewClient delegate;

    public ProgressWebView(Context context) {
        super(context);
        init(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // 3 dp rounded to pixels; at density 2.75 that gives 8.25 + 0.5, which is cast to 8 px.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density + 0.5f);
        // WebView extends AbsoluteLayout, so x and y of 0 pin the bar to the top-left of the
        // content.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
        progressBar.setMax(100);
        addView(progressBar);
        // Calls super to bypass this class's own override, which would only store the forwarding
        // client as the delegate and make it forward to itself.
        super.setWebViewClient(new ForwardingClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hidden once loading reaches 100 and shown again by onPageStarted on the next
                // load.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                if (listener != null) {
                    listener.onProgressChanged(view, newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    public void setNFWebViewClientListner(WebViewClientListener listener) {
        this.listener = listener;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // The client never reaches the real WebView; the forwarding client installed in init calls
        // it instead.
        this.delegate = client;
    }

    private class ForwardingClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            if (delegate != null) {
                delegate.onPageStarted(view, url, favicon);
            }
            if (listener != null) {
                listener.onStart(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (delegate != null) {
                delegate.onPageFinished(view, url);
            }
            if (listener != null) {
                listener.onFinished(view.getTitle(), url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // When a delegate exists, its answer decides and the listener's onOverrideUrlLoad is
            // not called; with neither present, false lets the WebView load the URL itself.
            if (delegate != null) {
                return delegate.shouldOverrideUrlLoading(view, url);
            }
            return listener != null && listener.onOverrideUrlLoad(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (delegate != null) {
                delegate.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (delegate != null) {
                delegate.onReceivedSslError(view, handler, error);
            } else {
                // Without a delegate the default handler runs, which cancels the load.
                super.onReceivedSslError(view, handler, error);
            }
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            if (delegate != null) {
                delegate.onScaleChanged(view, oldScale, newScale);
            }
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            // Returns false when there is no delegate, leaving key events to the WebView.
            return delegate != null && delegate.shouldOverrideKeyEvent(view, event);
        }
    }
}
