/*
 * Dismisses a dialog when the back key is first pressed.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/* package */ class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    final ImportManActivity activity;

    BackKeyDismissListener(ImportManActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A repeat count of 0 limits this to the first key event, so holding back does not call
        // dismiss again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dialog.dismiss();
        }
        // Returning false leaves the key event unconsumed, so the dialog's default key handling
        // still runs.
        return false;
    }
}
