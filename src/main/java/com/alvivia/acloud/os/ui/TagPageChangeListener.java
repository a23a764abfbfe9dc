/*
 * Slides a cursor image under the tabs as the ViewPager changes page, checks the matching radio
 * button, and records the new page in activity.currentIndex. Target offsets are multiples of one
 * tab step, computed once in the constructor from the activity's cursorOffset and pageWidth, so
 * those fields must be set before this listener is built.
 */
package com.alvivia.acloud.os.ui;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.TranslateAnimation;

import com.alvivia.acloud.os.R;

class TagPageChangeListener implements OnPageChangeListener {

    TagPageChangeListener(TagActivity activity) {
        this.activity = activity;
        // One step is the page width plus the cursor margin on both sides; for example,
        // cursorOffset 20 and pageWidth 100 give steps of 140, 280 and 420.
        offsetOne = activity.cursorOffset * 2 + activity.pageWidth;
        offsetTwo = offsetOne * 2;
        offsetThree = offsetOne * 3;
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        TranslateAnimation animation = null;
        switch (position) {
        case 0:
            if (activity.currentIndex == 1) {
                animation = new TranslateAnimation(offsetOne, 0.0F, 0.0F, 0.0F);
            } else if (activity.currentIndex == 2) {
                animation = new TranslateAnimation(offsetTwo, 0.0F, 0.0F, 0.0F);
            } else if (activity.currentIndex == 3) {
                animation = new TranslateAnimation(offsetThree, 0.0F, 0.0F, 0.0F);
            }
            activity.tabGroup.check(R.id.rbtn1);
            break;

        case 1:
            if (activity.currentIndex == 0) {
                // Leaving page 0 starts the slide at cursorOffset, while returning to page 0 ends
                // it at 0.
                animation = new TranslateAnimation(activity.cursorOffset, offsetOne, 0.0F, 0.0F);
            } else if (activity.currentIndex == 2) {
                animation = new TranslateAnimation(offsetTwo, offsetOne, 0.0F, 0.0F);
            } else if (activity.currentIndex == 3) {
                animation = new TranslateAnimation(offsetThree, offsetOne, 0.0F, 0.0F);
            }
            activity.tabGroup.check(R.id.rbtn2);
            break;
        }
        activity.currentIndex = position;
        // Fill-after keeps the cursor at its end position once the 300 ms slide completes.
        animation.setFillAfter(true);
        animation.setDuration(300L);
        activity.cursorImage.startAnimation(animation);
    }

    final TagActivity activity;
    int offsetOne;
    int offsetTwo;
    int offsetThree;
}
