/*
 * Dialog button bound to a DeleteClickListener; a click dismisses only the dialog passed in and
 * leaves all other state as it is.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Closes the delete confirmation without deleting.
 */
class CancelDeleteClickListener implements
		android.content.DialogInterface.OnClickListener {
	


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}


	CancelDeleteClickListener(DeleteClickListener deleteClickListener) {
		listener=deleteClickListener;
	}


	final DeleteClickListener listener;
}
