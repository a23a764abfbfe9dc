/*
 * Closes the group launch activity when the dialog button this is attached to is clicked, whatever
 * button index is passed.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/* package */ class CancelClickListener implements DialogInterface.OnClickListener {
    final GroupLaunchActivity activity;

    CancelClickListener(GroupLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
