/*
 * Confirm button of the duplicate-phone dialog: sets the link man's itemManDup to 4 and posts 3
 * then 9 to continue the save.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class OverwriteItemManListener implements DialogInterface.OnClickListener {

    final CustomActivityHandler handler;

    OverwriteItemManListener(CustomActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // activity.linkMan must be non-null.
        handler.activity.linkMan.itemManDup = 4;

        //check pass
        handler.activity.handler.sendEmptyMessage(3);
        handler.activity.handler.sendEmptyMessage(9);
    }

}
