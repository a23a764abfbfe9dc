package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Ends the detail screen once the background work completes. The result value is ignored.
 */
class NoteDetailFinishCallback implements ResultCallback {
    final NoteDetailActivity activity;

    NoteDetailFinishCallback(NoteDetailActivity notedetailactivity) {
        activity = notedetailactivity;
    }

    @Override
    public void onResult(Object obj)
    {
        onDone((Void)obj);
    }

    public void onDone(Void void1)
    {
        activity.finish();
    }
}
