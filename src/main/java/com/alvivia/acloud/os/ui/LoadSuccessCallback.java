/*
 * Fills the message centre's six count labels with the numbers MsgCountTask computed, once that
 * task has finished.
 */
package com.alvivia.acloud.os.ui;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

/**
 * Shows MsgCountTask's counts on the message centre's tabs.
 */
class LoadSuccessCallback implements ResultCallback {
	final MsgFragmentActivity activity;

	LoadSuccessCallback(MsgFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		// Needs at least six entries, as MsgCountTask returns; index 0 goes to the all tab and
		// index 5 to the invites tab.
		int[] counts = (int[]) result;
		activity.allCountText.setText(String.valueOf(counts[0]));
		activity.noticCountText.setText(String.valueOf(counts[1]));
		activity.discussCountText.setText(String.valueOf(counts[2]));
		activity.examineCountText.setText(String.valueOf(counts[3]));
		activity.birthdayCountText.setText(String.valueOf(counts[4]));
		activity.inviteCountText.setText(String.valueOf(counts[5]));
	}
}
