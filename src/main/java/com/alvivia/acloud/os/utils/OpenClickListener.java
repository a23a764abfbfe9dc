/*
 * Handles clicks on thumbnail views: it reads the view's tag as a path, looks up the Attachment in
 * AttachmentManager's cache and opens its operation menu.
 */
package com.alvivia.acloud.os.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.models.Attachment;

class OpenClickListener implements View.OnClickListener {
    private final Activity activity;
    private final ImageCallback callback;
    private final ImageView imageView;

    OpenClickListener(Activity activity, ImageCallback callback, ImageView imageView) {
        this.activity = activity;
        this.callback = callback;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        String filePath = v.getTag().toString();
        final Attachment attachment = (Attachment) AttachmentManager.attachmentCache.get(filePath);
        // The callback is wrapped in ImageCallbackProxy together with the path and this thumbnail;
        // a missing cache entry makes the menu call return at once.
        AttachmentManager.showOperationMenu(activity, attachment, new ImageCallbackProxy(filePath, callback, imageView));
    }

}
