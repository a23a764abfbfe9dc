/*
 * Receives the asynchronous full-image load for PhotoItemFragment. On success it shows the bitmap
 * and notifies the zoom attacher, and in every case it hides the progress bar.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.graphics.Bitmap;

import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.UiUtils;

class PhotoLoadListener implements UrlImageCallback {
	PhotoLoadListener(PhotoItemFragment fragment) {
		this.fragment = fragment;
	}

	final PhotoItemFragment fragment;

	@Override
	public void onImageLoaded(String url, Bitmap bitmap, String path) {
		// A null bitmap leaves the thumbnail or default placeholder in place.
		if (null != bitmap) {
			fragment.imageView.setImageBitmap(bitmap);
		}
		UiUtils.hideView(fragment.progressBar);
		fragment.photoAttacher.update();
	}

	@Override
	public void onImageError(String url, String error) {
		UiUtils.hideView(fragment.progressBar);
	}
}
