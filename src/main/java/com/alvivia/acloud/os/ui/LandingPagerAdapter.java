/*
 * Serves a fixed list of page views to the landing ViewPager: each page's key object is the View
 * itself, which is added to the pager when instantiated and removed when destroyed.
 */
package com.alvivia.acloud.os.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

class LandingPagerAdapter extends PagerAdapter {

    /**
     * This is a raw list, and every element must be a View, because each access casts it to View.
     */
    private List views;
    final LandingPageActivity activity;

    public LandingPagerAdapter(LandingPageActivity activity, List views) {
        this.activity = activity;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check works because instantiateItem returns the page view itself as its key
        // object.
        return view == object;
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ViewPager pager = ((ViewPager) view);
        pager.removeView((View) views.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) views.get(position));
        return views.get(position);
    }

}
