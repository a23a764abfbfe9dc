/*
 * Shows a failure as message code 10010 through the fragment's listener, using the exception's
 * message; the result passed in must be an Exception or the cast fails.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ErrorMessageCallback implements ResultCallback {

    @Override
    public void onResult(Object result) {
        showError((Exception)result);
    }

    public void showError(Exception e) {
        fragment.listener.showMessage(10010, e.getMessage());
    }

    final AttributeFragment fragment;

    ErrorMessageCallback(AttributeFragment fragment) {
        this.fragment = fragment;
    }
}
