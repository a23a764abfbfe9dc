/*
 * Cancel button of the handler's duplicate-customer dialog (message 5); it only dismisses the
 * dialog, so no save message is posted.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final CustomActivityHandler handler;

    CancelDialogListener(CustomActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
