/*
 * Failure callback for sign-in background tasks that shows the exception's message to the user.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SyncFailureCallback implements ResultCallback {
    final SignInActivity activity;

    SyncFailureCallback(SignInActivity owner) {
        activity = owner;
    }

    public void showErrorMessage(Exception e) {
        activity.notifier.show(e.getMessage());
    }

    @Override
    public void onResult(Object result) {
        // The result is cast to Exception, so callers must pass one. Its message text is shown as
        // is.
        showErrorMessage((Exception) result);
    }
}
