/*
 * Feeds a ViewPager with fragments from a list given at construction; the page count is the list
 * size, or zero when the list is null.
 */
package com.android.project.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.project.ui.base.BaseFragment;

import java.util.List;

/**
 * Viewpager适配器
 */

public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * The list is held as given, so later changes to it change what the pager shows after a
     * notify.
     */
    private List<BaseFragment> pages = null;

    public FragmentAdapter(FragmentManager fragmentManager, List<BaseFragment> pages) {
        super(fragmentManager);
        this.pages = pages;
    }

    // 页面数量
    @Override
    public int getCount() {
        if (pages != null) {
            return pages.size();
        }
        return 0;
    }

    // 取对应位置的页面，越界时返回 null
    @Override
    public Fragment getItem(int position) {
        if (pages != null && position > -1 && position < pages.size()) {
            return pages.get(position);
        }
        return null;
    }
}
