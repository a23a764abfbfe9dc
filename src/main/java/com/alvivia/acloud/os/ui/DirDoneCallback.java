/*
 * Closes the folder screen with RESULT_OK once the save flow has set isEditMode true; a failure
 * clears the flag, and the screen then stays open.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DirDoneCallback implements ResultCallback {
    final NewDirActivity activity;

    DirDoneCallback(NewDirActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (activity.isEditMode) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
