/*
 * Writes the local path of a finished attachment download into the attachment and into its table
 * row. It can be built for an AttachmentLoadTask or for an AttachmentLoader; the unused owner
 * field is left null.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.http.ProgressCallback;
import com.alvivia.acloud.os.models.Attachment;

class AttachmentDownloadCallback implements ProgressCallback {
    private final Attachment attachment;
    private final AttachmentTable attachmentStore;
    final AttachmentLoadTask outer;
    final AttachmentLoader loader;

    AttachmentDownloadCallback(AttachmentLoadTask owner, Attachment attachment, AttachmentTable attachments) {
        outer = owner;
        loader = null;
        this.attachment = attachment;
        this.attachmentStore = attachments;
    }

    /** The same download callback for VisitActivity's AttachmentLoader. */
    AttachmentDownloadCallback(AttachmentLoader loader, Attachment attachment, AttachmentTable service) {
        this.loader = loader;
        outer = null;
        this.attachment = attachment;
        attachmentStore = service;
    }

    @Override
    public void onProgress(String result, int total) {
        attachment.localPath = result;
        attachmentStore.updateLocalPath(attachment.resId, result);
    }
}
