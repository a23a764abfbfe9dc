package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.control.OnViewBoundsListener;
import com.alvivia.acloud.os.utils.ScreenUtils;

/**
 * Sets pendingSave when the second bound lies strictly inside the middle band of the screen. With
 * a 1920px screen that is 640 < j < 1536.
 */
class NoteDetailScrollListener implements OnViewBoundsListener {
    final NoteDetailActivity activity;

    NoteDetailScrollListener(NoteDetailActivity notedetailactivity) {
        activity = notedetailactivity;
    }

    @Override
    public void onBoundsChanged(int i, int j, int k, int l)
    {
        int i1 = ScreenUtils.getScreenHeight(activity);
        // Integer division. (i1 * 4) / 5 is computed before dividing, so 1920 gives 1536.
        if(j > i1 / 3 && j < (i1 * 4) / 5)
            activity.pendingSave = true;
    }
}
