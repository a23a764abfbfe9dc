/*
 * Image callbacks for NoteDetailActivity's attachment strip: a ready image view is removed from
 * the images layout, and a failed path is opened with DialogUtils.openFile.
 */
package com.alvivia.acloud.os.ui;

import android.widget.ImageView;

import com.alvivia.acloud.os.utils.DialogUtils;
import com.alvivia.acloud.os.utils.ImageCallback;
import com.alvivia.acloud.os.utils.UiUtils;

class ImageAttachmentListener implements ImageCallback {
    final NoteDetailActivity activity;

    ImageAttachmentListener(NoteDetailActivity outer) {
        activity = outer;
    }

    @Override
    public void onImageReady(int width, ImageView imageView) {
        // A width of 0 hides the whole attachment scroll area.
        if (0 == width) {
            UiUtils.hideView(activity.attachmentScroll);
        }
        activity.imagesLayout.removeView(imageView);
    }

    @Override
    public void onImageFailed(String path) {
        DialogUtils.openFile(NoteDetailActivity.appContext, path);
    }
}
