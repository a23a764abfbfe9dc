/*
 * Handles the server reply to a member save when an owner must remain. A hash-tagged reply is
 * treated as a failure: multiSelect is cleared, so MemberSaveFinishCallback keeps the screen open,
 * and the reply is shown. Any other reply stores the selected members locally with flag 0 and
 * moves the note and customer ownership of the item to replacementId.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class MemberReplaceCallback implements StringCallback {
    final MemberSaveTask parent;
    private final ReownBiz dao;
    private final String key;
    private final String replacementId;
    private final NoteBiz noteDao;
    private final CustomerBiz customDao;

    MemberReplaceCallback(MemberSaveTask parent, ReownBiz biz, String itemId, String replacementId, NoteBiz noteBiz, CustomerBiz customBiz) {
        this.parent = parent;
        dao = biz;
        key = itemId;
        this.replacementId = replacementId;
        noteDao = noteBiz;
        customDao = customBiz;
    }

    @Override
    public void onResult(String result) {
        if (HtmlTextUtils.isHashTagged(result)) {
            parent.parent.activity.multiSelect = false;
            parent.parent.activity.toaster.show(result);
        } else {
            parent.parent.activity.multiSelect = true;
            dao.saveItemOwnMap(key, parent.parent.activity.selectedMembers, 0);
            noteDao.changeOwner(key, replacementId);
            customDao.updateOwner(key, replacementId);
        }
    }
}
