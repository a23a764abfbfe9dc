/*
 * Shows a failure's message as a toast on the add-friend screen; the result passed in must be an
 * Exception or the cast fails.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/* package */ class AddFriendErrorCallback implements ResultCallback {
    final AddFriendActivity activity;

    AddFriendErrorCallback(AddFriendActivity activity) {
        this.activity = activity;
    }

    public void showError(Exception ex) {
        activity.toaster.show(ex.getMessage());
    }

    @Override
    public void onResult(Object result) {
        showError((Exception) result);
    }
}
