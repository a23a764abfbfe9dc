/*
 * Handles the string reply for a member selection sent by SendNoteTask. A reply that isHashTagged
 * recognizes is reported through the fragment's messenger as error 10010. Otherwise the
 * comma-joined ids are stored as the item's owners with flag 0, and the first id is written as the
 * customer's owner.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.dao.CustomerBiz;
import com.alvivia.acloud.os.dao.ReownBiz;
import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class ItemMoveCallback implements StringCallback {
    final SendNoteTask owner;
    private final String ids;
    private final ReownBiz fetcher;
    private final String itemId;

    ItemMoveCallback(SendNoteTask sendNoteTask, String ids, ReownBiz fetcher, String itemId) {
        owner = sendNoteTask;
        this.ids = ids;
        this.fetcher = fetcher;
        this.itemId = itemId;
    }

    @Override
    public void onResult(String data) {
        if (HtmlTextUtils.isHashTagged(data)) {
            owner.host.messenger.sendError(10010, data);
        }else {

            // The fragment sends the main owner first when it is in the selection, so entry 0 is
            // that owner. For example, "9,7,3" makes 9 the owner.
            String[] itemIds = ids.split(",");
            fetcher.saveOwnsLocally(itemId, ids.split(","), 0);

            String mainOwner = itemIds[0];
            CustomerBiz customerStore = new CustomerBiz(this.owner.host.activity);

            customerStore.updateOwner(itemId, mainOwner);
        }
    }
}
