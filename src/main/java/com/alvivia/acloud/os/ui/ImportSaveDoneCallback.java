/*
 * Runs once the import save finishes: shows the keyboard on the real host activity, then returns
 * RESULT_OK and closes the import screen.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;

import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ImportSaveDoneCallback implements ResultCallback {

    final ImportSaveClickListener listener;

    ImportSaveDoneCallback(ImportSaveClickListener listener) {
        this.listener = listener;
    }

    public void onDone(Void result) {
        UiUtils.showKeyboard(listener.activity.getActualActivity());
        // setResult comes before finish so the result reaches the caller.
        listener.activity.setResult(Activity.RESULT_OK);
        listener.activity.finish();
    }

    @Override
    public void onResult(Object result) {
        onDone((Void) result);
    }
}
