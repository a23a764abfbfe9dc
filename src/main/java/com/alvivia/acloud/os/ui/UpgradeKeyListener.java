/*
 * Back key handler for the upgrade prompt, which acts the same as cancel.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

class UpgradeKeyListener implements DialogInterface.OnKeyListener {

    final LauncherBaseActivity activity;

    UpgradeKeyListener(LauncherBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the first key-up of Back counts, so one press fires once, not on key down or on
        // repeats.
        if (keyCode == KeyEvent.KEYCODE_BACK &&
                event.getAction() == KeyEvent.ACTION_UP &&
                event.getRepeatCount() == 0) {
            dialog.dismiss();
            activity.loginInBackground();
        }
        // Returning false leaves the event to the dialog's default handling as well.
        return false;
    }

}
