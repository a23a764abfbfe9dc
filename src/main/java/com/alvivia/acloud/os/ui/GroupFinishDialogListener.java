/*
 * Dialog button handler that closes MultiselectGroupActivity, whichever button index it receives.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * 处理完成结束动作
 *
 */
class GroupFinishDialogListener implements DialogInterface.OnClickListener {

    final MultiselectGroupActivity activity;

    GroupFinishDialogListener(MultiselectGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
