/*
 * Receives the result of a URL image load and puts the bitmap into the avatar view captured at
 * construction; a null bitmap leaves the view's current image in place.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alvivia.acloud.os.utils.UrlImageCallback;

class AvatarLoadCallback implements UrlImageCallback {
    final SessionItemRenderCallback owner;
    private final ImageView avatarView;
    AvatarLoadCallback(SessionItemRenderCallback owner,ImageView avatarView){
        this.owner=owner;
        this.avatarView=avatarView;
    }

    @Override
    public void onImageLoaded(final String url, final Bitmap resultBitmap,final String extra) {
        if (resultBitmap != null) {
            avatarView.setImageBitmap(resultBitmap);
        }
    }

    /**
     * Load errors leave the view unchanged; nothing is retried or reported.
     */
    @Override
    public void onImageError(final String url, final String extra) {

    }
}
