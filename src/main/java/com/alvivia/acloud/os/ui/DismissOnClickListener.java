/*
 * Click handler for a dialog button that only closes the dialog, without finishing the sign-in
 * activity.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    final SignInActivity activity;

    DismissOnClickListener(SignInActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
