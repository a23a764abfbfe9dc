/*
 * Runs on its own thread to delete an attachment by flagging it rather than removing it: the
 * owning item is marked modified, the attachment's itemDel flag is set to 1 and the attachment is
 * saved back under the item id. WaitDetailAttachmentCallback starts it with start(), so this
 * database work runs off the caller's thread.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.dao.NoteBiz;
import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.utils.AttachmentManager;

/**
 * 删除附件线程
 */
class AttachmentDeleteThread extends Thread{

    final WaitDetailAttachmentCallback callback;
    private final String itemId;
    private final Attachment attachment;

    AttachmentDeleteThread(WaitDetailAttachmentCallback callback, String itemId, Attachment attachment){
        this.callback = callback;
        this.itemId = itemId;
        this.attachment = attachment;
    }

    @Override
    public void run(){
        NoteBiz biz = new NoteBiz(WaitDetailActivity.context);
        // The item is marked modified before the flagged attachment is saved.
        biz.markModified(itemId);
        attachment.itemDel = 1;
        AttachmentManager.saveAttachment(this.itemId, attachment);
    }
}
