package com.alvivia.acloud.os.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pages are prebuilt views. Each page is itself the item object, so isViewFromObject compares
 * identity.
 */
public class ListPagerAdapter extends PagerAdapter {
  private List pages;

  public ListPagerAdapter(List pages) {
    this.pages = pages;
  }

  public void destroyItem(View view, int position, Object arg) {
    ViewPager pViewPager = ((ViewPager) view);
    View page = (View) pages.get(position);

    // Removed from the pager only; the list keeps the page for re-adding.
    pViewPager.removeView(page);
  }

  public int getCount() {
    return pages.size();
  }

  public Object instantiateItem(View paramView, int position) {
    ViewPager pViewPager = ((ViewPager) paramView);
    View page = (View) pages.get(position);

    pViewPager.addView(page);

    return pages.get(position);
  }

  public boolean isViewFromObject(View paramView, Object paramObject) {
    return paramView == paramObject;
  }
}
