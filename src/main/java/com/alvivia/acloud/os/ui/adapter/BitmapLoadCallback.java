/*
 * Puts a loaded image into a chat row's notice image and then tells the adapter its data changed.
 * A null bitmap or a load error leaves the row as it was.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;

import com.alvivia.acloud.os.utils.UrlImageCallback;

class BitmapLoadCallback implements UrlImageCallback {
    final ChatAdapter adapter;

    private final MessageViewHolder item;

    BitmapLoadCallback(ChatAdapter adapter, MessageViewHolder item)
    {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onImageError(String url, String type) {

    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap, String type) {
        if(bitmap != null) {
            item.noticeImage.setImageBitmap(bitmap);
            adapter.notifyDataSetChanged();
        }
    }
}
