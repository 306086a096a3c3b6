package com.zalterix.xiaole.nim.viewpager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zalterix.xiaole.nim.ui.MainTabFragment;

/**
 * Pager adapter over a fixed array of tab fragments, which the subclass fills by position. The
 * pager keeps getCacheCount() pages on each side alive.
 */
public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter {

    protected final MainTabFragment[] fragments;

    protected final Context context;

    public SlidingTabPagerAdapter(FragmentManager fm, int fragmentCount, Context context, ViewPager pager) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = new MainTabFragment[fragmentCount];
        this.context = context;
        pager.setOffscreenPageLimit(Math.max(1, getCacheCount()));
    }

    public int getCacheCount() {
        return fragments.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
