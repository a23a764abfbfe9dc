/*
 * Failure callback for the account sync that still sends the user into the main screen instead of
 * stopping on an error.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SyncErrorCallback implements ResultCallback {
    final ShapeScreenActivity activity;

    SyncErrorCallback(ShapeScreenActivity owner) {
        activity = owner;
    }

    public void onFailure(Exception e) {
        activity.stateHandler.enterMain();
    }

    @Override
    public void onResult(Object result) {
        // The result must be an Exception, and the exception itself is ignored.
        onFailure((Exception) result);
    }
}
