/*
 * Dialog button bound to a CustomDetailActivity; the activity is held, but a click acts only on
 * the dialog passed in.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class CancelDeleteDialogListener implements android.content.DialogInterface.OnClickListener {
	final CustomDetailActivity activity;

	CancelDeleteDialogListener(CustomDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only closes the dialog; no other state changes.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
