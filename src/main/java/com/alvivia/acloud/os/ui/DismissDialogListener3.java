package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Closes the dialog only; the activity stays open.
 */
class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final CustomActivity activity;


    DismissDialogListener3(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
