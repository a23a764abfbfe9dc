/*
 * Acts on the result of submitting an approval from the examine dialog. Success hands RESULT_OK
 * back to the caller and closes the dialog; failure leaves it open.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 提交的回调
 */
class ExamineAgreeResultCallback implements ResultCallback {

    final ExamineDialogActivity activity;

    ExamineAgreeResultCallback(final ExamineDialogActivity activity) {
        this.activity = activity;
    }

    public void handleResult(final Boolean result) {
        if (result) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            // Re-enabling agreeButton lets the user submit again after a failed attempt.
            activity.agreeButton.setEnabled(true);
        }
    }

    @Override
    public void onResult(Object result) {
        this.handleResult((Boolean) result);
    }

}
