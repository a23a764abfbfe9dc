/*
 * Shows a freshly uploaded group photo.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class TagPhotoCallback implements ResultCallback {
	final ModifyGroupPhoto photo;

	TagPhotoCallback(ModifyGroupPhoto photo) {
		this.photo = photo;
	}

	public void applyPhoto(Bitmap preview) {
		// A null result leaves the current image untouched; otherwise the view is tagged with the
		// new headerPath before the bitmap is set.
		if (preview != null) {
			photo.groupImage.setTag(photo.headerPath);
			photo.groupImage.setImageBitmap(preview);
		}
	}

	@Override
	public void onResult(Object data) {
		applyPhoto((Bitmap) data);
	}

}
