/*
 * Finishes a sync request: a hash-tagged server reply is shown as message 10010, and any other
 * reply causes the given key and params to be saved locally through ItemValueBiz.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.ItemValueBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.Map;

class SyncRequestCallback implements StringCallback {

    @Override
    public void onResult(String msg) {
        if(HtmlTextUtils.isHashTagged(msg))
            fragment.listener.showMessage(10010, msg);
        else
            client.saveItem(key, params);
    }

    final AttributeFragment fragment;
    private final ItemValueBiz client;
    private final String key;
    private final Map params;

    SyncRequestCallback(AttributeFragment fragment, ItemValueBiz client, String key, Map params) {
        this.fragment = fragment;
        this.client = client;
        this.key = key;
        this.params = params;
    }
}
