package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.http.ProgressCallback;
import com.alvivia.acloud.os.models.Attachment;

/**
 * Download callback for one attachment.
 */
class AttachmentDownloadCallback implements ProgressCallback {

    AttachmentDownloadCallback(AttachmentLoader loader, Attachment attachment, AttachmentTable service) {
        this.loader = loader;
        this.attachment = attachment;
        attachmentService = service;
    }

    @Override
    public void onProgress(String fileName, int status) {
        attachment.localPath = fileName;
        attachmentService.findTypeId(attachment.resId, fileName);
    }

    private final Attachment attachment;
    private final AttachmentTable attachmentService;
    final AttachmentLoader loader;
}
