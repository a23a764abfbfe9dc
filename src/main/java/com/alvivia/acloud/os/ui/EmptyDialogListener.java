/*
 * Dialog button handler with an empty body; the activity reference it holds is not read here.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
	final MultTreeActivity activity;

	EmptyDialogListener(MultTreeActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface arg0, int arg1) {
	}

}
