// Stand-in for XToast (com.github.getActivity:XToast, not served here), done with WindowManager: a small
// window holding a layout. Built on an Activity it floats over that activity; built on the Application it
// floats over other apps (TYPE_APPLICATION_OVERLAY, which needs the draw-over-apps permission). It offers
// the setters, view lookups and click hooks the app calls; show() adds or updates the window, cancel()
// removes it, and a duration set with setDuration cancels it after that many milliseconds.
package com.hjq.xtoast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressWarnings("unchecked")
public class XToast<X extends XToast<?>> {

    public interface OnClickListener<V extends View> {
        void onClick(XToast<?> toast, V view);
    }

    private final Context context;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final FrameLayout decorView;
    private final Runnable cancelTask = this::cancel;
    private int duration;
    private boolean showing;

    public XToast(Activity activity) {
        this((Context) activity);
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
    }

    @SuppressWarnings("deprecation")
    public XToast(Application application) {
        this((Context) application);
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    private XToast(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.decorView = new FrameLayout(context);
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = android.R.style.Animation_Toast;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
    }

    public X setContentView(int layoutId) {
        View content = LayoutInflater.from(context).inflate(layoutId, decorView, false);
        decorView.removeAllViews();
        decorView.addView(content);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        if (lp != null) {
            params.width = lp.width;
            params.height = lp.height;
        }
        return update();
    }

    /** Milliseconds the window stays after show(); 0 keeps it until cancel(). */
    public X setDuration(int duration) {
        this.duration = duration;
        return (X) this;
    }

    public X setYOffset(int y) {
        params.y = y;
        return update();
    }

    public X setWidth(int width) {
        params.width = width;
        View content = decorView.getChildCount() > 0 ? decorView.getChildAt(0) : null;
        if (content != null && content.getLayoutParams() != null) {
            content.getLayoutParams().width = width;
            content.requestLayout();
        }
        return (X) this;
    }

    public X setHeight(int height) {
        params.height = height;
        View content = decorView.getChildCount() > 0 ? decorView.getChildAt(0) : null;
        if (content != null && content.getLayoutParams() != null) {
            content.getLayoutParams().height = height;
            content.requestLayout();
        }
        return (X) this;
    }

    public X setScreenOrientation(int orientation) {
        params.screenOrientation = orientation;
        return update();
    }

    public X setImageDrawable(int viewId, int drawableId) {
        ((ImageView) findViewById(viewId)).setImageDrawable(context.getResources().getDrawable(drawableId));
        return (X) this;
    }

    public X setText(int viewId, CharSequence text) {
        ((TextView) findViewById(viewId)).setText(text);
        return (X) this;
    }

    public <V extends View> V findViewById(int id) {
        return (V) decorView.findViewById(id);
    }

    public <V extends View> X setOnClickListener(int id, final OnClickListener<V> listener) {
        final V view = findViewById(id);
        view.setClickable(true);
        view.setOnClickListener(v -> listener.onClick(XToast.this, view));
        return (X) this;
    }

    /** Applies changed window settings to a window that is showing. */
    public X update() {
        if (showing) {
            windowManager.updateViewLayout(decorView, params);
        }
        return (X) this;
    }

    public X show() {
        if (decorView.getChildCount() == 0) {
            throw new IllegalArgumentException("setContentView must be called before show");
        }
        if (showing) {
            update();
        } else {
            windowManager.addView(decorView, params);
            showing = true;
        }
        decorView.removeCallbacks(cancelTask);
        if (duration > 0) {
            decorView.postDelayed(cancelTask, duration);
        }
        return (X) this;
    }

    public X cancel() {
        decorView.removeCallbacks(cancelTask);
        if (showing) {
            windowManager.removeViewImmediate(decorView);
            showing = false;
        }
        return (X) this;
    }
}
