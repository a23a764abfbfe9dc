/*
 * Builds a new FunctionListAdapter from each result instead of updating the old one, keeps it in
 * activity.adapter, and sets it on the function list.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.ui.adapter.FunctionListAdapter;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

import java.util.List;

/**
 * 表示一个功能列表回调
 * 
 */
class FunctionListCallback implements ResultCallback {
	final DiscoverActivity activity;

	FunctionListCallback(DiscoverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		setFunctionList((List) result);
	}

	/**
	 * 设置功能列表回调方法
	 * 
	 * @param functions
	 *            功能列表
	 */
	public void setFunctionList(List functions) {
		activity.adapter = new FunctionListAdapter(activity, functions);
		activity.listFunction.setAdapter(activity.adapter);
	}
}
