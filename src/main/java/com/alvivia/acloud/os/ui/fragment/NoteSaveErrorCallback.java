/*
 * Reports an exception from NoteSaveTask by sending its localized message to the fragment's
 * message listener under code 10010.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteSaveErrorCallback implements ResultCallback
{

	final FollowFragment fragment;

	NoteSaveErrorCallback(FollowFragment fragment)
	{
		this.fragment = fragment;
	}

	public void onError(Exception e)
	{
		fragment.messageListener.onMessage(10010, e.getLocalizedMessage());
	}

	@Override
	public void onResult(Object result)
	{
		onError((Exception) result);
	}
}
