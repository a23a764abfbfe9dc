/*
 * Dialog button handler that finishes the AccessActivity; the dialog and the button index are
 * ignored.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener{
    final AccessActivity activity;

    FinishActivityClickListener(AccessActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
