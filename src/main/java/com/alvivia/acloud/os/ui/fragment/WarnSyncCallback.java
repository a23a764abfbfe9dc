/*
 * Receives the server reply to a warn fetch: a hash-tagged reply clears loadCountPending and is
 * shown as message 10010, and any other reply sets it so the loader takes the DAO's totalCount.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class WarnSyncCallback implements StringCallback {

    @Override
    public void onResult(String msg) {
        if(HtmlTextUtils.isHashTagged(msg)) {
            loader.fragment.loadCountPending = false;
            loader.fragment.listener.showMessage(10010, msg);
        }else {
            loader.fragment.loadCountPending = true;
        }
    }

    final WarnCursorLoader loader;

    WarnSyncCallback(WarnCursorLoader loader) {
        this.loader = loader;
    }
}
