/*
 * Cancel button of the handler's duplicate-phone dialog (message 4); it only dismisses the dialog,
 * so messages 3 and 9 are not posted.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class CancelItemManListener implements DialogInterface.OnClickListener {

    final CustomActivityHandler handler;

    CancelItemManListener(CustomActivityHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
