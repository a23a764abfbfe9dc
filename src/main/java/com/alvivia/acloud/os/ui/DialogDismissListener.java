/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the stored activity and
 * the button index are not used.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final NoteActivity activity;

    DialogDismissListener(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
