package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Cancel button: only dismisses the dialog and leaves the selection unchanged.
 */
class DeleteCancelListener2 implements android.content.DialogInterface.OnClickListener {
    DeleteCancelListener2(DeleteMemberClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final DeleteMemberClickListener owner;
}
