/*
 * Runnable that calls SyncHelper.syncCustomAll with the stored context whenever an executor runs
 * it.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

class ContextTask implements Runnable {
    private final Context context;

    ContextTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        SyncHelper.syncCustomAll(context);
    }
}
