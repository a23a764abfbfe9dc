/*
 * Decodes one image off the UI thread for ImageLoader and caches it under the loader's key path.
 * It then posts an ImageDisplayRunnable, so the callback runs on the loader's handler.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * 图片加载线程
 */
class ImageLoadThread extends Thread {

    final ImageLoader loader;
    private final boolean fromLocal;
    private final String localPath;
    private final String remotePath;
    private final String path;
    private final ImageCallback callback;
    private final ImageView view;
    /**
     * 从原始的文件（且可能被压缩的）创建图像
     */
    Bitmap bitmap;

    ImageLoadThread(ImageLoader loader, boolean fromLocal, String localPath, String remotePath, String path, ImageCallback callback, ImageView view) {
        this.loader = loader;
        this.fromLocal = fromLocal;
        this.localPath = localPath;
        this.remotePath = remotePath;
        this.path = path;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public void run() {
        try {

            // A local load decodes localPath at full size and falls back to a sampled decode of
            // remotePath when that gives null; a remote load goes straight to the sampled decode.
            if (fromLocal) {
                bitmap = BitmapFactory.decodeFile(localPath);
                if (bitmap == null) {
                    bitmap = loader.loadSampledBitmap(remotePath);
                }
            } else
                bitmap = loader.loadSampledBitmap(remotePath);
        } catch (Exception e) {
        }
        // puts to cache
        loader.putCache(path, bitmap);

        // A failed decode still reaches the callback, with a null bitmap, because putCache skips
        // nulls without stopping the thread.
        if (callback != null) {
            loader.handler.post(new ImageDisplayRunnable(this, callback, view, remotePath));
        }
    }

}
