/*
 * Binds the window_phone layout to typed fields: a LinearLayout root holding close, full-screen,
 * switch and two next-style ImageViews, a play ImageView, a flag LinearLayout, a ScrollText for
 * the prompter text and a TextView beside it. inflate builds the view tree and delegates to bind.
 * bind looks up all nine children by ID and passes them to the private constructor, so every
 * public field is set once and is never null afterward. The object holds no other state; getRoot
 * returns the same root that bind received.
 */
package com.calrono.nowatermark.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrono.nowatermark.R;
import com.calrono.nowatermark.mvp.v.view.ScrollText;

public final class WindowPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView fullScreenButton;

  @NonNull
  public final ImageView switchButton;

  /**
   * topNextButton and nextButton are separate views, bound to iv_top_next and tv_next
   * respectively.
   */
  @NonNull
  public final ImageView topNextButton;

  @NonNull
  public final LinearLayout flagLayout;

  /**
   * Typed ImageView although its ID is tv_next; the layout must declare an ImageView-compatible
   * view under that ID, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ScrollText prompterText;

  @NonNull
  public final TextView prompterFlagText;

  private WindowPhoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton,
      @NonNull ImageView fullScreenButton, @NonNull ImageView switchButton,
      @NonNull ImageView topNextButton, @NonNull LinearLayout flagLayout,
      @NonNull ImageView nextButton, @NonNull ImageView playButton,
      @NonNull ScrollText prompterText, @NonNull TextView prompterFlagText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.fullScreenButton = fullScreenButton;
    this.switchButton = switchButton;
    this.topNextButton = topNextButton;
    this.flagLayout = flagLayout;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.prompterText = prompterText;
    this.prompterFlagText = prompterFlagText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the hint binding, parent only supplies layout params here; addView runs only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.window_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order and id always holds the ID of the latest lookup, so a break
    // reports the first missing view; e.g. if iv_close exists but iv_full_screen does not, the
    // exception names iv_full_screen and no later ID is checked.
    missingId: {
      id = R.id.iv_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView fullScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenButton == null) {
        break missingId;
      }

      id = R.id.iv_switch_l_p;
      ImageView switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.iv_top_next;
      ImageView topNextButton = ViewBindings.findChildViewById(rootView, id);
      if (topNextButton == null) {
        break missingId;
      }

      id = R.id.ll_flag;
      LinearLayout flagLayout = ViewBindings.findChildViewById(rootView, id);
      if (flagLayout == null) {
        break missingId;
      }

      id = R.id.tv_next;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.tv_play;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.tv_prompterStr;
      ScrollText prompterText = ViewBindings.findChildViewById(rootView, id);
      if (prompterText == null) {
        break missingId;
      }

      id = R.id.tv_prompterStr_flag;
      TextView prompterFlagText = ViewBindings.findChildViewById(rootView, id);
      if (prompterFlagText == null) {
        break missingId;
      }

      // Casting the root to LinearLayout requires the layout's root element to be one.
      return new WindowPhoneBinding((LinearLayout) rootView, closeButton, fullScreenButton,
          switchButton, topNextButton, flagLayout, nextButton, playButton, prompterText,
          prompterFlagText);
    }
    // getResourceName turns the failed numeric ID into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
