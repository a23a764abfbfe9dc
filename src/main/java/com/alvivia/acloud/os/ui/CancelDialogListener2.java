package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Dismissing without sending a message ends the save chain.
 */
class CancelDialogListener2 implements DialogInterface.OnClickListener {
    final CustomActivityHandler2 handler;

    CancelDialogListener2(CustomActivityHandler2 handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
