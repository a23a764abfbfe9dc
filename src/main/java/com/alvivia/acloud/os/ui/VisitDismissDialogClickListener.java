/*
 * Dialog button handler that closes its dialog, whichever button was pressed.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class VisitDismissDialogClickListener implements android.content.DialogInterface.OnClickListener {

    VisitDismissDialogClickListener(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final VisitActivity activity;
}
