/*
 * Puts a loaded avatar into whichever friend-list view is still tagged with the image path. A null
 * bitmap or an error changes nothing, so the view keeps its current image.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.utils.UrlImageCallback;

class FriendListImageCallback implements UrlImageCallback {
    final FriendListAdapter adapter;


    FriendListImageCallback(FriendListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(String imagePath, Bitmap bitmap, String type) {

        if (bitmap != null) {
            View view = this.adapter.listView.findViewWithTag(imagePath);
            // The instanceof check keeps a non-image view that shares the tag from being cast.
            if (view != null && view instanceof ImageView) {
                ImageView imgv = (ImageView) view;
                imgv.setImageBitmap(bitmap);
            }
        }
    }


    @Override
    public void onImageError(String imagePath, String type) {
    }
}
