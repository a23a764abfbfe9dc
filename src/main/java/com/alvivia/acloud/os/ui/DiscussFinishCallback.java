/*
 * After a discussion is posted, reports RESULT_OK to the calling screen and closes the discussion
 * activity; the Void result carries no data.
 */
package com.alvivia.acloud.os.ui;

import android.app.Activity;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * 表示一个完成讨论回调
 * 
 */
class DiscussFinishCallback implements ResultCallback {
	final DiscussActivity activity;

	DiscussFinishCallback(DiscussActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		onDiscussDone((Void) result);
	}

	/**
	 * 讨论发表完成回调方法
	 * 
	 * @param result
	 *            任务结果
	 */
	public void onDiscussDone(Void result) {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
