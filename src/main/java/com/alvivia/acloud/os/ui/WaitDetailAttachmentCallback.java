/*
 * Confirm callback for deleting an attachment. onImageReady marks the detail content as changed
 * and starts an AttachmentDeleteThread that flags the attachment as deleted. onImageFailed passes
 * the result string to DialogUtils.openFile instead.
 */
package com.alvivia.acloud.os.ui;

import android.widget.ImageView;

import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.ImageCallback;

/**
 * 删除附件时的确认按钮回调
 */
class WaitDetailAttachmentCallback implements ImageCallback {

    final WaitDetailActivity activity;
    private final String itemId;
    private final Attachment attachment;

    WaitDetailAttachmentCallback(WaitDetailActivity activity, String itemId, Attachment attachment){
        this.activity = activity;
        this.itemId = itemId;
        this.attachment = attachment;
    }

    @Override
    public void onImageReady(int attachmentCount, ImageView imageView){
        // Marking the content changed first records the edit on the UI side, even though the
        // database write finishes later on the separate thread.
        activity.contentFragment.markChanged();
        AttachmentDeleteThread deleteThread = new AttachmentDeleteThread(this, itemId, attachment);
        deleteThread.start();
    }

    @Override
    public void onImageFailed(String result){
        DialogUtils.openFile(WaitDetailActivity.context, result);
    }
}
