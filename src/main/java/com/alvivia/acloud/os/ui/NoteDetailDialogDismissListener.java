/*
 * Cancel button of NoteDetailActivity's unsaved-changes dialog: it only closes the dialog, leaving
 * the screen and its edits as they were.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class NoteDetailDialogDismissListener implements DialogInterface.OnClickListener {
    final NoteDetailActivity activity;

    NoteDetailDialogDismissListener(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
