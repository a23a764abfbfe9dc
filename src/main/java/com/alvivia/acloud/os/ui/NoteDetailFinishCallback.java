/*
 * Closes the detail activity when a task finishes. The result is cast to Void, so it must be null.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteDetailFinishCallback implements ResultCallback {
    final NoteDetailActivity activity;

    NoteDetailFinishCallback(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result)
    {
        onDone((Void)result);
    }

    public void onDone(Void result)
    {
        activity.finish();
    }
}
