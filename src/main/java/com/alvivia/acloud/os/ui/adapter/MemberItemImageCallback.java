/*
 * Sets a member row's photo when a load finishes, finding the image view in the adapter's list by
 * its url tag. A loaded bitmap goes through ImageUtils.identityBitmap, and a null bitmap or an
 * error shows the default head image.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;

final class MemberItemImageCallback implements UrlImageCallback {
    MemberItemImageCallback(final MemberItemAdapter memberItemAdapter) {
        this.adapter = memberItemAdapter;
    }

    final MemberItemAdapter adapter;

    @Override
    public void onImageLoaded(String imageUrl, Bitmap bitmap, String type) {
        // A missing view means the row scrolled away or was rebound to another url, so nothing is
        // set. A found view must be an ImageView for the cast below.
        View iv = adapter.listView.findViewWithTag(imageUrl);
        if (iv != null) {
            ImageView view = (ImageView) iv;
            if (bitmap == null) {
                view.setImageResource(R.drawable.default_head_image);
            } else {
                view.setImageBitmap(ImageUtils.identityBitmap(bitmap));
            }
        }
    }

    @Override
    public void onImageError(String imageUrl, String type) {
        // imageUrl is used as the tag to search for, so it must equal the key that was given to
        // loadImageAsync.
        View iv = adapter.listView.findViewWithTag(imageUrl);
        if (iv != null) {
            ImageView view = (ImageView) iv;
            view.setImageResource(R.drawable.default_head_image);
        }
    }
}
