/*
 * Keeps a row of BottomBar children and a ViewPager in step. onFinishInflate collects the tabs in
 * child order and wires their clicks, and setViewPager hooks page changes. Both paths end in
 * select, which marks exactly one tab, updates currentPosition and notifies the listener only when
 * the position really changes.
 */
package com.calrono.nowatermark.mvp.v.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of BottomBar tabs kept in step with a ViewPager: a tap shows that page, a page change
 * selects that tab and tells the listener.
 */
public class BottomBarLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBar bottomBarItem, int previousPosition, int currentPosition);
    }

    private final List<BottomBar> items = new ArrayList<>();
    private ViewPager viewPager;
    private OnItemSelectedListener listener;
    /**
     * Starts at 0, matching the first tab that is selected after inflation, so selecting tab 0
     * later fires no callback.
     */
    private int currentPosition;

    public BottomBarLayout(Context context) {
        super(context);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Cleared so that a repeated inflation does not append the same tabs twice.
        items.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBar) {
                // The index counts only BottomBar children, so with children [divider, tab, tab]
                // the tabs get 0 and 1, matching pager pages rather than child indexes.
                final int position = items.size();
                items.add((BottomBar) child);
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewPager != null) {
                            // Switches without smooth scrolling. The page listener registered in
                            // setViewPager then calls select, so tab state changes through a
                            // single path.
                            viewPager.setCurrentItem(position, false);
                        } else {
                            select(position);
                        }
                    }
                });
            }
        }
        if (!items.isEmpty()) {
            items.get(0).setSelected(true);
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Syncs the tabs to the page already showing, because adding a page listener does not
        // report the current page.
        select(viewPager.getCurrentItem());
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        // An out-of-range position, for example from a pager with more pages than tabs, leaves the
        // selection and currentPosition unchanged.
        if (position < 0 || position >= items.size()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
        int previous = currentPosition;
        currentPosition = position;
        if (listener != null && previous != position) {
            listener.onItemSelected(items.get(position), previous, position);
        }
    }
}
