/*
 * Closes NoteContentActivity with RESULT_OK once saving reports back; the result value itself is
 * not used.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;

import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteContentSaveCallback implements ResultCallback {
    final NoteContentActivity activity;

    NoteContentSaveCallback(NoteContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result)
    {
        // result must be a String or null, or the cast throws ClassCastException.
        finishWith((String)result);
    }

    public void finishWith(String result)
    {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
        // The window's decor view is hidden after finish() is requested.
        UiUtils.hideView(activity.getWindow().getDecorView());
    }
}
