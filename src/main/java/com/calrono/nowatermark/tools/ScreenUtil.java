/*
 * Reads screen sizes from the system Resources, so results cover the whole display and ignore the
 * calling app's configuration; only the status bar height uses the given context.
 */
package com.calrono.nowatermark.tools;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes in pixels and dp conversion, from the system display metrics.
 */
public class ScreenUtil {

    private ScreenUtil() {
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the framework's status_bar_height dimension by name. Id 0 means the dimension
        // does not exist, which gives a height of 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5,
        // which truncates to 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
