/*
 * Receives the text result of a tag fetch. Only when HtmlTextUtils.isHashTagged accepts it does it
 * pass the text to the activity's UI handler as an error with what-code 10010.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class TagLoadMessageCallback implements StringCallback {

    final TagLoadTask task;

    TagLoadMessageCallback(TagLoadTask task) {
        this.task = task;
    }

    @Override
    public void onResult(String message) {
        if (HtmlTextUtils.isHashTagged(message)) {
            task.activity.uiHandler.showError(10010, message);
        }
    }
}
