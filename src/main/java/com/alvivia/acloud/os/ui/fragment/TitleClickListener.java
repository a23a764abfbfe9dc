/*
 * Taps on the header title call the OnTopBarListener's onCancelClick when a listener is attached.
 */
package com.alvivia.acloud.os.ui.fragment;

import android.view.View;

class TitleClickListener implements View.OnClickListener
{
	final HeaderFragment	owner;

	TitleClickListener(HeaderFragment headerFragment)
	{
		owner = headerFragment;
	}

	@Override
	public void onClick(View v)
	{
		if (owner.topBarListener != null)
		{
			owner.topBarListener.onCancelClick();
		}
	}
}
