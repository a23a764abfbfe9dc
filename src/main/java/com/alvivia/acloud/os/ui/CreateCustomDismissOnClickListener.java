package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * A dialog button of CreateCustomActivity that only dismisses the dialog, leaving the user on the
 * create screen with what was entered.
 */
class CreateCustomDismissOnClickListener implements DialogInterface.OnClickListener {

    final CreateCustomActivity activity;

    CreateCustomDismissOnClickListener(CreateCustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
