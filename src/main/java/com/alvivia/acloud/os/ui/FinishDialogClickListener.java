/*
 * Dialog button handler that dismisses the dialog and then finishes the VisitActivity it was built
 * with, whichever button was pressed.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class FinishDialogClickListener implements android.content.DialogInterface.OnClickListener {

    FinishDialogClickListener(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }

    final VisitActivity activity;
}
