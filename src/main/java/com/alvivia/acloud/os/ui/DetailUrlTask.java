/*
 * Returns a two-entry array used to build the web page URL. Index 0 is the session id from
 * TemplateStore and index 1 is the model path for itemId; DetailWebLoadCallback reads them in that
 * order.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.TemplateStore;

import java.util.concurrent.Callable;

class DetailUrlTask implements Callable {
    final DetailActivity activity;

    private final String itemId;

    DetailUrlTask(DetailActivity activity, String itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    public String[] loadConfig() {
        TemplateStore ts = new TemplateStore(DetailActivity.appContext);
        return new String[] { ts.getSessionId(), ts.getModelPath(itemId) };
    }

    @Override
    public Object call() {
        return loadConfig();
    }
}
