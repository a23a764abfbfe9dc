package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Ignores the save result and closes the screen with RESULT_OK (-1), hiding the root view as it
 * goes.
 */
class NoteContentSaveCallback implements ResultCallback {
    final NoteContentActivity activity;

    NoteContentSaveCallback(NoteContentActivity notecontentactivity) {
        activity = notecontentactivity;
    }

    @Override
    public void onResult(Object obj)
    {
        finishWith((String)obj);
    }

    public void finishWith(String s)
    {
        activity.setResult(-1);
        activity.finish();
        UiUtils.hideView(activity.getWindow().getDecorView());
    }
}
