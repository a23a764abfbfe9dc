/*
 * Callback that gets the id and org of the friend whose send button was tapped.
 */
package com.alvivia.acloud.os.ui.adapter;

public abstract interface FriendSendListener {
	public abstract void onClick(String friendId, String friendOrg);
}
