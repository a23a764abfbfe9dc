/*
 * Failure callback for saving: posts message 10005 to the activity's messenger and prints the
 * stack trace; the activity stays open.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SaveErrorCallback implements ResultCallback {

    final CreateCustomActivity activity;

    SaveErrorCallback(CreateCustomActivity activity) {
        this.activity = activity;
    }

    public void onSaveError(final Exception e) {
        activity.messenger.sendEmptyMessage(10005);
        e.printStackTrace();
    }

    @Override
    public void onResult(final Object object) {
        onSaveError((Exception) object);
    }

}
