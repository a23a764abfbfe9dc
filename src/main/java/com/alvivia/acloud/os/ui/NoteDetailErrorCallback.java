package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Only prints the stack trace, with no message to the user. obj must be an Exception.
 */
class NoteDetailErrorCallback implements ResultCallback {
    final NoteDetailActivity activity;

    NoteDetailErrorCallback(NoteDetailActivity notedetailactivity) {
        activity = notedetailactivity;
    }

    @Override
    public void onResult(Object obj)
    {
        printError((Exception)obj);
    }

    public void printError(Exception exception)
    {
        exception.printStackTrace();
    }
}
