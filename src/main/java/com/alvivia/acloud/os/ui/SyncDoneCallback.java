/*
 * Runs after a sign submit finishes and closes the sign-in screen only when the submit flow set
 * shouldFinish.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SyncDoneCallback implements ResultCallback {
    final SignInActivity activity;

    SyncDoneCallback(SignInActivity owner) {
        activity = owner;
    }

    @Override
    public void onResult(Object result) {
        onSyncDone((Void) result);
    }

    public void onSyncDone(Void result) {
        // shouldFinish is false after every failed or skipped submit, so the user can correct the
        // record and try again.
        if (activity.shouldFinish) {
            activity.finish();
        }
    }
}
