/*
 * Dialog button handler that does nothing, so choosing it keeps the activity open with its
 * selection intact.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

class DismissListener implements android.content.DialogInterface.OnClickListener {
	final TreeMessageHandler parent;

	DismissListener(TreeMessageHandler parent) {
		this.parent = parent;
	}
	public void onClick(DialogInterface arg0, int arg1) {
	}

}
