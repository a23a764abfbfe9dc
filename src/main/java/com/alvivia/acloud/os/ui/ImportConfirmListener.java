/*
 * Dialog button handler that passes its item strings to ImportManActivity.importContacts with 1 as
 * the second argument, whichever button index is reported.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class ImportConfirmListener implements DialogInterface.OnClickListener {

    final ImportManActivity activity;
    private final String[] items;

    ImportConfirmListener(ImportManActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.importContacts(items, 1);
    }
}
