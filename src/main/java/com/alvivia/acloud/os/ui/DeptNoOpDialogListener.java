/*
 * Dialog button handler for the department screen that does nothing, so the dialog only closes.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * 不处理部门动作
 *
 */
class DeptNoOpDialogListener implements DialogInterface.OnClickListener {

    final MultiselectDeptActivity activity;

    DeptNoOpDialogListener(MultiselectDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // NOOP
    }

}
