/*
 * Dismisses the dialog and nothing else; unlike the confirm listener, it sets no flag and sends
 * the save handler no message.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class CancelPhoneDialogListener implements DialogInterface.OnClickListener {
    final CustomActivitySaveHandler handler;

    CancelPhoneDialogListener(CustomActivitySaveHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
