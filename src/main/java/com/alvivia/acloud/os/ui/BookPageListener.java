/*
 * Slides the tab cursor of BookActivity when the ViewPager settles on a page, and checks the
 * matching tab button. The constructor derives the pixel length of one tab step from the
 * activity's offset and cursorWidth, so both must be set before it runs. onPageSelected reads the
 * previous pageIndex to choose where the animation starts, then overwrites it with the new page.
 */
package com.alvivia.acloud.os.ui;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.alvivia.acloud.os.R;

class BookPageListener implements ViewPager.OnPageChangeListener {

    final BookActivity activity;
    int offsetOne;
    int offsetTwo;
    int offsetThree;

    BookPageListener(BookActivity activity) {
        this.activity = activity;
        // One tab step is the margin on both sides of the cursor plus its width; for example
        // offset 20 and cursorWidth 100 give steps of 140, 280 and 420.
        offsetOne = activity.offset * 2 + activity.cursorWidth;
        offsetTwo = offsetOne * 2;
        offsetThree = offsetOne * 3;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The start x comes from the page being left and the end x from the page selected: page 0
        // slides back to 0, page 1 to offsetOne.
        Animation animation = null;
        switch (position) {
            case 0:
                if (activity.pageIndex == 1)
                    animation = new TranslateAnimation(offsetOne, 0, 0, 0);
                else if (activity.pageIndex == 2)
                    animation = new TranslateAnimation(offsetTwo, 0, 0, 0);
                else if (activity.pageIndex == 3)
                    animation = new TranslateAnimation(offsetThree, 0, 0, 0);
                activity.tabGroup.check(R.id.rbtn1);
                break;
            case 1:
                if (activity.pageIndex == 0)
                    animation = new TranslateAnimation(activity.offset, offsetOne,
                            0, 0);
                else if (activity.pageIndex == 2)
                    animation = new TranslateAnimation(offsetTwo, offsetOne, 0, 0);
                else if (activity.pageIndex == 3)
                    animation = new TranslateAnimation(offsetThree, offsetOne, 0, 0);
                activity.tabGroup.check(R.id.rbtn2);
                break;

            default:
                break;
        }
        // Stored only after the start point is chosen, so the next selection animates from this
        // page.
        activity.pageIndex = position;
        // setFillAfter keeps the cursor at its end position once the 300 ms slide finishes,
        // because the animation alone does not move the view.
        animation.setFillAfter(true);
        animation.setDuration(300);
        activity.cursor.startAnimation(animation);
    }
}
