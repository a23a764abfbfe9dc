/*
 * Click handler for a dialog button that closes the dialog and then finishes the sign-in activity.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final SignInActivity activity;

    ExitDialogClickListener(SignInActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
