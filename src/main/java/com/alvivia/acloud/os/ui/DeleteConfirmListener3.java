package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Confirm button: dismisses the dialog, then reloads the activity's data.
 */
class DeleteConfirmListener3 implements android.content.DialogInterface.OnClickListener {
    DeleteConfirmListener3(DeleteMemberClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.reloadData();
    }

    final DeleteMemberClickListener owner;
}
