/*
 * Dialog button that dismisses the dialog and then finishes the whole edit activity, leaving the
 * screen without saving anything.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class DismissAndFinishDialogListener implements DialogInterface.OnClickListener {
    final CustomActivity activity;

    DismissAndFinishDialogListener(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
