package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Closes the delete confirmation without deleting.
 */
class CancelClickListener2 implements
		android.content.DialogInterface.OnClickListener {
	


	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}


	CancelClickListener2(DeleteClickListener deleteClickListener) {
		listener=deleteClickListener;
	}


	final DeleteClickListener listener;
}
