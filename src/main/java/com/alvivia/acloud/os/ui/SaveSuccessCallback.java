/*
 * Success callback that sets RESULT_OK with no data and finishes the activity.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SaveSuccessCallback implements ResultCallback {

    final CreateCustomActivity activity;

    SaveSuccessCallback(CreateCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final Object object) {
        // The result is cast to Void, so it must be null.
        onSaveSuccess((Void) object);
    }

    public void onSaveSuccess(final Void result) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
