/*
 * Shows a group photo result in the activity's image view.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class DefaultPhotoCallback implements ResultCallback {
	final ModifyGroupPhoto photo;

	DefaultPhotoCallback(ModifyGroupPhoto photo) {
		this.photo = photo;
	}

	public void showPhoto(Bitmap img) {
		// A null bitmap falls back to the default annex image instead of leaving whatever image
		// was shown before.
		if (img == null) {
			photo.groupImage.setImageResource(R.drawable.default_annex_image);
		} else {
			photo.groupImage.setImageBitmap(img);
		}
	}

	@Override
	public void onResult(Object data) {
		Bitmap img = (Bitmap) data;
		showPhoto(img);
	}

}
