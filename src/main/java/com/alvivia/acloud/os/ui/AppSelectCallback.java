/*
 * Shows a chosen app on the activity's book selector, putting element 1 of the result array in the
 * visible text and element 0 in the tag.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class AppSelectCallback implements ResultCallback {
    final CustomActivity activity;

    AppSelectCallback(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        this.applyApp((String[]) result);
    }

    public void applyApp(String[] book) {
        // An empty array leaves the selector exactly as it was.
        if (!HtmlTextUtils.isEmptyArray(book)) {
            activity.selectBookView.setText(book[1]);
            activity.selectBookView.setTag(book[0]);
        }
    }
}
