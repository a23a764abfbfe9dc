/*
 * Handles the result of an operation on NoteDetailActivity: a result that
 * HtmlTextUtils.isHashTagged accepts is shown as a message, and any other result reloads the note
 * detail.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class OperationResultCallback implements ResultCallback {
    final NoteDetailActivity activity;

    OperationResultCallback(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        this.onOperationResult((String) result);
    }

    public void onOperationResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            activity.toaster.showMessage(result);
        } else {
            // Only this path refreshes, so a message result leaves the screen as it was.
            activity.loadNoteDetail();
        }
    }
}
