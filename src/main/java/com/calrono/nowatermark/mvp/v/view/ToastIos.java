/*
 * Shows short messages in one shared custom overlay view, optionally with an icon. getInstance
 * lazily builds the single instance, which inflates the layout once from the application context
 * and keeps its text and icon views. Each show method sets the icon's visibility or image and the
 * text, then passes the same layout to ViewUtils.showView with 1500. The static toastView builds a
 * platform Toast instead and does not use the shared instance.
 */
package com.calrono.nowatermark.mvp.v.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrono.jess.arms.integration.AppContextHelper;
import com.calrono.nowatermark.R;
import com.calrono.nowatermark.tools.ViewUtils;

public class ToastIos {

    /**
     * Set once by getInstance and then reused, so every call edits and shows the same view
     * objects.
     */
    private static ToastIos instance;
    private View layout;
    private TextView tv_content;
    private ImageView iv_icon;

    private ToastIos() {
        // The layout is inflated with the application context and a null parent, so it is not tied
        // to any Activity.
        layout = ((LayoutInflater) AppContextHelper.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_toast, null);
        tv_content = layout.findViewById(R.id.tv_content);
        iv_icon = layout.findViewById(R.id.iv_icon);

    }

    public static ToastIos getInstance() {
        if (instance == null) {
            synchronized (ToastIos.class) {
                // If construction throws, the Throwable is swallowed, instance stays null and
                // getInstance returns null; a later call tries again.
                try {
                    if (instance == null) {
                        instance = new ToastIos();
                    }

                } catch (Throwable th) {
                }
            }
        }
        return instance;
    }

    public void show(String content, int iconVisibility) {
        try {
            iv_icon.setVisibility(iconVisibility);
            tv_content.setText(content);
          ViewUtils.showView(layout,1500);
        } catch (Throwable th) {
        }

    }
    /**
     * The image is set here, then the two-argument show sets visibility again and fills in the
     * text.
     */
    public void show(int icon, String content) {
        try {
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setImageResource(icon);
            show(content, View.VISIBLE);
        } catch (Throwable th) {

        }
    }

    /**
     * Hides the icon, so a message after an icon message shows no leftover image.
     */
    public void show(String content) {
        try {
            iv_icon.setVisibility(View.GONE);
            tv_content.setText(content);
           ViewUtils.showView(layout,1500);
        } catch (Throwable th) {

        }
    }

    /**
     * Casts the toast's view to LinearLayout; index 0 places the image above the message text.
     * Where text toasts come without a view, the message gets a LinearLayout of its own.
     */
    public static void toastView(Context context, String msg, int img) throws Throwable {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout ll = (LinearLayout) toast.getView();
        if (ll == null) {
            ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            TextView text = new TextView(context);
            text.setText(msg);
            ll.addView(text);
            toast.setView(ll);
        }
        ImageView image = new ImageView(context);
        image.setImageResource(img);
        // A bottom padding of 10 px keeps the image, which is inserted at index 0, apart from the
        // text below it.
        image.setPadding(0, 0, 0, 10);
        ll.addView(image, 0);
        toast.show();
    }
}
