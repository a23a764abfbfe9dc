/*
 * Confirm button of the list's delete dialog. It passes the row tag, as text, to the list
 * activity's deleteItem; the dialog is not dismissed here.
 */
package com.alvivia.acloud.os.ui;

import android.content.DialogInterface;

/**
 * Deletes the contact from the list once the user confirms.
 */
class ListDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	
	ListDeleteConfirmListener(ListDeleteClickListener listener, Object tag) {
			this.listener=listener;
			this.tag = tag;
	}

	final ListDeleteClickListener listener;
	private final Object tag;
	@Override
	public void onClick(DialogInterface dialog, int which) {
			listener.activity.deleteItem(tag.toString());
	}

}
