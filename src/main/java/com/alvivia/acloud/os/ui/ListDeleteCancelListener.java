package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Closes the delete confirmation of the list without deleting.
 */
class ListDeleteCancelListener implements android.content.DialogInterface.OnClickListener {


	ListDeleteCancelListener(ListDeleteClickListener listener) {
			this.listener = listener;
	}
	final ListDeleteClickListener listener;
	@Override
	public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
	}
}
