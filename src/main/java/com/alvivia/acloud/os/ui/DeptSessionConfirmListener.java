/*
 * Dialog button listener that passes the department key and name captured at construction to
 * selectDepts as a two-element array, whichever button index it receives.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class DeptSessionConfirmListener implements android.content.DialogInterface.OnClickListener {
    DeptSessionConfirmListener(DeptSessionItemListener owner, String itemKey, String itemName) {
        this.owner = owner;
        this.itemKey = itemKey;
        this.itemName = itemName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The order is key first, then name, matching the direct selection in
        // DeptSessionItemListener.
        owner.activity.selectDepts(new String[] {
            itemKey, itemName
        });
    }

    final DeptSessionItemListener owner;
    private final String itemKey;
    private final String itemName;
}
