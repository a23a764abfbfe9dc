package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Confirm action: closes the dialog and clears the target's account data, passing reset through
 * unchanged.
 */
class ActivityActionConfirmListener implements DialogInterface.OnClickListener {

	final ManagerActivity activity;

	private final String target;

	private final boolean reset;

	ActivityActionConfirmListener(ManagerActivity activity, String target,
			boolean reset) {
		this.activity = activity;
		this.target = target;
		this.reset = reset;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		activity.clearAccountData(target, reset);
	}
}
