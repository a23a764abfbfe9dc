/*
 * Cancel button of the forward confirmation. It closes MyGroupListActivity without forwarding.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * 取消转发事件处理
 *
 */
class SendCancelListener implements DialogInterface.OnClickListener {

    final MyGroupItemClickListener parent;

    SendCancelListener(MyGroupItemClickListener listener) {
        this.parent = listener;
    }

    /*
     * (non-Javadoc)
     * @see android.content.DialogInterface$OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.finish();
    }
}
