package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.UrlImageCallback;
import com.alvivia.acloud.os.utils.ImageUtils;

/**
 * Puts the loaded head image on the home screen, or the default head when it can't be had.
 */
class HeaderImageCallback implements UrlImageCallback {
	final MainActivity activity;

	HeaderImageCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageLoaded(String url, Bitmap bitmap, String type) {
		if (bitmap == null) {
			onImageError(url, type);
		} else {
			activity.headImage.setImageBitmap(ImageUtils.makeRoundHead(activity.appContext, bitmap));
		}
	}

	@Override
	public void onImageError(String url, String type) {
		activity.headImage.setImageResource(R.drawable.default_head_image);
	}
}
