/*
 * Closes the directory delete-confirmation dialog on the button it is attached to, and leaves the
 * directory in place.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final DirActionListener parent;

	DismissClickListener(DirActionListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}
}
