/*
 * Sets the delivered string as titleView's text and the tag given at construction, so text and tag
 * change together; the result must be a String or the cast fails.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteTextCallback implements ResultCallback {
    final NoteActivity activity;
    private final String tag;

    NoteTextCallback(NoteActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void onResult(Object data) {
        showText((String) data);
    }

    public void showText(String data) {
        activity.titleView.setText(data);
        activity.titleView.setTag(tag);
    }
}
