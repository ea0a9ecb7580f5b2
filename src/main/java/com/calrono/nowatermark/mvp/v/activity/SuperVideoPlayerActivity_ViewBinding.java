/*
 * Binds SuperVideoPlayerActivity's four annotated view fields to views looked up by id, and nulls
 * them again in unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. unbind may run only once, because a second call finds target
 * null and throws.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.JzvdStd;

import com.calrono.nowatermark.R;

public class SuperVideoPlayerActivity_ViewBinding implements Unbinder {
  private SuperVideoPlayerActivity target;

  @UiThread
  public SuperVideoPlayerActivity_ViewBinding(SuperVideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuperVideoPlayerActivity_ViewBinding(SuperVideoPlayerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.rl_toolbar_back = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_back, "field 'rl_toolbar_back'", RelativeLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.jzVideo = Utils.findRequiredViewAsType(source, R.id.jz_video, "field 'jzVideo'", JzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperVideoPlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which makes the null check above reject a repeated
    // unbind.
    this.target = null;

    target.rl_toolbar_back = null;
    target.rl_back = null;
    target.toolbar_title = null;
    target.jzVideo = null;
  }
}
