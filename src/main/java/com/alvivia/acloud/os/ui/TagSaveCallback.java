/*
 * Handles a tag save result: hash-tagged text is an error and the screen stays open, while any
 * other result returns RESULT_OK and closes.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class TagSaveCallback implements ResultCallback {
    final NewTagActivity activity;

    TagSaveCallback(NewTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        String result = (String) data;
        if (HtmlTextUtils.isHashTagged(result)) {
            // Error text containing this phrase is replaced by the local tag_alike_name message;
            // other errors are shown as they were received.
            if (result.contains("不允许重复")) {
                activity.messages.showMessage(R.string.tag_alike_name);
            } else {
                activity.messages.showMessage(result);
            }
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
