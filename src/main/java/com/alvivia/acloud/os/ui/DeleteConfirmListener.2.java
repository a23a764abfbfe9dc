package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;
import android.view.View;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final NoteActivity activity;
    private final View anchor;

    DeleteConfirmListener(NoteActivity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Dismisses the dialog first, then exits using the anchor view given at construction.
        dialogInterface.dismiss();
        NoteActivity.exitNote(activity, this.anchor);
    }
}
