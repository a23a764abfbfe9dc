/*
 * Pages a fixed list of ready-made Views in a ViewPager. instantiateItem adds the page at a
 * position and returns that View as its key, destroyItem removes it from the pager, and
 * isViewFromObject compares by identity.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for ViewPager
 * 
 */
public class ViewPagerAdapter extends PagerAdapter {
    /**
     * The constructor replaces this list with the one passed in, whose elements must be Views.
     */
    private List pages = new ArrayList<View>();
    private ViewPager pager;

    public ViewPagerAdapter(List pages, ViewPager pager) {
        this.pages = pages;
        this.pager = pager;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page from the pager given to the constructor, not from the container
        // argument.
        pager.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * The container must be a ViewPager or the cast throws. The page View itself is returned as
     * the key.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page View as its own key.
        return view == object;
    }
}
