/*
 * Shows the avatar bitmap from the upload step on photoImage and tags the view with
 * headerFilePath. A null bitmap, which the upload returns on each failure path, leaves the image
 * unchanged.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class GroupAvatarResultCallback implements ResultCallback{

	final GroupDetailsActivity activity;
	GroupAvatarResultCallback(GroupDetailsActivity activity) {
		this.activity = activity;
	}

	public void showAvatar(Bitmap bitmap) {
		if (bitmap == null) {
			return;
		}
		activity.photoImage.setTag(GroupDetailsActivity.headerFilePath);
		activity.photoImage.setImageBitmap(bitmap);
	}

	@Override
	public void onResult(Object result) {
		showAvatar((Bitmap) result);
	}
}
