/*
 * Confirm button of the contact delete dialog: it holds the chosen contact's id and, when pressed,
 * deletes it through the listener's activity.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Deletes the contact once the user confirms.
 */
class ManDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	
	ManDeleteConfirmListener(
			DeleteClickListener deleteClickListener, String itemId) {
				this.listener = deleteClickListener;
				this.itemId=itemId;
	}
	final DeleteClickListener listener;
	private final String itemId;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		listener.activity.deleteItem(itemId);
	}
}
