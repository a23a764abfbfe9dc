/*
 * Handles the negative button of the delete confirmation; it only closes the dialog, so no delete
 * starts.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final TreeOperationListener listener;

	DialogDismissListener(TreeOperationListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
