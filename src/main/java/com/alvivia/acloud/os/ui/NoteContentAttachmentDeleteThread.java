/*
 * Works off the UI thread to clear the stored image path for one attachment, flag the attachment
 * as deleted and hand it to AttachmentManager as pending.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.utils.AttachmentManager;

class NoteContentAttachmentDeleteThread extends Thread {

    final NoteContentAttachmentCallback callback;
    private final Attachment attachment;
    private final String path;

    NoteContentAttachmentDeleteThread(NoteContentAttachmentCallback callback, String path, Attachment attachment) {
        this.callback = callback;
        this.path = path;
        this.attachment = attachment;
    }

    @Override
    public void run()
    {
        (new NoteBiz(NoteContentActivity.appContext)).clearImagePath(path);
        // itemDel is set before addPending so the queued attachment already carries the delete
        // flag.
        attachment.itemDel = 1;
        AttachmentManager.addPending(path, attachment);
    }
}
