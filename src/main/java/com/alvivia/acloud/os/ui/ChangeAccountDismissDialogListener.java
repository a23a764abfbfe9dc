package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * A dialog button set up from ManagerItemClickListener. It only dismisses the dialog and changes
 * nothing else, so the current account stays as it was.
 */
class ChangeAccountDismissDialogListener implements DialogInterface.OnClickListener {

	final ManagerItemClickListener parent;

	ChangeAccountDismissDialogListener(ManagerItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
