/*
 * Handles a click on a dropdown row by asking the host to offer that row's options under its field
 * name.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

class FormSpinnerClickListener implements View.OnClickListener
{
	final FormCursorAdapter adapter;
	private final FormViewHolder holder;
	private final String fieldName;
	private final String[] options;
	FormSpinnerClickListener(FormCursorAdapter adapter, FormViewHolder holder, String fieldName, String[] options)
	{
		this.adapter = adapter;
		this.holder = holder;
		this.fieldName = fieldName;
		this.options = options;
	}
	@Override
	public void onClick(View v)
	{
		// Recorded even when no listener is set, so a later applySpinnerValue targets this row.
		this.adapter.activeSpinnerView = holder.spinnerValueView;
		if (adapter.actionListener != null)
		{
			adapter.actionListener.onOptionsRequested(holder.spinnerValueView, this.fieldName, this.options);
		}
	}
}
