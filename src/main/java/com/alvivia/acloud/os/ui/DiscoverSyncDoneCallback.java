/*
 * Ends the discover screen's sync when the task reports back: the animated image stops and
 * activity.uploading goes back to false.
 */
package com.alvivia.acloud.os.ui;

import android.widget.ImageView;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 表示一个同步结束回调
 * 
 */
class DiscoverSyncDoneCallback implements ResultCallback {
	final DiscoverActivity activity;
	
	private final ImageView imageView;

	DiscoverSyncDoneCallback(DiscoverActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onResult(Object result) {
		// The sync task yields no value, so result is null and the Void cast only fixes the type.
		onSyncDone((Void) result);
	}

	/**
	 * 同步结束回调方法
	 * 
	 * @param result 任务结果
	 */
	public void onSyncDone(Void result) {
		imageView.clearAnimation();
		activity.uploading = false;
	}
}
