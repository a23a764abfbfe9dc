/*
 * Dialog button that just closes the dialog and keeps the activity open, letting the user carry on
 * editing.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class DismissDialogOnlyListener implements DialogInterface.OnClickListener {
    final CustomActivity activity;

    DismissDialogOnlyListener(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
