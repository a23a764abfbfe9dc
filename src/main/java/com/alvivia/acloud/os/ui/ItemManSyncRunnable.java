/*
 * Runnable queued by CustomSaveTask that syncs link men through SyncHelper for the single id it
 * holds, using the save task's activity.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.SyncHelper;

class ItemManSyncRunnable implements Runnable {

    final CustomSaveTask owner;

    private final String itemId;

    ItemManSyncRunnable(CustomSaveTask owner, String itemId) {
        this.owner = owner;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        SyncHelper.syncLinkmen(owner.activity, new String[]{itemId});
    }

}
