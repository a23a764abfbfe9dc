/*
 * Runs on the loader's handler thread to pass a bitmap found in the caches to the callback, but
 * only while the loader's ready flag is set; otherwise the result is dropped.
 */
package com.alvivia.acloud.os.utils;

import android.graphics.Bitmap;

final class CachedBitmapTask implements Runnable {

	final AsyncImageLoader outer;
	private final UrlImageCallback callback;
	private final String url;
	private final Bitmap bitmap;
	private final String tag;

	CachedBitmapTask(final AsyncImageLoader outer, final UrlImageCallback callback, final String url, final Bitmap bitmap, final String tag) {
		this.outer = outer;
		this.callback = callback;
		this.url = url;
		this.bitmap = bitmap;
		this.tag = tag;
	}

	@Override
	public void run() {
		if (this.outer.ready) {
			callback.onImageLoaded(this.url, bitmap, tag);
		}
	}
}
