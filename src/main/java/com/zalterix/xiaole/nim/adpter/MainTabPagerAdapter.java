/*
 * Builds one fragment per MainTab value for a sliding-tab ViewPager. Fragments the FragmentManager
 * already holds are reused, and the rest are created by reflection. Each fragment gets this
 * adapter and its tab data and is stored at its tab's tabIndex. Page titles come from each tab's
 * string resource.
 */
package com.zalterix.xiaole.nim.adpter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.zalterix.xiaole.nim.model.MainTab;
import com.zalterix.xiaole.nim.ui.MainTabFragment;
import com.zalterix.xiaole.nim.viewpager.SlidingTabPagerAdapter;

import java.util.List;

public class MainTabPagerAdapter extends SlidingTabPagerAdapter {

    public MainTabPagerAdapter(FragmentManager fm, Context context, ViewPager pager) {
        // The application context is passed on, so the adapter does not hold the caller's context.
        super(fm, MainTab.values().length, context.getApplicationContext(), pager);

        for (MainTab tab : MainTab.values()) {
            MainTabFragment fragment = null;
            try {
                List<Fragment> fragments = fm.getFragments();
                if (fragments != null) {
                    for (Fragment tmp : fragments) {
                        // Only an exact class match counts; a subclass of tab.clazz is not reused.
                        if (tmp.getClass() == tab.clazz) {
                            fragment = (MainTabFragment) tmp;
                            break;
                        }
                    }
                }
                if (fragment == null) {
                    // Needs an accessible no-argument constructor. If construction fails, the
                    // exception is printed and that tab's slot stays empty.
                    fragment = tab.clazz.newInstance();
                }
                fragment.setState(this);
                fragment.attachTabData(tab);
                // The slot is picked by the tab's tabIndex, not by the enum's declaration order.
                this.fragments[tab.tabIndex] = fragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getCacheCount() {
        return MainTab.values().length;
    }

    @Override
    public int getCount() {
        return MainTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int tabIndex) {
        MainTab desc = MainTab.fromTabIndex(tabIndex);
        int resId = 0;
        if (desc != null) {
            resId = desc.resId;
        }
        // An unknown index or a resId of 0 gives an empty title instead of throwing.
        return resId != 0 ? context.getText(resId) : "";
    }
}
