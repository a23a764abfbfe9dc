/*
 * Dialog button tied to a CustomActivity; a click dismisses the given DialogInterface and sends no
 * message to the save handler, so no save step follows.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Closes the dialog only; the activity stays open.
 */
class CustomDismissDialogListener implements DialogInterface.OnClickListener {
    final CustomActivity activity;


    CustomDismissDialogListener(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
