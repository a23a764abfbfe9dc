/*
 * Image callback that removes the given view from the visit activity's image container when the
 * image is ready. It ignores failures and changes no attachment state.
 */
package com.alvivia.acloud.os.ui;

import android.widget.ImageView;

import com.alvivia.acloud.os.utils.ImageCallback;

class RemoveViewCallback implements ImageCallback {

    RemoveViewCallback(VisitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageFailed(String filePath) {}

    @Override
    public void onImageReady(int remainingCount, ImageView view) {
        activity.imageContainer.removeView(view);
    }

    final VisitActivity activity;
}
