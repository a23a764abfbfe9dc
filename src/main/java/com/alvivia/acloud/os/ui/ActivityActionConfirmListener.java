package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Confirm action: closes the dialog and clears the target's account data, passing flag through
 * unchanged.
 */
class ActivityActionConfirmListener implements DialogInterface.OnClickListener {

	final ManagerActivity activity;

	private final String target;

	private final boolean flag;

	ActivityActionConfirmListener(ManagerActivity activity, String target,
			boolean flag) {
		this.activity = activity;
		this.target = target;
		this.flag = flag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		activity.clearAccountData(target, flag);
	}
}
