/*
 * Dialog button handler that hides the soft keyboard and then closes the org tree screen.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

import com.alvivia.acloud.os.utils.UiUtils;

class ConfirmExitListener implements DialogInterface.OnClickListener {
	
	final OrgTreeActivity activity;

	ConfirmExitListener(OrgTreeActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int whichButton) {
		UiUtils.hideKeyboard(activity);
		activity.finish();
	}
}
