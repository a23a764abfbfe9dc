package com.alvivia.acloud.os.ui;

import android.view.View;

/**
 * Changes the window's soft-input mode when focus changes.
 */
class NoteDetailFocusListener implements android.view.View.OnFocusChangeListener {
    final NoteDetailActivity activity;

    NoteDetailFocusListener(NoteDetailActivity notedetailactivity) {
        activity = notedetailactivity;
    }

    @Override
    public void onFocusChange(View view, boolean flag)
    {
        // 18 and 34 share the state bits (2) of WindowManager.LayoutParams and differ only in the
        // adjust bits: 16 with focus, 32 without.
        if(flag)
        {
            activity.getWindow().setSoftInputMode(18);
            return;
        } else
        {
            activity.getWindow().setSoftInputMode(34);
            return;
        }
    }
}
