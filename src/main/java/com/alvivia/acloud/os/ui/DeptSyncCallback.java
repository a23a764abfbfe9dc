/*
 * Handles the server's reply to pushing the second department record. Error text is shown and
 * clears isRename. On success the record is moved locally under its parentId, which DeptSaveTask
 * set to the main department's id.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class DeptSyncCallback implements StringCallback {
    private final ItemDao api;
    private final Owner owner;
    final DeptSaveCallback parentCallback;

    DeptSyncCallback(DeptSaveCallback parentCallback, ItemDao api, Owner owner) {
        this.parentCallback = parentCallback;
        this.api = api;
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            parentCallback.saver.activity.messages.showMessage(result);
            parentCallback.saver.activity.isRename = false;
        } else {
            api.moveItem(owner.itemId, owner.parentId);
        }
    }
}
