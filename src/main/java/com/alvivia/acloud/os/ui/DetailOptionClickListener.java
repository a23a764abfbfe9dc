/*
 * Handles the row chosen in the sel_open dialog that DetailOptionsDialogRunnable shows, acting on
 * the url and text that runnable passes in.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;
import android.widget.AdapterView;

import com.alvivia.acloud.os.utils.DialogUtils;

class DetailOptionClickListener implements AdapterView.OnItemClickListener {
    final DetailOptionsDialogRunnable parent;

    private final String text;

    private final String url;

    DetailOptionClickListener(DetailOptionsDialogRunnable parent, String url, String text) {
        this.parent = parent;
        this.url = url;
        this.text = text;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 opens url with DialogUtils.openFile, position 1 passes text to
        // openAttachment, and any other position does nothing. The field is written as this.parent
        // because the method's parent parameter shadows it.
        switch (position) {
        case 0:
            DialogUtils.openFile(this.parent.host.activity, url);
            break;
        case 1:
            this.parent.host.activity.openAttachment(text);
            break;
        default:
            break;
        }
    }
}
