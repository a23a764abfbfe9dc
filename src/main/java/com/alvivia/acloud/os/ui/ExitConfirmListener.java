/*
 * Confirm handler for the exit prompt: it finishes the activity that owns the given message
 * handler.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class ExitConfirmListener implements android.content.DialogInterface.OnClickListener {
	final TreeMessageHandler parent;

	ExitConfirmListener(TreeMessageHandler parent) {
		this.parent = parent;
	}
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.finish();
	}

}
