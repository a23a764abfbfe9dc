/*
 * Handles the server's reply to a department change. A hash-tagged reply is shown as error 10010
 * through the task host's toaster. Any other reply updates the local item's root parent and
 * department name.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class OwnerDeptSaveCallback implements StringCallback {
    private final ItemDao repo;
    private final Owner owner;
    final  OwnerSaveTask task;

    OwnerDeptSaveCallback(OwnerSaveTask task, ItemDao repo, Owner owner) {
        this.task = task;
        this.repo = repo;
        this.owner = owner;
    }

    @Override
    public void onResult(String remoteError) {
        // The local row changes only after a reply that is not hash-tagged.
        if (HtmlTextUtils.isHashTagged(remoteError)) {
            task.host.toaster.showError(10010, remoteError);
        } else {
            repo.updateItemRootParent(owner.itemId, owner.parentId, owner.itemDept);
        }
    }
}
