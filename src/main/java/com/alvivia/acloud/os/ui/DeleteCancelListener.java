/*
 * Dialog button handler for declining a delete; onClick does nothing and only gives that button a
 * non-null handler.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final WorkingCircleItemListener parent;

    DeleteCancelListener(WorkingCircleItemListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
