/*
 * No-button handler for the repeat-save confirmation; it only dismisses the dialog, so no further
 * handler message is sent.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class DismissRepeatListener implements android.content.DialogInterface.OnClickListener {

	final CustomDetailHandler repeatHandler;

	DismissRepeatListener(CustomDetailHandler h) {
		repeatHandler = h;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
