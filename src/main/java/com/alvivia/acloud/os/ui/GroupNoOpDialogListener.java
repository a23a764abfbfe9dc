/*
 * Dialog button handler for the group screen that does nothing, so the dialog only closes.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * 不处理小组动作
 *
 */
class GroupNoOpDialogListener implements DialogInterface.OnClickListener {

    final MultiselectGroupActivity activity;

    GroupNoOpDialogListener(MultiselectGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // NOOP
    }

}
