/*
 * A dialog button handler for the wait detail screen: any button, whatever its which value, just
 * closes the dialog.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class WaitDetailDismissDialogListener implements DialogInterface.OnClickListener {

    final WaitDetailActivity activity;

    WaitDetailDismissDialogListener(WaitDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which){
        // Only dismisses; the activity stays open.
        dialog.dismiss();
    }
}
