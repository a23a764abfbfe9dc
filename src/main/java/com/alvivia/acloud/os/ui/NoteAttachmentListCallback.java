/*
 * Receives a loaded attachment list and hands each Attachment, in list order, to
 * NoteActivity.showAttachment.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

class NoteAttachmentListCallback implements ResultCallback {
    final NoteActivity activity;

    NoteAttachmentListCallback(NoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object data) {
        // The result must be a List, or this cast fails.
        addAttachments((List) data);
    }

    public void addAttachments(List data) {
        // A null or empty list returns without touching the activity.
        if (data == null || data.isEmpty()) {
            return;
        }
        List<Attachment> annexes = data;
        for (Attachment attach : annexes) {
            activity.showAttachment(attach);
        }
    }
}
