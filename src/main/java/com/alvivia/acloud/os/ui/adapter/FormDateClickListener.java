/*
 * Forwards a click on a date row's value view to the adapter's FormActionListener.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

class FormDateClickListener implements View.OnClickListener
{
	final FormCursorAdapter adapter;
	FormDateClickListener(FormCursorAdapter adapter)
	{
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v)
	{
		adapter.actionListener.onDateClicked(v);
	}
}
