/*
 * Passes a stored text to DetailActivity.openAttachment, reaching the activity through the host
 * object's activity field.
 */
package com.alvivia.acloud.os.ui;

class DetailActionRunnable implements Runnable {
    final DetailActivity$NoteInfoJavaScript host;

    private final String text;

    DetailActionRunnable(DetailActivity$NoteInfoJavaScript host, String text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public void run() {
        host.activity.openAttachment(text);
    }
}
