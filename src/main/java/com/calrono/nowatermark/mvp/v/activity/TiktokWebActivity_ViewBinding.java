/*
 * Binds the four views of TiktokWebActivity into its package-visible fields by resource id, and
 * clears them again on unbind. The one-argument constructor searches the activity's window decor
 * view, so the content layout must already be set. The two-argument constructor searches any root
 * it is given. Each lookup fails, naming the quoted field, if the id is missing or the view has
 * another type.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrono.nowatermark.R;

public class TiktokWebActivity_ViewBinding implements Unbinder {
    private TiktokWebActivity target;

    @UiThread
    public TiktokWebActivity_ViewBinding(TiktokWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TiktokWebActivity_ViewBinding(TiktokWebActivity target, View source) {
        this.target = target;

        target.tv_login_flag = Utils.findRequiredViewAsType(source, R.id.tv_login_flag, "field 'tv_login_flag'", TextView.class);
        target.web_container = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'web_container'", FrameLayout.class);
        target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
        target.ll_loading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'll_loading'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TiktokWebActivity target = this.target;
        // Unbinding twice throws. target is cleared before the fields, so the binding holds no
        // reference to the activity afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_login_flag = null;
        target.web_container = null;
        target.tv_left = null;
        target.ll_loading = null;
    }
}
