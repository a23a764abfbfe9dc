package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class DismissDialogClickListener2 implements android.content.DialogInterface.OnClickListener {

    DismissDialogClickListener2(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog. The activity stays open, unlike with FinishDialogClickListener.
        dialog.dismiss();
    }

    final VisitActivity activity;
}
