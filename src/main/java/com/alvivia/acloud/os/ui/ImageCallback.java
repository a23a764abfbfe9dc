/*
 * Receives a loaded bitmap with its target ImageView; ImageLoader passes the remote path as the
 * extra value.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageCallback {
    void onImageLoaded(ImageView view, Bitmap bitmap, Object... objects);
}
