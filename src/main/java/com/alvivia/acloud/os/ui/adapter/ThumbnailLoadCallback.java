/*
 * Shows a loaded thumbnail in one ImageView after passing the bitmap through
 * ImageUtils.identityBitmap; load errors are ignored.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;

class ThumbnailLoadCallback implements UrlImageCallback {
    final ChatAdapter adapter;

    private final ImageView imageView;

    ThumbnailLoadCallback(ChatAdapter adapter, ImageView imageView)
    {
        this.adapter = adapter;
        this.imageView = imageView;
    }
    @Override
    public void onImageError(String url, String type) {

    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap, String type) {
        // The bitmap is applied only while the view's tag still equals the loaded URL, so a result
        // for a URL the view no longer carries is dropped.
        if(bitmap != null && url != null && url.equals(imageView.getTag())) {
            imageView.setImageBitmap(ImageUtils.identityBitmap(bitmap));
        }
    }
}
