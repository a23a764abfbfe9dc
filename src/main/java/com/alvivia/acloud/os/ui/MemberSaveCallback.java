/*
 * Handles the server reply when an empty owner list is allowed. A hash-tagged reply clears
 * multiSelect and is shown as a toast. Anything else sets multiSelect and saves selectedMembers
 * for the item locally with flag 0.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class MemberSaveCallback implements StringCallback {
    final MemberSaveTask parent;
    private final ReownBiz dao;
    private final String key;

    MemberSaveCallback(MemberSaveTask parent, ReownBiz biz, String itemId) {
        this.parent = parent;
        dao = biz;
        key = itemId;
    }

    @Override
    public void onResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            parent.parent.activity.multiSelect = false;
            parent.parent.activity.toaster.show(result);
        } else {
            parent.parent.activity.multiSelect = true;
            dao.saveItemOwnMap(key, parent.parent.activity.selectedMembers, 0);
        }
    }
}
