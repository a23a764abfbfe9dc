/*
 * Receives finished remote head-image loads for ManItemAdapter and puts each bitmap into the row
 * that is still waiting for that URL.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;

final class ManImageCallback implements UrlImageCallback {
    ManImageCallback(final ManItemAdapter manItemAdapter) {
        this.adapter = manItemAdapter;
    }

    final ManItemAdapter adapter;

    @Override
    public void onImageLoaded(String imageUrl, Bitmap bitmap, String type) {
        // A null bitmap is ignored, so the placeholder set in bindView stays.
        if (bitmap != null) {
            // bindView tags the head view with the photo URL. If that row has since been rebound,
            // no view carries this URL any more, and the bitmap is dropped.
            View iv = adapter.listView.findViewWithTag(imageUrl);
            if (iv != null) {
                ((ImageView) iv).setImageBitmap(ImageUtils.toMaxHeader(adapter.context, bitmap));
            }
        }
    }

    /**
     * Errors are ignored, so the placeholder image stays.
     */
    @Override
    public void onImageError(String imageUrl, String type) {

    }
}
