/*
 * Finishes an item removal once the server answers the remove request, which ItemRemoveTask sends.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class ItemRemoveCallback implements StringCallback {
    private final ItemDao repo;
    private final String  itemPath;
    final  ItemRemoveTask task;

    ItemRemoveCallback(ItemRemoveTask task, ItemDao repo, String itemPath) {
        this.task = task;
        this.repo = repo;
        this.itemPath = itemPath;
    }

    @Override
    public void onResult(String remoteResult) {
        // A hash-tagged reply is shown to the user as error 10010 and the local row is left as it
        // is; any other reply marks the item at the stored path as deleted.
        if (HtmlTextUtils.isHashTagged(remoteResult)) {
            task.fragment.toaster.showError(10010, remoteResult);
        } else {
            repo.markItemDeleted(itemPath);
        }
    }
}
