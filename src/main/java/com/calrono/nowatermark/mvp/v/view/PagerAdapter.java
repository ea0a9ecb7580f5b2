/*
 * Returns the fragment at a given index from the caller's list, which is held by reference rather
 * than copied, so changes to that list affect the pages.
 */
package com.calrono.nowatermark.mvp.v.view;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each. All pages are resumed together,
 * as the tabs keep them all alive (offscreen limit = page count).
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;

    public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behaviour the adapter marks the current page through setUserVisibleHint
        // instead of the fragment lifecycle.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
