/*
 * Runs on its own thread so the caller's thread does no database work. It clears the stored image
 * path through NoteBiz, sets itemDel to 1 and queues the attachment with
 * AttachmentManager.addPending under the same path.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.utils.AttachmentManager;

class DeleteAttachmentThread extends Thread {
  final AttachmentCallback callback;
  private final String path;
  private final Attachment attach;
  
  DeleteAttachmentThread(AttachmentCallback ac, String path, Attachment attach) {
    this.callback =ac;
    this.path = path;
    this.attach = attach;
  }
  
  @Override
  public void run() {
    NoteBiz noteBiz = new NoteBiz(SignInActivity.context);
    noteBiz.clearImagePath(path);
    attach.itemDel = 1;
    AttachmentManager.addPending(path, attach);
  }
}
