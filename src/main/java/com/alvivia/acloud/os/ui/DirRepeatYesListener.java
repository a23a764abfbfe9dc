/*
 * Accepts a repeated folder name: it dismisses the confirmation dialog and then saves through the
 * handler's activity.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class DirRepeatYesListener implements DialogInterface.OnClickListener {
    final DirMessageHandler handler;

    DirRepeatYesListener(DirMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.save();
    }
}
