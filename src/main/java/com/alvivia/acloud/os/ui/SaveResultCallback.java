/*
 * Handles the save result. A string accepted by isHashTagged is shown through textCallback and the
 * activity stays open. Any other result sets RESULT_OK and finishes the activity.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class SaveResultCallback implements ResultCallback {
    final NoteActivity activity;

    SaveResultCallback(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        handleResult((String) data);
    }

    public void handleResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            activity.textCallback.showText(result);
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
