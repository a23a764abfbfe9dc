/*
 * Runnable queued by CustomBuildTask that uploads one customer, by item id, through SyncHelper
 * with the build task's activity.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.SyncHelper;

class CustomSyncRunnable implements Runnable {

    final CustomBuildTask owner;

    private final String itemId;

    CustomSyncRunnable(CustomBuildTask owner, String itemId) {
        this.owner = owner;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        SyncHelper.uploadCustom(owner.activity, itemId);
    }

}
