/*
 * Reports a failed contact load for ImportManActivity by showing the not_linkman_or_no_auth toast
 * through its messageHandler and printing the stack trace; LinkmanListCallback shows the same
 * message for an empty result.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class LinkmanErrorCallback implements ResultCallback<Exception> {

    final ImportManActivity activity;

    LinkmanErrorCallback(ImportManActivity activity) {
        this.activity = activity;
    }

    public void onLoadError(Exception exception) {
        activity.messageHandler.showToast(R.string.not_linkman_or_no_auth);
        exception.printStackTrace();
    }

    @Override
    public void onResult(Exception result) {
        onLoadError(result);
    }
}
