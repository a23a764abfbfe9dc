/*
 * Handles the positive button of the department delete confirmation: it dismisses the dialog and
 * asks the owning DeptTreeFragment to delete the chosen record.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final TreeOperationListener listener;
	private final String recordId;

	DeleteConfirmListener(TreeOperationListener listener, String recordId) {
		this.listener = listener;
		this.recordId = recordId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.listener.fragment.deleteItem(this.recordId);
	}

}
