/*
 * Produces the notice's attachment image as a background task: call() resolves a local file for
 * the attachment name with the ".attachment" type and decodes it into a Bitmap.
 */
package com.alvivia.acloud.os.ui;

import android.graphics.Bitmap;

import com.alvivia.acloud.os.utils.FileUtils;
import com.alvivia.acloud.os.utils.ImageUtils;

import java.util.concurrent.Callable;

class AttachmentBitmapCallable implements Callable {
	
	final NoticeDialogActivity activity;
	
	private final String attachmentName;

	AttachmentBitmapCallable(NoticeDialogActivity activity, String attachmentName) {
		this.activity = activity;
		this.attachmentName = attachmentName;
	}

	@Override
	public Object call() {
		return loadAttachment();
	}

	public Bitmap loadAttachment() {
		// The file lookup and decode both run inside call(), on whichever thread executes the
		// task, not at construction.
		return ImageUtils.decodeSampledFile(FileUtils.getOrFetchLocalFile(activity,
				attachmentName, ".attachment"));
	}
}
