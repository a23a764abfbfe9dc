/*
 * Wraps another ImageCallback for one image path. On success it drops that path from
 * AttachmentManager's cache, then forwards the remaining cache size as the height and the view
 * given at construction. Failures pass straight through.
 */
package com.alvivia.acloud.os.utils;

import android.widget.ImageView;

class ImageCallbackProxy implements ImageCallback {
	private final String imagePath;
	private final ImageCallback callback;
	private final ImageView imageView;

	ImageCallbackProxy(String imagePath, ImageCallback callback,
			ImageView imageView) {
		this.imagePath = imagePath;
		this.callback = callback;
		this.imageView = imageView;
	}

	@Override
	public void onImageReady(int height, ImageView imageView) {
		// Removal happens first, so the forwarded size already excludes this image, e.g. three
		// cached including this one gives 2.
		AttachmentManager.removeFromCache(imagePath);
		if (callback != null) {
			callback.onImageReady(AttachmentManager.attachmentCache.size(), this.imageView);
		}
	}

	@Override
	public void onImageFailed(String error) {
		if (callback != null) {
			callback.onImageFailed(error);
		}
	}

}
