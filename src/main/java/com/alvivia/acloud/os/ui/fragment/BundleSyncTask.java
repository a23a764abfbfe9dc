/*
 * Background task that re-parents the host fragment's current item under a tag taken from a
 * Bundle. When a network is available it sends the change through CustomerBiz and lets
 * SyncCheckCallback record the outcome locally; when it is not, it records the change locally at
 * once with the flag set to true.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.os.Bundle;

import com.alvivia.acloud.os.dao.CustomerBiz;

import java.util.concurrent.Callable;

class BundleSyncTask implements Callable {

    final AttributeFragment host;

    BundleSyncTask(AttributeFragment host, Bundle extras) {
        this.host = host;
        this.extras = extras;
    }

    @Override
    public Object call() {
        return syncItems();
    }

    private final Bundle extras;

    public Void syncItems() {
        CustomerBiz api = new CustomerBiz(host.context);
        // Only tags[0] is used, so extras must hold at least one key, and which key comes first
        // follows the keySet's iteration order.
        String[] tags = extras.keySet().toArray(new String[0]);
        String id = host.getItemId();
        if (api.isNetworkAvailable()) {
            api.updateItemColumn(id, "item_parent", tags[0],
                    new SyncCheckCallback(this, api, id, tags));
        } else {
            api.updateParent(id, tags[0], true);
        }
        return null;
    }
}
