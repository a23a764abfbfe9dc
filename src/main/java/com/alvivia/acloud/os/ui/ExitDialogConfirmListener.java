/*
 * Positive action of NoteDetailActivity's exit dialog: it discards the deleted resource ids,
 * clears AttachmentManager, stops a running recording and finishes the activity.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;
import android.content.DialogInterface;

import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.UiUtils;

class ExitDialogConfirmListener implements DialogInterface.OnClickListener {
    final NoteDetailActivity activity;

    ExitDialogConfirmListener(NoteDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.deletedResIds = null;
        AttachmentManager.clearAll();
        // A visible record bar is the sign that recording is active.
        if (UiUtils.isVisible(activity.recordBottom)) {
            activity.recordFragment.stopRecording();
        }
        int type = activity.getIntent().getIntExtra("_type", 0);
        // Only type 26 returns RESULT_OK to the caller.
        if (type == 26) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            dialog.dismiss();
            activity.finish();
        }
    }
}
