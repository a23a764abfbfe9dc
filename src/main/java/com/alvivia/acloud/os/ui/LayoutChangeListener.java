package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.ScreenUtils;
import com.alvivia.acloud.os.ui.control.OnViewBoundsListener;

class LayoutChangeListener implements OnViewBoundsListener {

    final CreateCustomActivity activity;

    LayoutChangeListener(CreateCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBoundsChanged(int l, int t, int r, int b) {
        int h = ScreenUtils.getScreenHeight(activity);
        // Both bounds are exclusive. On a 1800 px screen the flag is set only for 600 < t < 1440.
        if (t > h / 3 && t < h * 4 / 5) {
            activity.exitPending = true;
        }
    }

}
