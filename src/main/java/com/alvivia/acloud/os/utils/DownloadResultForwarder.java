/*
 * Turns the code a download reports through ProgressCallback into a UI action. Code 10001 posts a
 * Message carrying what and the path to handler, 10011 shows the file-not-found string, and every
 * other code goes to callback.sendEmptyMessage.
 */
package com.alvivia.acloud.os.utils;

import android.os.Handler;
import android.os.Message;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.http.ProgressCallback;
import com.alvivia.acloud.os.ui.MessageHandler;

class DownloadResultForwarder implements ProgressCallback {

	private final int what;
	private final Handler handler;
	private final MessageHandler callback;

	DownloadResultForwarder(int what, Handler handler, MessageHandler callback) {
		this.what = what;
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public void onProgress(String path, int code) {
		if (code == 10001) {
			Message message = new Message();
			message.what = what;
			message.obj = path;
			handler.sendMessage(message);
		} else if (code == 10011) {
			callback.showMessageById(R.string.file_not_found);
		} else {
			callback.sendEmptyMessage(code);
		}
	}

}
