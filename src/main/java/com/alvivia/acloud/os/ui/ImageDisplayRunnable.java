/*
 * Is posted to the loader's Handler, so the callback receives the thread's bitmap, which may be
 * null, and the remote path on the handler's thread rather than on the loading thread.
 */
package com.alvivia.acloud.os.ui;

import android.widget.ImageView;

class ImageDisplayRunnable implements Runnable {

    final ImageLoadThread task;
    private final ImageCallback callback;
    private final ImageView view;
    private final String path;

    ImageDisplayRunnable(ImageLoadThread task, ImageCallback callback, ImageView view, String path) {
        this.task = task;
        this.callback = callback;
        this.view = view;
        this.path = path;
    }

    @Override
    public void run() {
        callback.onImageLoaded(view, task.bitmap, path);
    }
}
