/*
 * Calls saveGroup on the group launch activity when the dialog button this is attached to is
 * clicked; the button index is ignored.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/* package */ class ConfirmClickListener implements DialogInterface.OnClickListener {
    final GroupLaunchActivity activity;

    ConfirmClickListener(GroupLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveGroup();
    }
}
