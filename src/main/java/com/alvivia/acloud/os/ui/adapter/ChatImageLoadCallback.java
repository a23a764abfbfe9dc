/*
 * Puts a loaded bitmap into one fixed chat image view and has the adapter redraw. An error or a
 * null bitmap leaves the view as it was.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alvivia.acloud.os.utils.UrlImageCallback;

class ChatImageLoadCallback implements UrlImageCallback {

    final ChatAdapter adapter;

    private final ImageView imageView;

    ChatImageLoadCallback(ChatAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public void onImageError(String url, String type) {

    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap, String type) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            // This rebinds every visible row, not just the one holding this view.
            adapter.notifyDataSetChanged();
        }
    }
}
