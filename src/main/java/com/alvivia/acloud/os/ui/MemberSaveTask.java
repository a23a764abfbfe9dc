/*
 * Saves the member selection for the current item, as a Callable run under the activity's progress
 * dialog. When offline, it only reports a network error. With owner "B32", an empty selection
 * deletes the existing owns; any other selection is sent as an id list with MemberSaveCallback.
 * For other owners, it finds the item's current owner, moves that owner to the head of the list
 * and sends the list with MemberReplaceCallback. Success is reported through the activity's
 * multiSelect flag, which MemberSaveFinishCallback checks.
 */
package com.alvivia.acloud.os.ui;

import android.text.TextUtils;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

import java.util.Arrays;
import java.util.concurrent.Callable;

class MemberSaveTask implements Callable {
    final MemberConfirmListener parent;

    MemberSaveTask(MemberConfirmListener parent) {
        this.parent = parent;
    }

    public Void runSave() {
        ReownBiz biz = new ReownBiz(SelectMemberActivity.appContext);
        String itemId = parent.activity.getCurrentKey();
        if (!biz.isNetworkAvailable()) {
            parent.activity.multiSelect = false;
            parent.activity.toaster.show(R.string.error_network);
        } else {
            String owner = parent.activity.getIntent().getStringExtra("_owner");
            boolean canHaveNull = "B32".equals(owner);
            if (canHaveNull) {
                // Owns are deleted only when members existed before. An empty selection with an
                // empty memberMap falls to the else branch and sends an empty id string.
                if (parent.activity.selectedMembers.isEmpty() && !parent.activity.memberMap.isEmpty()) {
                    String result = biz.deleteItemOwns(new String[]{itemId});
                    if (HtmlTextUtils.isHashTagged(result)) {
                        parent.activity.multiSelect = false;
                        parent.activity.toaster.show(result);
                    } else {
                        parent.activity.multiSelect = true;
                        biz.deleteNoteOwns(itemId);
                    }
                } else {
                    // Ids are joined with commas in the map's key order, for example "a,b".
                    String value = TextUtils.join(",", parent.activity.selectedMembers.keySet());
                    biz.setItemOwnOnServer(value, itemId, new MemberSaveCallback(this, biz, itemId));
                }
            } else {
                NoteBiz noteBiz = new NoteBiz(SelectMemberActivity.appContext);
                CustomerBiz customerBiz = new CustomerBiz(SelectMemberActivity.appContext);
                // The owner is looked up among notes first and among customers only when the note
                // lookup is blank.
                String ownerId = noteBiz.resolveOwnerId(itemId);
                if (HtmlTextUtils.isBlank(ownerId)) {
                    ownerId = customerBiz.resolveOwnerId(itemId);
                }
                String value = TextUtils.join(",", parent.activity.selectedMembers.keySet());
                // keep the current owner at the head of the list
                String[] ids = (String[]) parent.activity.selectedMembers.keySet().toArray(new String[0]);
                if (Arrays.asList(ids).contains(ownerId)) {
                    // Example: ownerId "b" and value "a,b,c" give the other ids "a,c", so value becomes
                    // "b,a,c".
                    StringBuilder newValue = new StringBuilder(ownerId);
                    for (String id : ids) {
                        if (!ownerId.equals(id)) {
                            newValue.append(",").append(id);
                        }
                    }
                    value = newValue.toString();
                } else {
                    // MemberConfirmListener starts this task with an empty selection only when the
                    // owner is "B32", so the array has at least one id here. That first id becomes
                    // the new owner, and value keeps the map's key order.
                    ownerId = ((String[]) parent.activity.selectedMembers.keySet().toArray(new String[0]))[0];
                }
                biz.setItemOwnOnServer(value, itemId, new MemberReplaceCallback(this, biz, itemId, ownerId, noteBiz, customerBiz));
            }
        }

        // The result is a Void placeholder; outcomes are reported through multiSelect and the
        // toaster.
        return null;
    }

    @Override
    public Object call() {
        return runSave();
    }
}
