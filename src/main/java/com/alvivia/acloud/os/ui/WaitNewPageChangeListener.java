/*
 * Moves the tab cursor under the pager with a 300 ms translate animation and checks the radio
 * button that matches the selected page. Each offset is one tab step, twice the cursor margin plus
 * the cursor width; with margin 10 and width 100, the offsets are 120, 240 and 360. An animation
 * starts from the offset of the page in activity.currentPage and ends at the offset of the new
 * page. Leaving page 0 starts from cursorOffset itself, while returning to page 0 ends at 0.
 * currentPage is updated before the animation starts, so the next selection reads the page just
 * chosen as its origin.
 */
package com.alvivia.acloud.os.ui;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.alvivia.acloud.os.R;

/**
 * 切换页时的处理
 */
class WaitNewPageChangeListener implements ViewPager.OnPageChangeListener {

    final WaitNewActivity activity;
    /**
     * Positions of pages 1 to 3 relative to page 0, fixed at construction from the activity's
     * cursor values at that time.
     */
    int offsetX1 = 0;
    int offsetX2 = 0;
    int offsetX3 = 0;

    WaitNewPageChangeListener(WaitNewActivity activity){
        this.activity = activity;
        this.offsetX1 = activity.cursorOffset*2 + activity.cursorWidth;
        this.offsetX2 = offsetX1*2;
        this.offsetX3 = offsetX1*3;
    }

    @Override
    public void onPageScrollStateChanged(int state){}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){}

    @Override
    public void onPageSelected(int position) {
        Animation animation = null;
        switch (position) {
            case 0:
                if (activity.currentPage == 1) {
                    animation = new TranslateAnimation(this.offsetX1, 0, 0, 0);
                } else if (activity.currentPage == 2) {
                    animation = new TranslateAnimation(this.offsetX2, 0, 0, 0);
                } else if (activity.currentPage == 3) {
                    animation = new TranslateAnimation(this.offsetX3, 0, 0, 0);
                }
                activity.timeGroup.check(R.id.rbtn_past_time);
                break;
            case 1:
                if (activity.currentPage == 0) {
                    animation = new TranslateAnimation(activity.cursorOffset, this.offsetX1, 0, 0);
                } else if (activity.currentPage == 2) {
                    animation = new TranslateAnimation(this.offsetX2, this.offsetX1, 0, 0);
                } else if (activity.currentPage == 3) {
                    animation = new TranslateAnimation(this.offsetX3, this.offsetX1, 0, 0);
                }
                activity.timeGroup.check(R.id.rbtn_today_time);
                break;
            case 2:
                if (activity.currentPage == 1) {
                    animation = new TranslateAnimation(this.offsetX1, this.offsetX2, 0, 0);
                } else if (activity.currentPage == 3) {
                    animation = new TranslateAnimation(this.offsetX3, this.offsetX2, 0, 0);
                }
                // Coming from page 0 starts at cursorOffset instead of 0, matching the start used
                // for the other targets when leaving page 0.
                if (activity.currentPage == 0) {
                    animation = new TranslateAnimation(activity.cursorOffset, this.offsetX2, 0, 0);
                }
                activity.timeGroup.check(R.id.rbtn_future_time);
                break;
            case 3:
                if (activity.currentPage == 2) {
                    animation = new TranslateAnimation(this.offsetX2, this.offsetX3, 0, 0);
                } else if (activity.currentPage == 1) {
                    animation = new TranslateAnimation(this.offsetX1, this.offsetX3, 0, 0);
                } else if (activity.currentPage == 0) {
                    animation = new TranslateAnimation(activity.cursorOffset, this.offsetX3, 0, 0);
                }
                activity.timeGroup.check(R.id.rbtn_complate_time);
                break;

            default:
                break;
        }
        activity.currentPage = position;
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);
        activity.cursorView.startAnimation(animation);
    }
}
