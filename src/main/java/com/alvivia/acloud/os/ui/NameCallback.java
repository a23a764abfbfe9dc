/*
 * Result callback that casts the delivered object to a String and passes it to the activity's
 * setContent; a non-String result throws ClassCastException.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NameCallback implements ResultCallback {
    final NoteActivity activity;

    NameCallback(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        applyName((String) data);
    }

    public void applyName(String data) {
        activity.setContent(data);
    }
}
