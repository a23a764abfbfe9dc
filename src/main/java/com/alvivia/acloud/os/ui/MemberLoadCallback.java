/*
 * Receives the text result of a member fetch. Only when HtmlTextUtils.isHashTagged accepts it does
 * it pass the text to the member activity's UI handler with what-code 10010.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class MemberLoadCallback implements StringCallback {

    final MemberLoadTask loader;

    MemberLoadCallback(MemberLoadTask loader) {
        this.loader = loader;
    }

    @Override
    public void onResult(String message) {
        if (HtmlTextUtils.isHashTagged(message)) {
            loader.activity.uiHandler.showMessageWithWhat(10010, message);
        }
    }
}
