/*
 * Handles image events for one attachment of a NoteContentActivity. When the image is ready, it
 * deletes the file through the content fragment and starts a thread that clears the stored path
 * and queues the attachment as deleted. When the image fails, it opens the file instead.
 */
package com.alvivia.acloud.os.ui;

import android.widget.ImageView;

import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.ImageCallback;

class NoteContentAttachmentCallback implements ImageCallback {

    final NoteContentActivity activity;
    private final Attachment attachment;
    private final String path;

    NoteContentAttachmentCallback(NoteContentActivity activity, String path, Attachment attachment) {
        this.activity = activity;
        this.path = path;
        this.attachment = attachment;
    }

    @Override
    public void onImageReady(int remainingCount, ImageView imageView)
    {
        activity.contentFragment.deleteFile();
        (new NoteContentAttachmentDeleteThread(this, path, attachment)).start();
    }

    @Override
    public void onImageFailed(String filePath)
    {
        DialogUtils.openFile(NoteContentActivity.appContext, filePath);
    }
}
