/*
 * Dismisses the dialog it is attached to, whatever button was pressed. The delete confirmation
 * uses it as its second listener.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final OperationMenuClickListener menuListener;
	
	DismissDialogListener(OperationMenuClickListener menuListener) {
		this.menuListener = menuListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
