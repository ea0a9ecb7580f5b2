package com.calrono.jess.arms.integration;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Holds the application Context for code that has none at hand. BaseApplication sets it in
 * onCreate.
 */
public final class e_2 {
    private static final e_2 INSTANCE = new e_2();
    private Context mContext;

    private e_2() {
    }

    public static e_2 i() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /** The application Context, or null before BaseApplication.onCreate. */
    public Context j() {
        return mContext;
    }

    /** Copies text to the system clipboard. */
    public void f(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
