package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Keeps the id and name captured at tap time for use when the user confirms.
 */
class DeptSessionConfirmListener implements android.content.DialogInterface.OnClickListener {
    DeptSessionConfirmListener(DeptSessionItemListener owner, String s, String s1) {
        this.owner = owner;
        itemKey = s;
        itemName = s1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        owner.activity.selectDepts(new String[] {
            itemKey, itemName
        });
    }

    final DeptSessionItemListener owner;
    private final String itemKey;
    private final String itemName;
}
