/*
 * Stops the reminder list's refresh indicator after a load error. The exception is only cast,
 * never read.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 加载操作列表时发生错误时的回调处理
 * 
 */
class WaitListLoadErrorCallback implements ResultCallback {
	final WaitFragment fragment;

	WaitListLoadErrorCallback(WaitFragment fragment) {
		this.fragment = fragment;
	}

	public void showError(Exception ex) {
		// The check lets the callback run when no reminder list exists.
		if (fragment.waitList != null) {
			fragment.waitList.onRefreshComplete();
		}
	}

	@Override
	public void onResult(Object result) {
		showError((Exception)result);
	}
}
