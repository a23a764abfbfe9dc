/*
 * Final step of a server save for MemberEditFragment. A reply flagged by isHashTagged clears
 * changed and shows error 10010. Otherwise the owner is written locally, a broadcast announces the
 * change, changed is set, and any pending department change is saved. For a newly created owner it
 * also sets fileName to the new id and sets the user's status to 1.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.Context;
import android.content.Intent;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.ItemDao;
import com.alvivia.acloud.os.models.Owner;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

/**
 * String callback for the owner save result: stores the owner locally,
 * broadcasts the change and saves the department change if needed.
 */
class SaveResultCallback implements StringCallback {

    final MemberEditFragment fragment;
    private final ItemDao ownerApi;
    private final Owner owner;

    SaveResultCallback(MemberEditFragment memberEditFragment, ItemDao ownerConn, Owner owner) {
        this.fragment = memberEditFragment;
        this.ownerApi = ownerConn;
        this.owner = owner;
    }

    @Override
    public void onResult(String resultId) {
        if (HtmlTextUtils.isHashTagged(resultId)) {
            fragment.changed = false;
            fragment.notifier.showError(10010, resultId);
        } else {
            // The local write happens only after the server reply passes the check.
            ownerApi.saveOwner(owner);
            // Sent through the fragment's appContext with this fixed action, so any receiver
            // registered for it is notified.
            Intent intent = new Intent("android.alvivia.discover.receiver");
            Context ctx = fragment.appContext;
            ctx.sendBroadcast(intent);
            fragment.changed = true;
            String idArg = fragment.getArguments().getString("_itemId");
            // A blank _itemId identifies a new owner.
            if (HtmlTextUtils.isBlank(idArg)) {
                fragment.fileName = owner.itemId;
                ownerApi.setUserStatus(owner.itemId, 1);
            }
            try {
                // Exceptions from saveDeptChange are printed and swallowed, so changed stays true
                // even if that step fails.
                if (fragment.selectedDeptIds != null) {
                    fragment.saveDeptChange();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
