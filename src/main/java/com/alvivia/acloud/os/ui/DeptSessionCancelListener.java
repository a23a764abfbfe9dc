/*
 * Dialog button listener that finishes the owner's activity, whichever button index it receives.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class DeptSessionCancelListener implements android.content.DialogInterface.OnClickListener {
    DeptSessionCancelListener(DeptSessionItemListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.activity.finish();
    }

    final DeptSessionItemListener owner;
}
