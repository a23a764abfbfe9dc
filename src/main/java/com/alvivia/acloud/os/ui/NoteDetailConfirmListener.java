/*
 * Dismisses the dialog, then asks the activity to delete the current note by its itemId and
 * itemBus, so activity.note must be non-null.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class NoteDetailConfirmListener implements android.content.DialogInterface.OnClickListener {
    final NoteDetailActivity activity;

    NoteDetailConfirmListener(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.confirmDelete(activity.note.itemId, activity.note.itemBus);
    }
}
