/*
 * Receives the result of the asynchronous head image download started by
 * PhoneStatReceiver.loadHeadImage and places the bitmap in the popup's ImageView.
 */
package com.alvivia.acloud.os.ui.receiver;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.alvivia.acloud.os.utils.UrlImageCallback;

class HeadImageCallback implements UrlImageCallback {

    final PhoneStatReceiver receiver;
    private final ImageView imageView;

    HeadImageCallback(PhoneStatReceiver receiver, final ImageView imageView) {
        this.receiver = receiver;
        this.imageView = imageView;
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap, String cacheName) {
        // A null bitmap, like a load error, leaves the view showing whatever image it already had.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onImageError(String url, String cacheName) {
    }
}
