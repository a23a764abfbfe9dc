/*
 * Confirm button of the forward confirmation. It opens the group chat for the id and name pair
 * chosen in MyGroupItemClickListener.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * 确认转发事件处理
 *
 */
class SendConfirmListener implements DialogInterface.OnClickListener {

    final MyGroupItemClickListener parent;

    private final String[] items;

    SendConfirmListener(MyGroupItemClickListener listener, String[] items) {
        this.parent = listener;
        this.items = items;
    }

    /*
     * (non-Javadoc)
     * @see android.content.DialogInterface$OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The array keeps MyGroupItemClickListener's order, with the id first and the name second.
        parent.activity.openGroupChat(items);
    }
}
