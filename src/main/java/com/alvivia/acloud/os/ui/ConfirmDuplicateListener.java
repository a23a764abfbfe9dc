/*
 * Handles "save anyway" for a duplicate customer name by setting itemDup to 4, then routes the
 * save onward the same way a status-1 name check does.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;
import android.os.Message;

class ConfirmDuplicateListener implements DialogInterface.OnClickListener {
    final CustomActivitySaveHandler handler;


    ConfirmDuplicateListener(CustomActivitySaveHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        //客户重复时确认仍然保存
        handler.activity.customer.itemDup = 4;
        //有联系人时先验证联系人电话
        if (handler.activity.linkMan == null) {
            handler.sendEmptyMessage(3);
        } else {
            // Message 7 carries the contact's id and mobile as a two-element array, in that order.
            Message msg = new Message();
            msg.what = 7;
            msg.obj = new String[]{handler.activity.linkMan.itemId, handler.activity.linkMan.itemMobi};
            handler.sendMessage(msg);
        }
    }
}
