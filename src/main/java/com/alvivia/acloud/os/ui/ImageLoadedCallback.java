package com.alvivia.acloud.os.ui;

import android.widget.ImageView;

import com.alvivia.acloud.os.utils.ImageCallback;

/**
 * 图像加载回调
 *
 */
class ImageLoadedCallback implements ImageCallback {

    private final String                      path;

    final CircleMediaItemClickListener parent;

    ImageLoadedCallback(CircleMediaItemClickListener listener, String path) {
        this.parent = listener;
        this.path = path;
    }

    @Override
    public void onImageReady(int tag, ImageView imageView) {
        // The menu's delete entry: removes the path given at construction, not anything read from
        // the ImageView.
        parent.activity.removeImage(path);
    }

    @Override
    public void onImageFailed(String uri) {
        // do nothing
    }
}
