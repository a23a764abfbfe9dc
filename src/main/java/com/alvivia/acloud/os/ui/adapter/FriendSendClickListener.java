/*
 * Forwards a send-button tap to the adapter's FriendSendListener with the friend id and org
 * captured when the row was bound.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

class FriendSendClickListener implements View.OnClickListener {
	private final String friendId;
	private final String friendOrg;
	final FriendSearchAdapter outer;

	FriendSendClickListener(FriendSearchAdapter friendSearchAdapter,
			String friendId, String friendOrg) {
		outer = friendSearchAdapter;
		this.friendId = friendId;
		this.friendOrg = friendOrg;
	}

	@Override
	public void onClick(View view) {
		// The listener is read from the adapter at click time; when it is null the tap is ignored.
		if (outer.clickListener == null)
			return;
		outer.clickListener.onClick(friendId, friendOrg);
	}
}
