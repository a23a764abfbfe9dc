/*
 * Moves the cursor under the detail screen's four tabs when the ViewPager changes page, and checks
 * the matching radio button. Tab n sits at x = n × tabOffset. Tab 0 is reached at x 0, but moves
 * away from it start at cursorOffset. Each switch animates from the previous tab's x to the new
 * one, stores the new position in currentTab and plays over 300 ms. Entering tab 3 reloads
 * detailFragment in edit mode, and only moving from tab 3 to tab 2 saves the customer.
 */
package com.alvivia.acloud.os.ui;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.alvivia.acloud.os.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    int tabOffset;
    int tabOffsetDouble;
    int tabOffsetTriple;
    final CustomDetailActivity activity;

    TabPageChangeListener(CustomDetailActivity activity) {
        this.activity = activity;
        // One tab step is the tab width plus the cursor margin on both sides. For example,
        // tabWidth 100 and cursorOffset 20 give 140, 280 and 420.
        tabOffset = activity.tabWidth + activity.cursorOffset * 2;
        tabOffsetDouble = tabOffset * 2;
        tabOffsetTriple = tabOffset * 3;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Animation animation = null;
        Log.e("temp", position + "  " + activity.currentTab);
        switch (position) {
            case 0:
                if (activity.currentTab == 1) {
                    animation = new TranslateAnimation(tabOffset, 0, 0, 0);
                } else if (activity.currentTab == 2) {
                    animation = new TranslateAnimation(tabOffsetDouble, 0, 0, 0);
                } else if (activity.currentTab == 3) {
                    animation = new TranslateAnimation(tabOffsetTriple, 0, 0, 0);
                }
                activity.tabGroup.check(R.id.rbtn_follow);
                break;
            case 1:
                if (activity.currentTab == 0) {
                    animation = new TranslateAnimation(activity.cursorOffset, tabOffset, 0, 0);
                } else if (activity.currentTab == 2) {
                    animation = new TranslateAnimation(tabOffsetDouble, tabOffset, 0, 0);
                } else if (activity.currentTab == 3) {
                    animation = new TranslateAnimation(tabOffsetTriple, tabOffset, 0, 0);
                }
                activity.tabGroup.check(R.id.rbtn_warn);
                break;
            case 2:
                if (activity.currentTab == 1) {
                    animation = new TranslateAnimation(tabOffset, tabOffsetDouble, 0, 0);
                } else if (activity.currentTab == 3) {
                    animation = new TranslateAnimation(tabOffsetTriple, tabOffsetDouble, 0, 0);
                    // Reaching tab 2 from tab 0 or tab 1 does not save; only leaving tab 3 does.
                    activity.saveCustomer();
                }
                // A separate if rather than else-if, but currentTab 0 matches neither earlier
                // branch, so the outcome is the same.
                if (activity.currentTab == 0) {
                    animation = new TranslateAnimation(activity.cursorOffset, tabOffsetDouble, 0, 0);
                }
                activity.tabGroup.check(R.id.rbtn_linkman);
                break;
            case 3:
                if (activity.currentTab == 2) {
                    animation = new TranslateAnimation(tabOffsetDouble, tabOffsetTriple, 0, 0);
                } else if (activity.currentTab == 1) {
                    animation = new TranslateAnimation(tabOffset, tabOffsetTriple, 0, 0);
                } else if (activity.currentTab == 0) {
                    animation = new TranslateAnimation(activity.cursorOffset, tabOffsetTriple, 0, 0);
                }
                activity.tabGroup.check(R.id.rbtn_attribute);
                //进入编辑状态
                activity.detailFragment.reload(true);
                break;
        }
        // Updated before the animation starts, so the next page change measures from this tab.
        activity.currentTab = position;
        //执行动画
        animation.setFillAfter(true);
        animation.setDuration(300);
        activity.cursor.startAnimation(animation);
    }
}
