/*
 * When a customer list load fails, only ends the list view's refresh state; nothing is shown to
 * the user.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 表示一个加载错误回调
 * 
 * 
 */
class CustomLoadErrorCallback implements ResultCallback {
	final DistributionCustomActivity activity;
	
	CustomLoadErrorCallback(DistributionCustomActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 加载失败回调方法
	 * 
	 * @param error 异常
	 */
	public void onLoadError(Exception error) {
		activity.listView.onRefreshComplete();
	}

	@Override
	public void onResult(Object result) {
		onLoadError((Exception) result);
	}
}
