/*
 * Confirms a member delete: it dismisses the dialog, then asks the operation menu listener's
 * fragment to delete the stored item id.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.DialogInterface;

class MemberDeleteConfirmListener implements DialogInterface.OnClickListener {
	
	final OperationMenuClickListener menuListener;
	private final String itemId;
	
	MemberDeleteConfirmListener(OperationMenuClickListener menuListener,
			String itemId) {
		this.menuListener = menuListener;
		this.itemId = itemId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.menuListener.fragment.deleteMember(this.itemId);
	}
}
