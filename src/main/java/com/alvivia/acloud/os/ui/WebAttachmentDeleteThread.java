/*
 * Background thread that clears the stored image path for a note, then queues the attachment with
 * AttachmentManager under the same path.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.utils.AttachmentManager;

class WebAttachmentDeleteThread extends Thread {

    final WebAttachmentDeleteCallback callback;

    private final Attachment attachment;

    private final String path;

    WebAttachmentDeleteThread(WebAttachmentDeleteCallback callback, String path, Attachment attachment) {
        this.callback = callback;
        this.path = path;
        this.attachment = attachment;
    }

    @Override
    public void run()
    {
        (new NoteBiz(NoteActivity.appContext)).clearImagePath(path);
        // itemDel is set to 1 before the attachment is queued, so the pending entry carries the
        // deletion mark.
        attachment.itemDel = 1;
        AttachmentManager.addPending(path, attachment);
    }
}
