package com.alvivia.acloud.os.ui;

import android.widget.ImageView;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 表示一个动画结束回调
 * 
 */
class DiscoverAnimationStopCallback implements ResultCallback {
	final DiscoverActivity activity;

	private final ImageView imageView;

	DiscoverAnimationStopCallback(DiscoverActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	/**
	 * Stops the icon animation and clears uploading, leaving the same state as DiscoverSyncDoneCallback
	 * does on success.
	 */
	public void onFailure(Exception e) {
		imageView.clearAnimation();
		activity.uploading = false;
	}

	@Override
	public void onResult(Object result) {
		// Any result that is not an Exception throws ClassCastException.
		onFailure((Exception) result);
	}
}
