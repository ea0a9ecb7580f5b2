/*
 * Process-wide singleton whose Context is written once by BaseApplication.onCreate and read
 * anywhere after that; it also offers a clipboard shortcut.
 */
package com.calrono.jess.arms.integration;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Holds the application Context for code that has none at hand. BaseApplication sets it in
 * onCreate.
 */
public final class AppContextHelper {
    private static final AppContextHelper INSTANCE = new AppContextHelper();
    private Context mContext;

    private AppContextHelper() {
    }

    public static AppContextHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Stores the application Context rather than the one passed in, so an activity handed to
        // init is not kept alive.
        this.mContext = context.getApplicationContext();
    }

    /** The application Context, or null before BaseApplication.onCreate. */
    public Context getContext() {
        return mContext;
    }

    /** Copies text to the system clipboard. */
    public void copyToClipboard(String text, Context context) {
        // Uses the caller's Context, not the stored one, so it works before init; a missing
        // clipboard service makes it do nothing.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
