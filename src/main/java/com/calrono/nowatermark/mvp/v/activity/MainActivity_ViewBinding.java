/*
 * Fills eleven view fields of MainActivity by id and sets them all to null on unbind. The views
 * include custom types for the bottom bar, its layout and a NoScrollViewPager.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrono.nowatermark.R;
import com.calrono.nowatermark.mvp.v.view.BottomBar;
import com.calrono.nowatermark.mvp.v.view.BottomBarLayout;
import com.calrono.nowatermark.mvp.v.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so the activity's content view has to be in place
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Several field names differ from their ids: bottomTabHome comes from bottom_tab_1, mLeftIv
    // from iv_left, and toolbarBack from rl_toolbar_back. Renaming an id needs a change here too.
    target.bottomTabHome = Utils.findRequiredViewAsType(source, R.id.bottom_tab_1, "field 'bottomTabHome'", BottomBar.class);
    // Because findRequiredViewAsType casts to the requested class, a layout that declares
    // viewpager or bbl with another class fails here with an exception naming the field, rather
    // than later at first use.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.bbl = Utils.findRequiredViewAsType(source, R.id.bbl, "field 'bbl'", BottomBarLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    target.mLeftIv = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'mLeftIv'", ImageView.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.rl_toolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rl_toolbar'", RelativeLayout.class);
    target.web_container = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'web_container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind reaches the check above and throws
    // IllegalStateException.
    this.target = null;

    // After this, the activity holds no reference to these views, and any code in MainActivity
    // that reads them sees null.
    target.bottomTabHome = null;
    target.viewpager = null;
    target.bbl = null;
    target.toolbar_title = null;
    target.iv_right = null;
    target.mLeftIv = null;
    target.tv_left = null;
    target.tv_right = null;
    target.toolbarBack = null;
    target.rl_toolbar = null;
    target.web_container = null;
  }
}
