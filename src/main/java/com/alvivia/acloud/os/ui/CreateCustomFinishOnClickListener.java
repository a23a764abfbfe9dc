package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * A dialog button of CreateCustomActivity. The dialog is dismissed before the screen finishes, so
 * it does not outlive the activity's window.
 */
class CreateCustomFinishOnClickListener implements DialogInterface.OnClickListener {

    final CreateCustomActivity activity;

    CreateCustomFinishOnClickListener(CreateCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        activity.finish();
    }

}
