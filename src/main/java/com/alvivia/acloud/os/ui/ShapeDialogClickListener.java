/*
 * Dialog button listener that dismisses the dialog and then asks ShapeScreenActivity to run
 * uninstallApp.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class ShapeDialogClickListener implements DialogInterface.OnClickListener {

    final ShapeScreenActivity activity;

    ShapeDialogClickListener(ShapeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.uninstallApp();
    }
}
