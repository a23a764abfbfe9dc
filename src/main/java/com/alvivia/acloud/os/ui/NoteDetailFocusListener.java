/*
 * Switches the window's soft input mode with the watched view's focus: adjust-resize while the
 * view has focus and adjust-pan otherwise. The keyboard state stays hidden in both cases.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.view.WindowManager;

class NoteDetailFocusListener implements android.view.View.OnFocusChangeListener {
    final NoteDetailActivity activity;

    NoteDetailFocusListener(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        if(hasFocus)
        {
            // The adjust flag and the state flag are ORed because they occupy separate bits of the
            // mode.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            return;
        } else
        {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            return;
        }
    }
}
