/*
 * Reply handler for BundleSyncTask's server update: it always stores the first tag as the item's
 * parent locally, passing true when HtmlTextUtils.isHashTagged accepts the reply and false
 * otherwise.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class SyncCheckCallback implements StringCallback {

    final BundleSyncTask parent;
    private final CustomerBiz api;
    private final String id;
    private final String[] tags;

    SyncCheckCallback(BundleSyncTask parent, CustomerBiz api, String id, String[] tags) {
        this.parent = parent;
        this.api = api;
        this.id = id;
        this.tags = tags;
    }

    @Override
    public void onResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            api.updateParent(id, tags[0], true);
        } else {
            api.updateParent(id, tags[0], false);
        }
    }
}
