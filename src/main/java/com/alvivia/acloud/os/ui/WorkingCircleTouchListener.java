/*
 * On any touch, hides the bottom comment bar and calls UiUtils.showKeyboard; returning false lets
 * the touched view keep handling the event.
 */
package com.alvivia.acloud.os.ui;

import android.view.MotionEvent;
import android.view.View;

import com.alvivia.acloud.os.utils.UiUtils;

class WorkingCircleTouchListener implements View.OnTouchListener {
    final WorkingCircleActivity activity;

    WorkingCircleTouchListener(WorkingCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        UiUtils.hideView(activity.bottomLayout);
        UiUtils.showKeyboard(activity);
        return false;
    }
}
