/*
 * Handles taps on the first two rows of a list for one file. Row 0 opens the file at filePath
 * unless its MIME type mentions audio, in which case the path goes to onImageFailed. Row 1 reports
 * onImageReady(0, null).
 */
package com.alvivia.acloud.os.utils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

class FileItemClickListener implements AdapterView.OnItemClickListener {
	private final Activity activity;
	private final String filePath;
	private final ImageCallback callback;

	FileItemClickListener(Activity activity, String filePath, ImageCallback callback) {
		this.activity = activity;
		this.filePath = filePath;
		this.callback = callback;
	}

	@Override
	public void onItemClick(AdapterView parent, final View view,
			int position, long id) {
		switch (position) {
		case 0:
			// The type comes from FileUtils. A blank result counts as non-audio and falls through
			// to openFile.
			String type = FileUtils.getMimeTypeOf(activity, filePath);
			if (!HtmlTextUtils.isBlank(type) && type.contains("audio")) {
				if (callback != null) {
					callback.onImageFailed(filePath);
				}
			} else {
				DialogUtils.openFile(activity, filePath);
			}
			break;
		// Row 1 sends height 0 and no view. Positions beyond 1 do nothing.
		case 1:
			if (callback != null) {
				callback.onImageReady(0, null);
			}
		}
	}

}
