package com.alvivia.acloud.os.utils;

import com.alvivia.acloud.os.http.ProgressCallback;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The worker of FileUtils.fetchAttachment: downloads one attachment into ".attachment" and
 * reports the local path with code 10001, or null with 10011 (no such file), 10004 (network
 * failure) or 10005, so that no callback records a path that isn't there.
 */
class AttachmentFetchTask implements Runnable {
	private final String url;
	private final ProgressCallback callback;

	AttachmentFetchTask(String url, ProgressCallback callback) {
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		String path = null;
		int code;
		try {
			path = FileUtils.fetchToFolder(url, ".attachment");
			code = FileUtils.CODE_DONE;
		} catch (FileNotFoundException e) {
			code = FileUtils.CODE_NOT_FOUND;
		} catch (IOException e) {
			e.printStackTrace();
			code = FileUtils.CODE_IO_ERROR;
		} catch (Exception e) {
			e.printStackTrace();
			code = FileUtils.CODE_ERROR;
		}
		if (callback != null) {
			callback.onProgress(path, code);
		}
	}
}
