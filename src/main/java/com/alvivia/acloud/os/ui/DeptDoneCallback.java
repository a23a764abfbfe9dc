/*
 * Runs when a department save finishes; only if a successful save set isRename true does it return
 * RESULT_OK and close, otherwise the screen stays open.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DeptDoneCallback implements ResultCallback {
    final NewDeptActivity activity;

    DeptDoneCallback(NewDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        if (activity.isRename) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
