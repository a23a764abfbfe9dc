/*
 * Handles one attachment thumbnail's image callback by turning it into a delete. When the image is
 * ready, it flags the attachment as deleted and changed, queues it in AttachmentManager under its
 * local path, and removes the thumbnail from the visit activity's image container. Failures are
 * ignored.
 */
package com.alvivia.acloud.os.ui;

import android.widget.ImageView;

import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.utils.AttachmentManager;
import com.alvivia.acloud.os.utils.ImageCallback;

/**
 * Delete handler for one thumbnail built by VisitAttachmentListCallback.
 */
class AttachmentDeleteCallback implements ImageCallback {

    AttachmentDeleteCallback(VisitAttachmentListCallback listCallback, Attachment attachment) {
        this.listCallback = listCallback;
        this.attachment = attachment;
    }

    @Override
    public void onImageReady(int cacheSize, ImageView view) {
        // Mark the attachment as deleted and remove its thumbnail
        attachment.itemDel = 1;
        // When SignModelBuilder collects attachment paths, it skips every cached entry whose
        // itemDel is not 0.
        attachment.itemFlag = 1;
        AttachmentManager.addPending(attachment.localPath, attachment);
        listCallback.activity.imageContainer.removeView(view);
    }

    @Override
    public void onImageFailed(String res) {}

    private final Attachment attachment;
    final VisitAttachmentListCallback listCallback;
}
