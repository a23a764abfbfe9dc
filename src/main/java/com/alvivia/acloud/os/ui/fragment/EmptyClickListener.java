/*
 * Click listener holding a FollowCursorCallback; its onClick takes no action.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{
	final FollowCursorCallback	owner;

	EmptyClickListener(FollowCursorCallback callback)
	{
		owner = callback;
	}

	@Override
	public void onClick(View v)
	{
	}
}
