/*
 * Works the same as ImportConfirmListener except that it passes 0 rather than 1 as importContacts'
 * second argument; the clicked button index is ignored.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class ImportSkipListener implements DialogInterface.OnClickListener {

    final ImportManActivity activity;
    private final String[] items;

    ImportSkipListener(ImportManActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.importContacts(items, 0);
    }
}
