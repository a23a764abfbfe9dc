package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Only closes the dialog; the activity stays as it is.
 */
class DialogDismissListener2 implements DialogInterface.OnClickListener {
    final NoteDetailActivity activity;

    DialogDismissListener2(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
