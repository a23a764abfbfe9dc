/*
 * Reports the outcome of an image save to the fragment's listener: a failure shows an error
 * string, and a success sends a message built from the save path. It reaches the fragment through
 * two levels of parent listeners.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class ImageSaveResultCallback implements ResultCallback {
	ImageSaveResultCallback(SaveItemClickListener parentListener, String savePath) {
		this.parentListener = parentListener;
		this.savePath = savePath;
	}

	final SaveItemClickListener parentListener;
	private final String savePath;

	@Override
	public void onResult(Object result) {
		// The cast needs a String or null result, and any other type throws ClassCastException.
		showSaveResult((String) result);
	}

	public void showSaveResult(String result) {
		// "##" from SaveImageTask marks a failed save.
		if (HtmlTextUtils.isHashTagged(result)) { // 保存时出错
			parentListener.parentListener.fragment.listener.showMessage(R.string.file_save_error);
		} else {
			String message = parentListener.parentListener.fragment.getResources().getString(
					R.string.save_to, savePath);
			// On success the host gets code 10010 with a message that contains savePath.
			parentListener.parentListener.fragment.listener.notifyResult(10010, message);
		}
	}
}
