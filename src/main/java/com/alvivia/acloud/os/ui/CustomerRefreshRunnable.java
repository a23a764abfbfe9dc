/*
 * Uploads one saved customer through SyncHelper.uploadCustom. SaveCustomerTask queues it on
 * BackgroundExecutor when the network is available, passing itself for its activity.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.SyncHelper;

class CustomerRefreshRunnable implements Runnable {
    private final String itemId;
    final SaveCustomerTask owner;

    CustomerRefreshRunnable(SaveCustomerTask owner, String itemId) {
        this.owner = owner;
        this.itemId = itemId;
    }

    @Override
    public void run() {
        SyncHelper.uploadCustom(owner.activity, itemId);
    }
}
