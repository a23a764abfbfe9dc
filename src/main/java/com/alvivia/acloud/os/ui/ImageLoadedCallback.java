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

    ImageLoadedCallback(CircleMediaItemClickListener adapter, String path) {
        this.parent = adapter;
        this.path = path;
    }

    @Override
    public void onImageReady(int tag, ImageView imageView) {
        // Attaches the path given at construction, not anything read from the ImageView. A failed
        // load leaves the attachments unchanged.
        NewCircleMsgActivity.attachImage(parent.activity, path);
    }

    @Override
    public void onImageFailed(String uri) {
        // do nothing
    }
}
