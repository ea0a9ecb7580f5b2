// Stand-in for CustomPopWindow (com.github.pinguo-zhouwei:CustomPopwindow, not served here), done with
// PopupWindow: a popup holding a given view, built by PopupWindowBuilder, shown dropped down from an
// anchor view; touching outside closes it. With the background dimming on, the activity's window is
// dimmed to the given alpha while the popup shows. Members keep the library's names, dissmiss() as it
// spells it.
package com.example.zhouwei.library;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class CustomPopWindow {
    private final Context context;
    private final PopupWindow popupWindow;
    private final boolean backgroundDark;
    private final float bgDarkAlpha;
    private Window dimmedWindow;

    CustomPopWindow(PopupWindowBuilder builder) {
        this.context = builder.context;
        this.backgroundDark = builder.backgroundDark;
        this.bgDarkAlpha = builder.bgDarkAlpha;
        // This stub always sizes the popup to wrap its content and makes it focusable; the
        // library's builder can also set the size, focus, outside touch and animation, which this
        // stub lacks.
        popupWindow = new PopupWindow(builder.contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(this::restoreBackground);
    }

    /** Shows the popup below anchor, moved by xOff / yOff, aligned by gravity. */
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        dimBackground();
        popupWindow.showAsDropDown(anchor, xOff, yOff, gravity);
        return this;
    }

    /** Closes the popup. */
    public void dissmiss() {
        popupWindow.dismiss();
    }

    private void dimBackground() {
        if (backgroundDark && context instanceof Activity) {
            dimmedWindow = ((Activity) context).getWindow();
            WindowManager.LayoutParams attributes = dimmedWindow.getAttributes();
            attributes.alpha = bgDarkAlpha;
            dimmedWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dimmedWindow.setAttributes(attributes);
        }
    }

    private void restoreBackground() {
        if (dimmedWindow != null) {
            WindowManager.LayoutParams attributes = dimmedWindow.getAttributes();
            attributes.alpha = 1.0f;
            dimmedWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dimmedWindow.setAttributes(attributes);
            dimmedWindow = null;
        }
    }

    public static class PopupWindowBuilder {
        final Context context;
        View contentView;
        boolean backgroundDark;
        float bgDarkAlpha = 0.7f;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /** Whether the background is dimmed while the popup shows. */
        public PopupWindowBuilder enableBackgroundDark(boolean backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float bgDarkAlpha) {
            this.bgDarkAlpha = bgDarkAlpha;
            return this;
        }

        public CustomPopWindow create() {
            if (contentView == null) {
                throw new IllegalArgumentException("the popup's view must be set");
            }
            return new CustomPopWindow(this);
        }
    }
}
