/*
 * Dialog button listener that only dismisses its dialog. It stores the DeleteMemberClickListener
 * it is given in owner.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class GroupMemberDeleteCancelListener implements android.content.DialogInterface.OnClickListener {
    GroupMemberDeleteCancelListener(DeleteMemberClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final DeleteMemberClickListener owner;
}
