/*
 * Error-only handler for fetchItemOwns in LoadUserNamesTask. A reply flagged by isHashTagged is
 * shown as error 10010 on the task's fragment, and other replies are ignored because the task
 * reads the stored rows itself.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * String callback for user names error
 */
class UserNamesErrorCallback implements StringCallback {

    final LoadUserNamesTask task;

    UserNamesErrorCallback(LoadUserNamesTask loadUserNamesTask) {
        this.task = loadUserNamesTask;
    }

    @Override
    public void onResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            task.fragment.notifier.showError(10010, result);
        }
    }
}
