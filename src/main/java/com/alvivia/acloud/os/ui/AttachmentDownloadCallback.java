package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.http.ProgressCallback;
import com.alvivia.acloud.os.models.Attachment;

class AttachmentDownloadCallback implements ProgressCallback {
    private final Attachment attachment;
    private final AttachmentTable attachmentStore;
    final AttachmentLoadTask outer;

    AttachmentDownloadCallback(AttachmentLoadTask owner, Attachment attachment, AttachmentTable attachments) {
        outer = owner;
        this.attachment = attachment;
        this.attachmentStore = attachments;
    }

    @Override
    public void onProgress(String result, int total) {
        attachment.localPath = result;
        attachmentStore.findTypeId(attachment.resId, result);
    }
}
