package com.alvivia.acloud.os.ui;

import android.widget.ImageView;

import com.alvivia.acloud.os.models.Attachment;
import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.ImageCallback;

/**
 * Attachment menu callback for the detail screen. The action hides the picker and deletes the
 * attachment in the background.
 */
class NoteDetailAttachmentCallback implements ImageCallback {
    final NoteDetailActivity activity;

    private final Attachment attachment;

    private final String path;

    NoteDetailAttachmentCallback(NoteDetailActivity notedetailactivity, String s, Attachment attachment1) {
        activity = notedetailactivity;
        path = s;
        attachment = attachment1;
    }

    @Override
    public void onImageReady(int i, ImageView imageview)
    {
        activity.contentFragment.deleteFile();
        (new NoteDetailAttachmentDeleteThread(this, path, attachment)).start();
    }

    @Override
    public void onImageFailed(String s)
    {
        DialogUtils.openFile(NoteDetailActivity.appContext, s);
    }
}
