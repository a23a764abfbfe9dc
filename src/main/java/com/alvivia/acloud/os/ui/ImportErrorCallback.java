/*
 * Shows a failed import's exception message as a toast on the import screen; the result must be an
 * Exception or the cast fails.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/* package */ class ImportErrorCallback implements ResultCallback {
    final ImportManActivity activity;

    ImportErrorCallback(ImportManActivity activity) {
        this.activity = activity;
    }

    public void showImportError(Exception ex) {
        activity.toaster.show(ex.getMessage());
    }

    @Override
    public void onResult(Object result) {
        showImportError((Exception) result);
    }
}
