/*
 * Receives an Exception as a plain Object, re-enables the agreeButton that
 * ExamineActionClickListener disabled, and shows the exception's message to the user.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ExamineErrorHandler implements ResultCallback {

    final ExamineDialogActivity activity;

    ExamineErrorHandler(final ExamineDialogActivity activity) {
        this.activity = activity;
    }

    public void handleError(final Exception exception) {
        activity.agreeButton.setEnabled(true);
        activity.messenger.showMessage("##" + exception.getMessage());
    }

    @Override
    public void onResult(Object result) {
        // The cast throws ClassCastException if anything other than an Exception is delivered.
        this.handleError((Exception) result);
    }

}
