/*
 * Ends CustomActivity once the save task reports completion: onResult unwraps the Void result,
 * then onFinished sets RESULT_OK and closes the screen.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class CustomSaveFinishCallback implements ResultCallback {

    final CustomActivity activity;

    CustomSaveFinishCallback(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final Object data) {
        // This is only a cast; a Void value can only be null.
        final Void result = (Void) data;
        onFinished(result);
    }

    /**
     * Returns RESULT_OK without data to the caller of CustomActivity, then closes it.
     */
    public void onFinished(final Void result) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
