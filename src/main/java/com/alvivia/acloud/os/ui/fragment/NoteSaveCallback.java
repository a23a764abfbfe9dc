/*
 * Handles the string returned by NoteSaveTask. A hash-tagged string goes to the fragment's message
 * listener under code 10010; any other result clears the box and hides the keyboard.
 */
package com.alvivia.acloud.os.ui.fragment;

import com.alvivia.acloud.os.utils.HtmlTextUtils;
import com.alvivia.acloud.os.utils.UiUtils;
import com.alvivia.acloud.os.utils.callback.ResultCallback;

class NoteSaveCallback implements ResultCallback
{

	final FollowFragment fragment;

	NoteSaveCallback(FollowFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object result)
	{
		onSaved((String) result);
	}

	public void onSaved(String errorMessage)
	{
		if (HtmlTextUtils.isHashTagged(errorMessage))
			fragment.messageListener.onMessage(10010, errorMessage);
		else
		{
			fragment.followEdit.setText("");
			UiUtils.hideKeyboard(fragment.getActivity());
		}
	}
}
