/*
 * Loads images into ImageViews asynchronously and keeps decoded bitmaps as soft references keyed
 * by path. display serves a cached bitmap at once, or clears the view and starts an
 * ImageLoadThread. That thread decodes, calls putCache and posts the callback through handler,
 * which is created with the loader, so callbacks run on the thread that built it.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class ImageLoader extends InnerParentActivity {

    public Handler handler = new Handler();

    public final String tag = getClass().getSimpleName();
    /**
     * 缓存加载过的缩略图
     */
    private HashMap cache = new HashMap();

    /**
     * 用于加载的时候的简单压缩
     */
    public Bitmap loadSampledBitmap(String file) throws IOException {
        // The first pass decodes only the bounds. The stream is then reopened, because that pass
        // has consumed it.
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(
                new File(file)));
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, opts);
        bis.close();

        // power grows until both sides shifted right are at most 256, and the sample size is 2 to
        // that power. For example, 1000 by 600 needs power 2 (250 by 150), so inSampleSize is 4.
        int power = 0;
        while (opts.outWidth >> power > 256 || opts.outHeight >> power > 256)
            power++;

        bis = new BufferedInputStream(new FileInputStream(new File(file)));
        opts.inSampleSize = (int) Math.pow(2, power);
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeStream(bis, null, opts);
        bis.close();
        return bitmap;
    }

    /**
     * 给定文件路径、ImageView控件，创建后台线程一异步显示图片
     */
    public void display(ImageView view, String localPath, String remotePath,
                        ImageCallback callback) {
        if (TextUtils.isEmpty(localPath) && TextUtils.isEmpty(remotePath)) {
            Log.e(tag, "no paths pass in");
            return;
        }
        boolean fromLocal;
        String path;
        // A local path takes precedence over a remote one and becomes the cache key.
        if (!TextUtils.isEmpty(localPath)) {
            fromLocal = true;
            path = localPath;
        } else if (!TextUtils.isEmpty(remotePath)) {
            fromLocal = false;
            path = remotePath;
        } else {
            return;
        }
        // An entry whose bitmap the collector has reclaimed falls through to a fresh load.
        if (cache.containsKey(path)) {
            SoftReference reference = (SoftReference) cache.get(path);

            Bitmap bitmap = (Bitmap) reference.get();
            if (bitmap != null) {
                if (callback != null)
                    callback.onImageLoaded(view, bitmap, remotePath);
                // On a cache hit the callback runs before the bitmap is set on the view, on the
                // caller's thread.
                view.setImageBitmap(bitmap);
                return;
            }
        }
        // Clearing first keeps a reused view from showing its old image while the new one loads.
        view.setImageBitmap(null);
        new ImageLoadThread(this, fromLocal, localPath, remotePath, path, callback, view).start();
    }

    public void putCache(String path, Bitmap bitmap) {
        // Empty paths and null bitmaps are never cached.
        if (!TextUtils.isEmpty(path) && bitmap != null)
            cache.put(path, new SoftReference(bitmap));
    }
}
