/*
 * Handles the server reply to an owner update for one item: a hash-tagged reply is shown as
 * message 10010, and any other reply leads to the owner ids being saved locally.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class DeptSyncCallback implements StringCallback {

    @Override
    public void onResult(String result) {
        if(HtmlTextUtils.isHashTagged(result)) {
            task.fragment.listener.showMessage(10010, result);
        } else{
            // Separators are normalized first so that the comma split gives one entry per owner
            // id.
            String normalized = HtmlTextUtils.normalizeSeparators(ownerIds);
            String items[] = normalized.split(",");
            client.saveOwnsLocally(itemId, items, 0);
        }
    }

    final DeptSaveTask task;
    private final String ownerIds;
    private final ReownBiz client;
    private final String itemId;

    DeptSyncCallback(DeptSaveTask task, String ownerIds, ReownBiz client, String itemId) {
        this.task = task;
        this.ownerIds = ownerIds;
        this.client = client;
        this.itemId = itemId;
    }
}
