/*
 * Delivers finished async image loads to the work-circle list by looking up the image view tagged
 * with the loaded URL. A null bitmap or an error shows a default image, chosen by the load type:
 * the attachment image for ".attachment", the avatar image for any other type.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UrlImageCallback;

class WorkCircleImageCallback implements UrlImageCallback {
    final WorkCircleAdapter adapter;

    WorkCircleImageCallback(WorkCircleAdapter workCircleAdapter) {
        this.adapter = workCircleAdapter;
    }

    @Override
    public void onImageLoaded(String url, Bitmap bitmap, String type) {
        // A view whose tag has since changed to another URL is not found, so the loaded image
        // never lands on the wrong row.
        View imageView = this.adapter.listView.findViewWithTag(url);
        // Nothing is done when the row has scrolled away or been rebound.
        if (imageView != null) {
            ImageView iv = (ImageView) imageView;
            if (bitmap == null) {
                // Only the exact ".attachment" type gets the attachment placeholder; every other
                // type falls to the avatar one.
                if (".attachment".equals(type)) {
                    iv.setImageResource(R.drawable.default_annex_image);
                } else {
                    iv.setImageResource(R.drawable.default_head_image);
                }
            } else {
                iv.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onImageError(String url, String type) {
        // Uses the same tag lookup as a successful load, so errors for rows no longer shown are
        // ignored.
        View imageView = this.adapter.listView.findViewWithTag(url);
        if (imageView != null) {
            ImageView iv = (ImageView) imageView;
            if (".attachment".equals(type)) {
                iv.setImageResource(R.drawable.default_annex_image);
            } else {
                iv.setImageResource(R.drawable.default_head_image);
            }
        }
    }
}
