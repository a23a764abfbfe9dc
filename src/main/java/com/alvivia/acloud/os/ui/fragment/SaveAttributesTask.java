/*
 * Saves a new parent for the list fragment's dataId, using the first key of the result bundle as
 * the parent. Online, it sends the change to the server through updateItemColumn on "item_parent"
 * and lets SyncCallback write it locally. Offline, it writes the parent locally with the flag
 * true. It returns null because nothing is produced.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.os.Bundle;

import com.alvivia.acloud.os.dao.CustomerBiz;

import java.util.concurrent.Callable;

class SaveAttributesTask implements Callable {
    final CustomListFragment fragment;
    private final Bundle extras;

    SaveAttributesTask(CustomListFragment customListFragment, Bundle bundle) {
        fragment = customListFragment;
        extras = bundle;
    }

    public Void saveAttributes() {
        CustomerBiz dao = new CustomerBiz(fragment.appContext);
        // The fragment starts this task only for non-empty bundles, so keys[0] exists.
        String[] keys = extras.keySet().toArray(new String[]{});
        if (dao.isNetworkAvailable()) {
            dao.updateItemColumn(fragment.dataId, "item_parent",
                    keys[0], new SyncCallback(this, dao, keys));
        } else {
            dao.updateParent(fragment.dataId, keys[0], true);
        }
        return null;
    }

    @Override
    public Object call() {
        return saveAttributes();
    }
}
