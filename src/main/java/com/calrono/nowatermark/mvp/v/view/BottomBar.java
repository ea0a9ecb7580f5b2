/*
 * TextView whose text colour follows its selected state, because every constructor and every
 * setSelected call recompute the colour through applyState.
 */
package com.calrono.nowatermark.mvp.v.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrono.nowatermark.R;

/**
 * One tab of the bottom bar. A selected tab shows its text in the theme colour.
 */
public class BottomBar extends TextView {

    public BottomBar(Context context) {
        super(context);
        applyState();
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyState();
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyState();
    }

    @Override
    public void setSelected(boolean selected) {
        // The superclass call runs first, so the isSelected call inside applyState already reads
        // the new value.
        super.setSelected(selected);
        applyState();
    }

    private void applyState() {
        // The theme colour is looked up from resources on every call instead of being cached, so
        // it always matches the current configuration.
        setTextColor(isSelected() ? ContextCompat.getColor(getContext(), R.color.theme) : Color.GRAY);
    }
}
