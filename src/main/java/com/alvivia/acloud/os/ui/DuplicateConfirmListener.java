/*
 * Confirm button of the duplicate-customer dialog: sets itemDup to 4, where a passed check sets 1,
 * then continues the save the same way a passed check does.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;
import android.os.Message;

class DuplicateConfirmListener implements DialogInterface.OnClickListener {

    final CustomActivityHandler handler;

    DuplicateConfirmListener(CustomActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The flag is set before posting, so the step run for message 3 or 7 reads 4.
        handler.activity.customer.itemDup = 4;

        if (handler.activity.linkMan == null) {
            handler.activity.handler.sendEmptyMessage(3);
        } else {
            // the handler reads the link man's id and phone from the message
            Message msg = new Message();
            msg.what = 7;
            msg.obj = new String[]{handler.activity.linkMan.itemId, handler.activity.linkMan.itemMobi};
            handler.activity.handler.sendMessage(msg);
        }
    }

}
