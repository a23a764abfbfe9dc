/*
 * Handles the string result of a comment submission. A result that HtmlTextUtils.isHashTagged
 * accepts is shown as a toast and the typed text is left in place. Otherwise the input is reset
 * and the comment list is shown.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DetailInputCallback implements ResultCallback {
    final DetailActivity activity;

    DetailInputCallback(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        clearInput((String) result);
    }

    public void clearInput(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            activity.toaster.showToast(result);
        } else {
            activity.commentInput.setText("");
            // The tag is cleared along with the text so no value stored on the input carries over
            // to the next comment. Then the count is updated, the list is shown and the keyboard
            // is hidden.
            activity.commentInput.setTag("");
            activity.updateCommentCount(true);
            UiUtils.showView(activity.contentList);
            UiUtils.hideKeyboard(activity);
        }
    }
}
