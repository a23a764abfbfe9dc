/*
 * Wraps a caller's ImageCallback for preview views: on success it drops the attachment's path from
 * AttachmentManager's cache before notifying the caller, and failures pass straight through.
 */
package com.alvivia.acloud.os.utils;

import android.widget.ImageView;

class DeleteCallback implements ImageCallback {
    final PreviewClickListener parent;
    private final String localPath;
    private final ImageCallback callback;
    private final ImageView imageView;

    DeleteCallback(PreviewClickListener parent, String path, ImageCallback callback, ImageView imageView) {
        this.parent = parent;
        localPath = path;
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void onImageReady(int imageSize, ImageView view) {
        AttachmentManager.removeFromCache(localPath);

        if (this.callback != null) {
            // The incoming imageSize is ignored; the caller gets the cache size after removal,
            // together with the preview view.
            this.callback.onImageReady(AttachmentManager.attachmentCache.size(), imageView);
        }
    }

    @Override
    public void onImageFailed(String message) {
        if (this.callback != null) {
            this.callback.onImageFailed(message);
        }
    }
}
