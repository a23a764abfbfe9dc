/*
 * Handles a failure while loading the dialog's data. It prints the exception's localized message
 * to standard output and shows the generic unknown-error message, leaving the dialog open.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ExamineLoadErrorCallback implements ResultCallback {

    final ExamineDialogActivity activity;

    ExamineLoadErrorCallback(final ExamineDialogActivity activity) {
        this.activity = activity;
    }

    public void handleLoadError(final Exception exception) {
        System.out.println("loadLocalData----------"
                + exception.getLocalizedMessage());
        activity.messenger.showMessage(R.string.error_unknow);
    }

    @Override
    public void onResult(Object result) {
        this.handleLoadError((Exception) result);
    }

}
