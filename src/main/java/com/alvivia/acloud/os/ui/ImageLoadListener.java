/*
 * Makes a downloaded avatar round and shows it on the activity's head view; a null bitmap or a
 * load error leaves the current image in place.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;

import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;

/**
 * 表示一个图像下载回调
 * 
 */
class ImageLoadListener implements UrlImageCallback {
	final DiscoverActivity activity;
	
	ImageLoadListener(DiscoverActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onImageLoaded(String url, Bitmap bitmap, String msg) {
		if (bitmap != null) {
			bitmap = ImageUtils.makeRoundHead(DiscoverActivity.appContext, bitmap);
			activity.userHead.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onImageError(String url, String msg) {
	}
}
