/*
 * Puts a loaded avatar into the sign list view tagged with its image path, or the default head
 * picture when loading gives nothing or fails.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;

class SignAvatarImageCallback implements UrlImageCallback {
    final SignCursorAdapter adapter;


    SignAvatarImageCallback(SignCursorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onImageLoaded(String imagePath, Bitmap bitmap, String type) {

        // No view with this tag means the row is gone or shows another image, so nothing is set.
        View view = this.adapter.listView.findViewWithTag(imagePath);
        if (view != null) {
            ImageView imgv = (ImageView) view;
            if (bitmap == null) {
                // A null bitmap becomes the default head drawable, turned into a bitmap and passed
                // through ImageUtils.identityBitmap; the error path sets the plain resource
                // instead.
                bitmap = ImageUtils.drawableToBitmap(this.adapter.resources.getDrawable(R.drawable.default_head_image));
                bitmap = ImageUtils.identityBitmap(bitmap);
                imgv.setImageBitmap(bitmap);
            } else {
                imgv.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onImageError(String imagePath, String type) {
        View view = this.adapter.listView.findViewWithTag(imagePath);
        if (view != null) {
            ImageView imgv = (ImageView) view;
            imgv.setImageResource(R.drawable.default_head_image);
        }
    }
}
