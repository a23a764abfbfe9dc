/*
 * Receives async head-image results for ContentValuesAdapter and sets them on the ImageView found
 * by its URL tag. A null bitmap or a load error leaves the default head image instead, and if no
 * view carries the tag any more, the result is dropped.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;

class ListImageCallback implements UrlImageCallback {

    final ContentValuesAdapter adapter;

    ListImageCallback(ContentValuesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(String imageUrl, Bitmap bitmap, String type) {
        // A search by tag, not by position, keeps results from landing on rows that were recycled
        // for another item.
        View targetView = adapter.listView.findViewWithTag(imageUrl);
        if (targetView != null) {
            ImageView view = (ImageView) targetView;
            if(bitmap == null) {
                Bitmap defaultBitmap = ImageUtils.identityBitmap(ImageUtils.drawableToBitmap(adapter.context.getResources()
                        .getDrawable(R.drawable.default_head_image)));
                view.setImageBitmap(defaultBitmap);
            } else {
                view.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onImageError(String imageUrl, String type) {
        View targetView = adapter.listView.findViewWithTag(imageUrl);
        if (targetView != null) {
            ImageView imageView = (ImageView) targetView;
            imageView.setImageResource(R.drawable.default_head_image);
        }
    }
}
