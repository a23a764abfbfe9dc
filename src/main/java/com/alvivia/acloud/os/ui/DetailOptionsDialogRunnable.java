/*
 * Shows a dialog listing R.array.sel_open. The chosen position, together with the stored url and
 * text, goes to DetailOptionClickListener.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UiUtils;

class DetailOptionsDialogRunnable implements Runnable {
    final DetailActivity$NoteInfoJavaScript host;

    private final String text;

    private final String url;

    DetailOptionsDialogRunnable(DetailActivity$NoteInfoJavaScript host, String url, String text) {
        this.host = host;
        this.url = url;
        this.text = text;
    }

    @Override
    public void run() {
        UiUtils.createResourceDialog(host.activity, R.array.sel_open, new DetailOptionClickListener(this, url, text)).show();
    }
}
