/*
 * Binds the twenty view fields of TeleprompterSettingsActivity to views in a layout and later
 * clears them. The constructor looks up each id under the given root and assigns the view to the
 * matching field, so the activity's fields are usable only once a binding object exists. unbind
 * drops the target and nulls every field, and it can succeed only once per binding.
 */
package com.calrono.nowatermark.mvp.v.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrono.nowatermark.R;

public class TeleprompterSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the binding as cleared.
   */
  private TeleprompterSettingsActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs.
   */
  @UiThread
  public TeleprompterSettingsActivity_ViewBinding(TeleprompterSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeleprompterSettingsActivity_ViewBinding(TeleprompterSettingsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class. The quoted field name appears only in that error message.
    target.rl_toolbar_back = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_back, "field 'rl_toolbar_back'", RelativeLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tv_prompterStr = Utils.findRequiredViewAsType(source, R.id.tv_prompterStr, "field 'tv_prompterStr'", TextView.class);
    target.sv_prompter = Utils.findRequiredViewAsType(source, R.id.sv_prompter, "field 'sv_prompter'", ScrollView.class);
    target.sb_font_size = Utils.findRequiredViewAsType(source, R.id.sb_font_size, "field 'sb_font_size'", SeekBar.class);
    target.tv_font_size = Utils.findRequiredViewAsType(source, R.id.tv_font_size, "field 'tv_font_size'", TextView.class);
    target.sb_speed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'sb_speed'", SeekBar.class);
    target.tv_speed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tv_speed'", TextView.class);
    target.sb_countdown = Utils.findRequiredViewAsType(source, R.id.sb_countdown, "field 'sb_countdown'", SeekBar.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    // The colour options are bound as TextView, while the two background options are bound as
    // RadioButton because the activity calls setChecked on them.
    target.rb_white = Utils.findRequiredViewAsType(source, R.id.rb_white, "field 'rb_white'", TextView.class);
    target.rb_gray = Utils.findRequiredViewAsType(source, R.id.rb_gray, "field 'rb_gray'", TextView.class);
    target.rb_orange = Utils.findRequiredViewAsType(source, R.id.rb_orange, "field 'rb_orange'", TextView.class);
    target.rb_red = Utils.findRequiredViewAsType(source, R.id.rb_red, "field 'rb_red'", TextView.class);
    target.rb_blue = Utils.findRequiredViewAsType(source, R.id.rb_blue, "field 'rb_blue'", TextView.class);
    target.rb_green = Utils.findRequiredViewAsType(source, R.id.rb_green, "field 'rb_green'", TextView.class);
    target.rb_black = Utils.findRequiredViewAsType(source, R.id.rb_black, "field 'rb_black'", TextView.class);
    target.rb_b_black = Utils.findRequiredViewAsType(source, R.id.rb_b_black, "field 'rb_b_black'", RadioButton.class);
    target.rb_b_white = Utils.findRequiredViewAsType(source, R.id.rb_b_white, "field 'rb_b_white'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeleprompterSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, so the activity holds no references to them after
    // unbind.
    target.rl_toolbar_back = null;
    target.rl_back = null;
    target.toolbar_title = null;
    target.tv_prompterStr = null;
    target.sv_prompter = null;
    target.sb_font_size = null;
    target.tv_font_size = null;
    target.sb_speed = null;
    target.tv_speed = null;
    target.sb_countdown = null;
    target.tv_countdown = null;
    target.rb_white = null;
    target.rb_gray = null;
    target.rb_orange = null;
    target.rb_red = null;
    target.rb_blue = null;
    target.rb_green = null;
    target.rb_black = null;
    target.rb_b_black = null;
    target.rb_b_white = null;
  }
}
