/*
 * Animates the tab cursor for 300 ms and checks the matching radio button when the pager selects
 * page 0, 1 or 2. The offsets are the x positions of the tabs, each a multiple of one tab step.
 * The animation starts from the position of the previously selected page, held in
 * activity.pageIndex, and ends at the new page.
 */
package com.alvivia.acloud.os.ui;

import android.support.v4.view.ViewPager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.alvivia.acloud.os.R;

class ExamineTabPageListener implements ViewPager.OnPageChangeListener {

    final ExamineListActivity activity;

    int offset1;

    int offset2;

    int offset3;

    ExamineTabPageListener(final ExamineListActivity listActivity) {
        activity = listActivity;
        // One tab step is the tab width plus the cursor's offset on both sides. E.g. tabWidth 100
        // and cursorOffset 20 give offset1 140, offset2 280 and offset3 420.
        offset1 = activity.cursorOffset * 2 + activity.tabWidth;
        offset2 = offset1 * 2;
        offset3 = offset1 * 3;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetWidth) {
    }

    @Override
    public void onPageSelected(int position) {
        Animation animation = null;
        switch (position) {
            case 0:
                if (activity.pageIndex == 1) {
                    animation = new TranslateAnimation(offset1, 0, 0, 0);
                } else if (activity.pageIndex == 2) {
                    animation = new TranslateAnimation(offset2, 0, 0, 0);
                } else if (activity.pageIndex == 3) {
                    animation = new TranslateAnimation(offset3, 0, 0, 0);
                }
                activity.tabGroup.check(R.id.rbtn1);
                break;
            case 1:
                if (activity.pageIndex == 0) {
                    // From page 0 the start is cursorOffset rather than 0, matching where the
                    // cursor rests on the first tab.
                    animation = new TranslateAnimation(activity.cursorOffset,
                            offset1, 0, 0);
                } else if (activity.pageIndex == 2) {
                    animation = new TranslateAnimation(offset2, offset1, 0, 0);
                } else if (activity.pageIndex == 3) {
                    animation = new TranslateAnimation(offset3, offset1, 0, 0);
                }
                activity.tabGroup.check(R.id.rbtn2);
                break;
            case 2:
                if (activity.pageIndex == 1) {
                    animation = new TranslateAnimation(offset1, offset2, 0, 0);
                } else if (activity.pageIndex == 3) {
                    animation = new TranslateAnimation(offset3, offset2, 0, 0);
                }
                // This check follows the two above and supplies the animation for a move from page
                // 0.
                if (activity.pageIndex == 0) {
                    animation = new TranslateAnimation(activity.cursorOffset,
                            offset2, 0, 0);
                }
                activity.tabGroup.check(R.id.rbtn3);
                break;
        }
        // pageIndex is updated only after the switch, because every case reads the old value to
        // pick the start position.
        activity.pageIndex = position;
        // setFillAfter keeps the cursor drawn at the end position after the animation stops, since
        // a view animation does not move the view itself.
        animation.setFillAfter(true);
        animation.setDuration(300);
        activity.cursor.startAnimation(animation);
    }

}
