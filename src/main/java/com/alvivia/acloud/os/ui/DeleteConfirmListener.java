/*
 * Dialog button handler that deletes a comment once the user confirms, reaching the activity
 * through its WorkingCircleItemListener parent and that listener's cursor callback.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final WorkingCircleItemListener parent;
    private final String commentId;

    DeleteConfirmListener(WorkingCircleItemListener parent, String commentId) {
        this.parent = parent;
        this.commentId = commentId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button wired to this listener triggers the delete.
        parent.parent.activity.deleteItem(commentId);
    }
}
