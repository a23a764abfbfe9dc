package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Only prints the stack trace, with no message to the user. result must be an Exception.
 */
class NoteDetailErrorCallback implements ResultCallback {
    final NoteDetailActivity activity;

    NoteDetailErrorCallback(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result)
    {
        printError((Exception)result);
    }

    public void printError(Exception exception)
    {
        exception.printStackTrace();
    }
}
