/*
 * Confirm button of a NoteActivity exit dialog: it closes the dialog and then calls exitNote with
 * the view given at construction.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;
import android.view.View;

class NoteExitConfirmListener implements DialogInterface.OnClickListener {
    final NoteActivity activity;
    private final View anchor;

    NoteExitConfirmListener(NoteActivity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The anchor passed to the constructor is handed on unchanged.
        activity.exitNote(this.anchor);
    }
}
