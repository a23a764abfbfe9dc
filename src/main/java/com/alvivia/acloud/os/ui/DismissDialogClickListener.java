/*
 * Click handler for a dialog button that only closes the dialog and leaves the sign-in activity
 * open.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
    final SignInActivity activity;

    DismissDialogClickListener(SignInActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
