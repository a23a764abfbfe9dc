/*
 * Removes an item as a background callable, in two remote steps. First it sets the user status at
 * the path to 0. If that reply is not hash-tagged, it asks the server to remove the items at the
 * path and passes the answer to ItemRemoveCallback. A hash-tagged reply stops the removal with
 * error 10010, and with no network only a network message is shown.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.concurrent.Callable;

/**
 * Removes item from local and server on background thread.
 */
class ItemRemoveTask implements Callable<Void> {
    /**
     * Left package-visible because ItemRemoveCallback reaches the fragment's toaster through this
     * field.
     */
    final  MemberListFragment fragment;
    private final String      itemPath;

    ItemRemoveTask(MemberListFragment fragment, String itemPath) {
        this.fragment = fragment;
        this.itemPath = itemPath;
    }

    @Override
    public Void call() {
        ItemDao repo = new ItemDao(fragment.context);
        if (repo.isNetworkAvailable()) {
            String remoteResult = repo.setUserStatus(itemPath, 0);
            if (HtmlTextUtils.isHashTagged(remoteResult)) {
                fragment.toaster.showError(10010, remoteResult);
            } else {
                repo.removeItems(itemPath, new ItemRemoveCallback(this, repo, itemPath));
            }
        } else {
            fragment.toaster.showMessage(R.string.error_network);
        }
        return null;
    }

}
