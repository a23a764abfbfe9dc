/*
 * Shows a loaded avatar on the activity's head view and tags the view with activity.filePath; a
 * null bitmap leaves the view unchanged.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 表示一个头像设置操作
 * 
 */
class AvatarSetCallback implements ResultCallback {
	final DiscoverActivity activity;

	AvatarSetCallback(DiscoverActivity activity) {
		this.activity = activity;
	}

	/**
	 * 显示头像
	 * 
	 * @param bitmap 图像
	 */
	public void showAvatar(Bitmap bitmap) {
		if (bitmap != null) {
			activity.userHead.setTag(activity.filePath);
			activity.userHead.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onResult(Object result) {
		showAvatar((Bitmap) result);
	}
}
