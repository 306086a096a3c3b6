package com.zalterix.xiaole.nim.ui;

import androidx.fragment.app.Fragment;

import com.zalterix.xiaole.nim.model.MainTab;
import com.zalterix.xiaole.nim.viewpager.SlidingTabPagerAdapter;

/**
 * Base of the IM tab pages: it knows the pager adapter holding it and the tab it shows.
 */
public class MainTabFragment extends Fragment {

    private SlidingTabPagerAdapter state;

    private MainTab tabData;

    public void setState(SlidingTabPagerAdapter state) {
        this.state = state;
    }

    public void attachTabData(MainTab tabData) {
        this.tabData = tabData;
    }
}
