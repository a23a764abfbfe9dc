package com.alvivia.acloud.os.dao;

import android.content.Context;

/**
 * Runs fetchItemOwns for the given ids off the caller's thread.
 */
class ItemPullTask implements Runnable {
    private final Context context;
    private final String[] ids;

    ItemPullTask(Context context, String[] ids) {
        this.context = context;
        this.ids = ids;
    }

    @Override
    public void run() {
        SyncHelper.fetchItemOwns(context, ids);
    }
}
