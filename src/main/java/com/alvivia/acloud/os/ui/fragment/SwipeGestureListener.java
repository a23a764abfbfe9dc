/*
 * Turns horizontal flings on the wait screen into date navigation. The day calendar moves one day
 * and the week view moves seven days, starting from the date kept as the tag on the matching arrow
 * view. Flings shorter than 80 pixels, slower than 150 pixels per second, or made while neither
 * layout is visible go to the default handler.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alvivia.acloud.os.utils.DateUtils;
import com.alvivia.acloud.os.utils.UiUtils;

class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WaitFragment fragment;

    SwipeGestureListener(WaitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // A finger moving left, where start x minus end x is above 80, moves forward from the
        // right arrow's tag by 1 or 7 days.
        if (e1.getX() - e2.getX() > 80.0F
                && Math.abs(velocityX) > 150.0F) {
            if (UiUtils.isVisible(fragment.calendarLayout)) {
                String date = fragment.calendarRightArrow.getTag().toString();
                date = DateUtils.addDays(date, 1);
                fragment.loadDay(date, false);
            } else if (UiUtils.isVisible(fragment.weekLayout)) {
                String date = fragment.rightArrow.getTag().toString();
                date = DateUtils.addDays(date, 7);
                fragment.loadWeekView(date, false);
            } else {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        }
        else if (e2.getX() - e1.getX() > 80.0F
                && Math.abs(velocityX) > 150.0F) {
            if (UiUtils.isVisible(fragment.calendarLayout)) {
                String date = fragment.calendarLeftArrow.getTag().toString();
                date = DateUtils.addDays(date, -1);
                fragment.loadDay(date, false);
            } else if (UiUtils.isVisible(fragment.weekLayout)) {
                String date = fragment.leftArrow.getTag().toString();
                date = DateUtils.addDays(date, -7);
                fragment.loadWeekView(date, false);
            } else {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        } else {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        // Handled flings return false, so the event is not reported as consumed.
        return false;
    }
}
