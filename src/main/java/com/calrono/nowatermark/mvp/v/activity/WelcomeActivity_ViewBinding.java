/*
 * Binds WelcomeActivity's toolbar, title, three next labels, explanation text and image to views
 * found under a root view, and clears them again in unbind. The one-argument constructor uses the
 * window's decor view as that root, so the activity's content must already be set. unbind may run
 * only once: the cleared activity reference marks the binding as released.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrono.nowatermark.R;
import com.calrono.nowatermark.mvp.v.view.ToolBar;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity activity;
  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity activity) {
    this(activity,activity.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity activity,View view){
    this.activity=activity;
    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field.
    activity.toolBar=Utils.findRequiredViewAsType(view, R.id.tool, "field 'toolBar'", ToolBar.class);
    activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    activity.tv_next1 = Utils.findRequiredViewAsType(view, R.id.tv_next1, "field 'tv_next1'", TextView.class);
    activity.tv_next2 = Utils.findRequiredViewAsType(view, R.id.tv_next2, "field 'tv_next2'", TextView.class);
    activity.tv_next3 = Utils.findRequiredViewAsType(view, R.id.tv_next3, "field 'tv_next3'", TextView.class);
    activity.tvExplain = Utils.findRequiredViewAsType(view, R.id.tv_explain, "field 'tvExplain'", TextView.class);
    activity.ivImg = Utils.findRequiredViewAsType(view, R.id.iv_img, "field 'ivImg'", ImageView.class);

  }

  @CallSuper
  @Override
  public void unbind() {
    WelcomeActivity activity1 = this.activity;
    if (activity1 == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields so that a repeat call fails the check above.
    activity = null;
    activity1.toolBar = null;
    activity1.tvTitle = null;
    activity1.tv_next1 = null;
    activity1.tv_next2 = null;
    activity1.tv_next3 = null;
    activity1.tvExplain = null;
    activity1.ivImg = null;
  }
}
