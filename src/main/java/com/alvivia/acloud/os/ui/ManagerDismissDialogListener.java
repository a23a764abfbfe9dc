/*
 * Used by the manager screen's dialogs; onClick acts only on the dialog it receives, whichever
 * button was pressed.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Cancel action: only closes the dialog.
 */
class ManagerDismissDialogListener implements DialogInterface.OnClickListener {

	final ManagerActivity activity;

	ManagerDismissDialogListener(ManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
