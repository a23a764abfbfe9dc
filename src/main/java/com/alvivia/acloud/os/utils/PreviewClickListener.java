/*
 * Handles clicks on preview views by looking up the tagged path in AttachmentManager's cache and
 * opening the operation menu for it.
 */
package com.alvivia.acloud.os.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.models.Attachment;

class PreviewClickListener implements View.OnClickListener {
    private final Activity activity;
    private final ImageCallback callback;
    private final ImageView imageView;

    PreviewClickListener(Activity activity, ImageCallback callback ,ImageView imageView) {
        this.activity = activity;
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        String filePath = v.getTag().toString();
        final Attachment attachment = (Attachment) AttachmentManager.attachmentCache.get(filePath);
        // DeleteCallback receives this listener, the path, the caller's callback and the view, so
        // a successful operation removes the path from the cache.
        AttachmentManager.showOperationMenu(activity, attachment, new DeleteCallback(this, filePath, callback, imageView));
    }

}
