package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

import com.alvivia.acloud.os.dao.AuthRightsStore;

/**
 * The delete confirm button of CustomDetailActivity. The dialog is dismissed first, then the
 * itemown_delete right is checked for the activity's customId. If it is granted, itemId is deleted
 * behind a progress dialog; otherwise the activity's handler gets message 2.
 */
class CustomerDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

	final CustomDetailActivity activity;
	private final AuthRightsStore permissionChecker;

	CustomerDeleteConfirmListener(CustomDetailActivity activity, AuthRightsStore permissionChecker) {
		this.activity = activity;
		this.permissionChecker = permissionChecker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (permissionChecker.hasPermission(activity.customId,
				"itemown_delete")) {
			activity.deleteWithProgress(activity.itemId);
		} else {
			activity.handler.sendEmptyMessage(2);
		}

	}

}
