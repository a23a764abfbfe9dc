/*
 * Dismisses the repeated-name confirmation dialog without saving, leaving the screen open so the
 * name can be changed.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class DirRepeatNoListener implements DialogInterface.OnClickListener {
    final DirMessageHandler handler;

    DirRepeatNoListener(DirMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
