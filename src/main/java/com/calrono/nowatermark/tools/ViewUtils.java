/*
 * Shows any view as a centred toast, one at a time. Calls from other threads are re-posted to the
 * main looper. A new toast cancels the one still showing, and a delayed cancel ends each toast
 * after durationMs.
 */
package com.calrono.nowatermark.tools;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Shows an inflated layout as a centred toast for the given time.
 */
public class ViewUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * The toast now showing; it is only read and written on the main thread, so it needs no
     * locking.
     */
    private static Toast current;

    private ViewUtils() {
    }

    public static void showView(final View view, final int durationMs) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showView(view, durationMs);
                }
            });
            return;
        }
        if (current != null) {
            current.cancel();
        }
        final Toast toast = new Toast(view.getContext().getApplicationContext());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Toast has only two lengths, so above 2000 ms the long one is asked for; the delayed
        // cancel below can end it sooner, e.g. after 2500 ms.
        toast.setDuration(durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        current = toast;
        toast.show();
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                toast.cancel();
                // A later showView may already have replaced current; clearing it only when it is
                // still this toast keeps the newer one cancellable.
                if (current == toast) {
                    current = null;
                }
            }
        }, durationMs);
    }
}
