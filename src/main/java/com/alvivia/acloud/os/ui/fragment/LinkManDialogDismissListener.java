/*
 * Button handler that only dismisses its dialog and leaves the linkman untouched.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.DialogInterface;

class LinkManDialogDismissListener implements android.content.DialogInterface.OnClickListener {

	final LinkManDeleteClickListener parentListener;

	LinkManDialogDismissListener(LinkManDeleteClickListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
