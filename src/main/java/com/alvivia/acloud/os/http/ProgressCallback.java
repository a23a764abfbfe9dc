/*
 * Callback that reports an integer progress value for a string client id.
 */
package com.alvivia.acloud.os.http;

/**
 * 进度回调接口
 */
public interface ProgressCallback {
	void onProgress(String clientId, int progress);
}
