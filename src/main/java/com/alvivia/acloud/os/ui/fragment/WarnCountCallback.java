/*
 * Receives the server reply of the month fetch. A tagged message is reported through handleError
 * with code 10010 and leaves needsReset false. Any other reply sets needsReset, so
 * MonthCursorQuery then applies the total count.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class WarnCountCallback implements StringCallback {
    final MonthCursorQuery parent;

    WarnCountCallback(MonthCursorQuery parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(String msg) {
        boolean isError = HtmlTextUtils.isHashTagged(msg);
        if (isError == true) {
            parent.fragment.needsReset = false;
            parent.fragment.listener.handleError(10010, msg);
        } else {
            parent.fragment.needsReset = true;
        }
    }
}
