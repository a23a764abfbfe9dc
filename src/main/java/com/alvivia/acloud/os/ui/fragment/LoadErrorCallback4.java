package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 加载操作列表时发生错误时的回调处理
 * 
 */
class LoadErrorCallback4 implements ResultCallback {
	final WaitFragment fragment2;

	LoadErrorCallback4(WaitFragment fragment2) {
		this.fragment2 = fragment2;
	}

	public void showError(Exception ex) {
		// waitList is null until the views are bound. In every other case the refresh indicator is
		// stopped.
		if (fragment2.waitList != null) {
			fragment2.waitList.onRefreshComplete();
		}
	}

	@Override
	public void onResult(Object result) {
		showError((Exception)result);
	}
}
