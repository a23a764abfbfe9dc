/*
 * Receives the server reply requested in FieldFragment.readFieldValues. It forwards the reply to
 * the message listener under code 10010 only when it is hash-tagged, and ignores other replies.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class NoteSaveMessageCallback implements StringCallback {

    final FieldFragment fragment;

    NoteSaveMessageCallback(FieldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final String errorMessage) {
        if (HtmlTextUtils.isHashTagged(errorMessage)) {
            fragment.messageListener.onMessage(10010, errorMessage);
        }
    }
}
