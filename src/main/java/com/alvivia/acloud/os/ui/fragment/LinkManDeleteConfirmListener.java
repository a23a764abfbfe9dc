/*
 * Deletes the linkman whose id is the tag's string form when the dialog button is pressed; the tag
 * must be non-null.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.content.DialogInterface;

class LinkManDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

	final LinkManDeleteClickListener parentListener;
	private final Object tag;

	LinkManDeleteConfirmListener(LinkManDeleteClickListener parentListener, Object tag) {
		this.parentListener = parentListener;
		this.tag = tag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parentListener.linkmanFragment.deleteLinkMan(tag.toString());
	}
}
