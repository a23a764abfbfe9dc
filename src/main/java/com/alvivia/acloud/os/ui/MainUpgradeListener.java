/*
 * Starts the APK upgrade after the user confirms. It closes the prompt, builds an ApkUpgradeTask
 * from the version info and hands it to whichever home screen showed the prompt.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

import com.alvivia.acloud.os.models.UpdataInfo;

/**
 * Confirms the upgrade: the download runs behind the home screen's progress dialog.
 */
class MainUpgradeListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
	private final UpdataInfo info;

	MainUpgradeListener(BaseActivity activity, UpdataInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ApkUpgradeTask task = new ApkUpgradeTask(activity, info);
		// Any other activity is treated as the tile home screen.
		if (activity instanceof MainNewActivity) {
			((MainNewActivity) activity).syncWithDialog(task);
		} else {
			((MainActivity) activity).syncWithDialog(task);
		}
	}
}
