/*
 * Shows a downloaded welcome image once loading finishes. A null bitmap leaves the current image
 * untouched, and a load error is ignored, so the existing image stays in either case.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;

import com.alvivia.acloud.os.utils.UrlImageCallback;

class WelcomeImageCallback implements UrlImageCallback {
    final WelComeActivity activity;

    WelcomeImageCallback(WelComeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(String imageUrl, Bitmap image, String tag) {
        if (image != null) {
            activity.welcomeImage.setImageBitmap(image);
        }
    }

    @Override
    public void onImageError(String imageUrl, String tag) {
    }
}
