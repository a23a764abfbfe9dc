/*
 * Pages a ViewPager through a fixed list of ready-made Views. instantiateItem adds the view at a
 * position to the pager and returns that same view as the page key. isViewFromObject then matches
 * by identity, and destroyItem removes the view again. The list must not be null, and its order
 * defines the page positions.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ListPagerAdapter extends PagerAdapter {
  private List pages;

  public ListPagerAdapter(List pages) {
    this.pages = pages;
  }

  public void destroyItem(View container, int position, Object object) {
    ViewPager pager = ((ViewPager) container);
    View page = (View) pages.get(position);

    pager.removeView(page);
  }

  public int getCount() {
    return pages.size();
  }

  public Object instantiateItem(View container, int position) {
    ViewPager pager = ((ViewPager) container);
    View page = (View) pages.get(position);

    pager.addView(page);

    return pages.get(position);
  }

  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
