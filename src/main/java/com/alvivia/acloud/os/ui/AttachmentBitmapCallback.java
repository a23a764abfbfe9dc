/*
 * Receives a decoded attachment Bitmap and shows it in the notice dialog's image view.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;

import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class AttachmentBitmapCallback implements ResultCallback {
	
	final NoticeDialogActivity activity;

	AttachmentBitmapCallback(NoticeDialogActivity activity) {
		this.activity = activity;
	}

	public void showBitmap(Bitmap bitmap) {
		// A null result hides the image view rather than leaving an empty image on screen.
		if (bitmap == null) {
			UiUtils.hideView(activity.noticeImage);
		} else {
			activity.noticeImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onResult(Object result) {
		showBitmap((Bitmap) result);
	}
}
