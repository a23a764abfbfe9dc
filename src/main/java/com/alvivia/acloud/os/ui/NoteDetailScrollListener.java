package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.control.OnViewBoundsListener;
import com.alvivia.acloud.os.utils.ScreenUtils;

/**
 * Sets pendingSave when the second bound lies strictly inside the middle band of the screen. With
 * a 1920px screen that is 640 < height < 1536.
 */
class NoteDetailScrollListener implements OnViewBoundsListener {
    final NoteDetailActivity activity;

    NoteDetailScrollListener(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBoundsChanged(int width, int height, int oldWidth, int oldHeight)
    {
        int screenHeight = ScreenUtils.getScreenHeight(activity);
        // Integer division. (screenHeight * 4) / 5 is computed before dividing, so 1920 gives 1536.
        if(height > screenHeight / 3 && height < (screenHeight * 4) / 5)
            activity.pendingSave = true;
    }
}
