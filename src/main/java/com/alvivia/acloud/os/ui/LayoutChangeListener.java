package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.ScreenUtils;
import com.alvivia.acloud.os.ui.control.OnViewBoundsListener;

class LayoutChangeListener implements OnViewBoundsListener {

    final CreateCustomActivity activity;

    LayoutChangeListener(CreateCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBoundsChanged(int left, int top, int right, int bottom) {
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        // Both bounds are exclusive. On a 1800 px screen the flag is set only for 600 < top < 1440.
        if (top > screenHeight / 3 && top < screenHeight * 4 / 5) {
            activity.exitPending = true;
        }
    }

}
