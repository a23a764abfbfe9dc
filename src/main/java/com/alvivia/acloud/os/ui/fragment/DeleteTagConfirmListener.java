/*
 * Starts the background deletion of one tag once the user confirms, pairing DeleteTagTask with
 * DeleteTagCallback.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.DialogInterface;

import com.alvivia.acloud.os.utils.DialogUtils;

/**
 * Positive button of the delete confirmation. It carries the id chosen in onRemove.
 */
class DeleteTagConfirmListener implements DialogInterface.OnClickListener {
    final TagListFragment fragment;
    private final String tagId;

    DeleteTagConfirmListener(TagListFragment fragment, String tagId) {
        this.fragment = fragment;
        this.tagId = tagId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes before the task starts. Passing null as the error callback means no
        // handler is given for a failing delete.
        dialog.dismiss();
        DeleteTagTask task = new DeleteTagTask(this, this.tagId);
        DeleteTagCallback callback = new DeleteTagCallback(this);
        DialogUtils.runAsync(task, callback, null);
    }
}
