/*
 * Opens the attachment's local file in the callback's activity on each click. localPath is read
 * when the click happens, not when the listener is built, so a path set later is used.
 */
package com.alvivia.acloud.os.ui;

import android.view.View;

import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.utils.DialogUtils;

class AttachmentClickListener implements View.OnClickListener {
  final SignListAttachmentListCallback task;
  private final Attachment attach;
  
  AttachmentClickListener(SignListAttachmentListCallback callback, Attachment attachment) {
    this.task = callback;
    this.attach = attachment;
  }
  
  @Override
  public void onClick(View v) {
    DialogUtils.openFile(task.activity, attach.localPath);
  }
}
