/*
 * Runnable that, when run, builds a NoteBiz from the stored context and calls queryNoteBodies with
 * the stored ids and null.
 */
package com.alvivia.acloud.os.dao;

import android.content.Context;

class ItemUpdateTask implements Runnable {
    private final Context context;
    private final String[] ids;

    ItemUpdateTask(Context context, String[] ids) {
        this.context = context;
        this.ids = ids;
    }

    @Override
    public void run() {
        NoteBiz noteBiz = new NoteBiz(context);
        noteBiz.queryNoteBodies(ids, null);
    }
}
