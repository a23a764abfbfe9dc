package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

import com.alvivia.acloud.os.models.UpdataInfo;

/**
 * Closes the upgrade prompt and starts the update for the given version info.
 */
class UpdateConfirmListener implements android.content.DialogInterface.OnClickListener {
	private final UpdataInfo info;

	UpdateConfirmListener(UpdateMessageHandler handler, UpdataInfo updataInfo) {
    		this.handler=handler;
			info = updataInfo;
	}

	final UpdateMessageHandler handler;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.handler.activity.showUpdateDialog(info);
	}
}
