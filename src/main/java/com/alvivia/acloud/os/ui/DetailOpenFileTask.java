/*
 * Opens a stored URL through DialogUtils.openFile, using the activity reached through the host
 * object.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.DialogUtils;

class DetailOpenFileTask implements Runnable {
    final DetailActivity$NoteInfoJavaScript host;

    private final String url;

    DetailOpenFileTask(DetailActivity$NoteInfoJavaScript host, String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public void run() {
        DialogUtils.openFile(host.activity, url);
    }
}
