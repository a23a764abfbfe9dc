package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class DeptSaveCallback implements StringCallback {
    private final Owner owner;
    private final Owner childOwner;
    private final String parentId;
    private final ItemDao api;
    final DeptSaveTask saver;

    DeptSaveCallback(DeptSaveTask saver, String parentId, ItemDao api, Owner owner, Owner childOwner) {
        this.saver = saver;
        this.parentId = parentId;
        this.api = api;
        this.owner = owner;
        this.childOwner = childOwner;
    }

    /**
     * On success, isRename becomes true so DeptDoneCallback can close the screen. A blank parentId
     * stores owner locally (saveOwner) and then pushes the second record, if one exists. Otherwise
     * only renameItem runs.
     */
    @Override
    public void onResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            saver.activity.isRename = false;
            saver.activity.messages.showMessage(result);
            return;
        }
        saver.activity.isRename = true;
        if (TextUtils.isEmpty(parentId)) {
            api.saveOwner(owner);
            if (childOwner != null) {
                DeptSyncCallback callback = new DeptSyncCallback(this, api, childOwner);
                api.updateOwnerRemote(childOwner, callback);
            }
        } else {
            api.renameItem(owner.itemId, owner.itemName);
        }
    }
}
