package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Cancel action of the change-account dialog. It only closes the dialog.
 */
class DismissDialogListener5 implements DialogInterface.OnClickListener {

	final ManagerItemClickListener parent;

	DismissDialogListener5(ManagerItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
