/*
 * Receives the server reply to a wait-list fetch: a hash-tagged reply clears needsReset and is
 * shown as message 10010, and any other reply sets needsReset so the loader then updates the load
 * count.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class WaitSyncCallback implements StringCallback {

    @Override
    public void onResult(String msg) {
        if(HtmlTextUtils.isHashTagged(msg)) {
            loader.fragment.needsReset = false;
            loader.fragment.listener.showMessage(10010, msg);
        }else {
            loader.fragment.needsReset = true;
        }
    }

    final WaitCursorLoader loader;

    WaitSyncCallback(WaitCursorLoader loader) {
        this.loader = loader;
    }
}
