/*
 * Dialog button handler that finishes the tree activity, whatever the dialog or button index.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	final MultTreeActivity activity;

	FinishDialogListener(MultTreeActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		activity.finish();
	}

}
