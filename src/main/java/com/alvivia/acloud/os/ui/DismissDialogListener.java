/*
 * Dialog button listener that only dismisses the dialog it was clicked in and does nothing else
 * with the activity.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    DismissDialogListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
