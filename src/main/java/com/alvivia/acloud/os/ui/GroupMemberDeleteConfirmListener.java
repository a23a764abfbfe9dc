/*
 * Reaches the activity through the owning DeleteMemberClickListener; confirming calls only
 * reloadData, and no delete request is made in this class.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Confirm button: dismisses the dialog, then reloads the activity's data.
 */
class GroupMemberDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    GroupMemberDeleteConfirmListener(DeleteMemberClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.activity.reloadData();
    }

    final DeleteMemberClickListener owner;
}
