/*
 * Accepts a duplicate contact phone by setting itemManDup to 4, then sends message 3 to continue
 * saving. This requires linkMan to be non-null.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class ConfirmPhoneDuplicateListener implements DialogInterface.OnClickListener {
    final CustomActivitySaveHandler handler;

    ConfirmPhoneDuplicateListener(CustomActivitySaveHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        handler.activity.linkMan.itemManDup = 4;
        handler.sendEmptyMessage(3);
    }
}
