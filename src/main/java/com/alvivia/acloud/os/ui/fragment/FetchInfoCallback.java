/*
 * Handles the server reply to the user-number fetch started by FetchInfoTask. A reply flagged by
 * isHashTagged is shown as error 10010. Any other reply becomes the edit fragment's itemId.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * String callback for fetched info
 */
class FetchInfoCallback implements StringCallback {

    final FetchInfoTask task;

    FetchInfoCallback(FetchInfoTask fetchInfoTask) {
        this.task = fetchInfoTask;
    }

    @Override
    public void onResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            task.fragment.notifier.showError(10010, result);
        } else {
            task.fragment.itemId = result;
        }
    }
}
