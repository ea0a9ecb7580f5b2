/*
 * Hides the soft keyboard by asking InputMethodManager to hide input for a window token.
 */
package com.calrono.jess.arms.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft-keyboard helpers.
 */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    /** Hides the soft keyboard from the window of view (or of the focused view when view is null). */
    public static void hideKeyboard(Activity activity, View view) {
        // Falls back from the given view to the focused view, then to the decor view, so a window
        // token is found even when nothing has focus.
        View target = view != null ? view : activity.getCurrentFocus();
        if (target == null) {
            target = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and in that case the call does nothing.
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }
}
