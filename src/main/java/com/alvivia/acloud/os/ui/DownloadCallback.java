/*
 * On every progress report, writes the reported local path both to the in-memory Attachment and to
 * its AttachmentTable row under resId. This keeps the two copies holding the same path while the
 * download runs.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.AttachmentTable;
import com.alvivia.acloud.os.http.ProgressCallback;
import com.alvivia.acloud.os.models.Attachment;

class DownloadCallback implements ProgressCallback {
  final SignListAttachmentLoadTask task;
  private final Attachment attachment;
  private final AttachmentTable repository;
  
  DownloadCallback(SignListAttachmentLoadTask task, Attachment attachment, AttachmentTable attachmentTable) {
    this.task = task;
    this.attachment = attachment;
    this.repository = attachmentTable;
  }
  
  @Override
  public void onProgress(String localPath, int progress) {
    attachment.localPath = localPath;
    repository.updateLocalPath(attachment.resId, localPath);
  }
}
