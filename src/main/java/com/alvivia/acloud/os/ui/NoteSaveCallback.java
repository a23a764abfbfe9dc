/*
 * Receives the server body queried by NoteSaveCallable and shows it through the activity's
 * textCallback only when isHashTagged accepts it; any other result is dropped.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class NoteSaveCallback implements StringCallback {
    final NoteSaveCallable parent;

    NoteSaveCallback(NoteSaveCallable parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            parent.activity.textCallback.showText(result);
        }
    }
}
