/*
 * Confirms a directory delete. The dialog closes first; the item is deleted only if the rights
 * store grants itemown_delete for that item id, and otherwise a no-delete toast appears.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.DialogInterface;

import com.alvivia.acloud.os.R;
import com.alvivia.acloud.os.dao.AuthRightsStore;

class DirDeleteConfirmListener implements DialogInterface.OnClickListener {
	final DirActionListener parent;
	private final AuthRightsStore checker;
	private final String itemId;

	DirDeleteConfirmListener(DirActionListener parent, AuthRightsStore checker,
			String itemId) {
		this.parent = parent;
		this.checker = checker;
		this.itemId = itemId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (checker.hasRight(itemId, "itemown_delete")) {
			parent.fragment.deleteDir(itemId);
		} else {
			parent.fragment.notifier.showToast(R.string.no_del);
		}
	}
}
