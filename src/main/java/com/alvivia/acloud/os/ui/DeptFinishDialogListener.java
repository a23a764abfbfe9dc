/*
 * Dialog button handler that closes MultiselectDeptActivity, whichever button index it receives.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * 处理部门完成结束动作
 *
 */
class DeptFinishDialogListener implements DialogInterface.OnClickListener {

    final MultiselectDeptActivity activity;

    DeptFinishDialogListener(MultiselectDeptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
