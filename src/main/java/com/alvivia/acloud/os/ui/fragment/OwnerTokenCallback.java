/*
 * Continues a new-owner save after insertUser. A flagged reply clears changed and shows error
 * 10010. Any other reply is the new user's token, which is stored on the owner before the
 * fragment's saveOwnerOrg continues the save; changed records the outcome that FinishCallback
 * reads.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * OwnerTokenCallback - token callback for owner save
 */
class OwnerTokenCallback implements StringCallback {

    final SaveOwnerTask saveTask;

    OwnerTokenCallback(SaveOwnerTask saveOwnerTask, Owner owner, ItemDao ownerConn) {
        this.saveTask = saveOwnerTask;
        this.owner = owner;
        this.ownerApi = ownerConn;
    }

    @Override
    public void onResult(String itemToken) {
        if (HtmlTextUtils.isHashTagged(itemToken)) {
            saveTask.fragment.changed = false;
            saveTask.fragment.notifier.showError(10010, itemToken);
        } else {
            saveTask.fragment.changed = true;
            owner.itemToken = itemToken;
            saveTask.fragment.saveOwnerOrg(ownerApi, owner);
        }
    }

    private final Owner owner;
    private final ItemDao ownerApi;
}
