package com.zalterix.xiaole.nim.model;

import com.zalterix.xiaole.nim.ui.MainTabFragment;

/**
 * The IM tab pages shown by MainTabPagerAdapter, each with its position (0..n-1), its fragment
 * class and its title string. The app defines no IM tab page (its screens are the call-centre
 * tabs of MainActivity), so there are no constants and the pager is empty.
 */
public enum MainTab {
    ;

    public final int tabIndex;

    public final Class<? extends MainTabFragment> clazz;

    public final int resId;

    MainTab(int tabIndex, Class<? extends MainTabFragment> clazz, int resId) {
        this.tabIndex = tabIndex;
        this.clazz = clazz;
        this.resId = resId;
    }

    /** The tab at that position, or null. */
    public static MainTab fromTabIndex(int tabIndex) {
        for (MainTab value : MainTab.values()) {
            if (value.tabIndex == tabIndex) {
                return value;
            }
        }
        return null;
    }
}
