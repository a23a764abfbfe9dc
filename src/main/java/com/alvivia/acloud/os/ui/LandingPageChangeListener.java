/*
 * Keeps LandingPageActivity's four page indicator images and its currentPage field in step with
 * the ViewPager's selected page. For each position from 0 to 3, exactly one indicator gets the
 * focused drawable; drag progress and scroll state changes are ignored.
 */
package com.alvivia.acloud.os.ui;

import android.support.v4.view.ViewPager;

import com.alvivia.acloud.os.R;

class LandingPageChangeListener implements ViewPager.OnPageChangeListener {

    final LandingPageActivity activity;

    LandingPageChangeListener(LandingPageActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty: the indicators change only when a page is selected, not while a page is being
     * dragged.
     */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int position) {
        // Each case sets all four images, so no indicator keeps a stale focused look; for position
        // 2, indicator3 becomes focused and indicators 1, 2 and 4 become unfocused.
        switch (position) {
            case 0:
                activity.indicator1.setImageResource(R.drawable.page_indicator_focused);
                activity.indicator2.setImageResource(R.drawable.page_indicator_unfocused);
                activity.indicator3.setImageResource(R.drawable.page_indicator_unfocused);
                activity.indicator4.setImageResource(R.drawable.page_indicator_unfocused);
                break;
            case 1:
                activity.indicator2.setImageResource(R.drawable.page_indicator_focused);
                activity.indicator1.setImageResource(R.drawable.page_indicator_unfocused);
                activity.indicator3.setImageResource(R.drawable.page_indicator_unfocused);
                activity.indicator4.setImageResource(R.drawable.page_indicator_unfocused);
                break;
            case 2:
                activity.indicator3.setImageResource(R.drawable.page_indicator_focused);
                activity.indicator2.setImageResource(R.drawable.page_indicator_unfocused);
                activity.indicator1.setImageResource(R.drawable.page_indicator_unfocused);
                activity.indicator4.setImageResource(R.drawable.page_indicator_unfocused);
                break;
            case 3:
                activity.indicator4.setImageResource(R.drawable.page_indicator_focused);
                activity.indicator3.setImageResource(R.drawable.page_indicator_unfocused);
                activity.indicator2.setImageResource(R.drawable.page_indicator_unfocused);
                activity.indicator1.setImageResource(R.drawable.page_indicator_unfocused);
                break;
            // Positions above 3 leave all four images as they were.
            default:
                break;
        }
        // currentPage is updated for every position, including those the switch does not handle.
        activity.currentPage = position;
    }

    public void onPageScrollStateChanged(int state) {

    }
}
