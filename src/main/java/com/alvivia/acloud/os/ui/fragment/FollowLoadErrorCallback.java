/*
 * Passes a follow load's error message to the messenger with code 10010, but only when
 * HtmlTextUtils.isHashTagged accepts it.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.callback.StringCallback;
import com.alvivia.acloud.os.utils.HtmlTextUtils;

class FollowLoadErrorCallback implements StringCallback
{
	final CursorQueryTask	owner;

	FollowLoadErrorCallback(CursorQueryTask task)
	{
		owner = task;
	}

	@Override
	public void onResult(String message)
	{
		if (HtmlTextUtils.isHashTagged(message))
		{
			owner.owner.messenger.showMessage(10010, message);
		}
	}
}
