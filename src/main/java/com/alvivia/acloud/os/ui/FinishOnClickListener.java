/*
 * Click handler for a dialog button that closes the dialog and then finishes the whole sign-in
 * activity.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final SignInActivity activity;

    FinishOnClickListener(SignInActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
