/*
 * Forwards clicks on a text field to the host only when the adapter is not editable, passing the
 * row's label view along with the clicked view.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.view.View;

class FormEditClickListener implements View.OnClickListener
{
	final FormCursorAdapter adapter;
	private final FormViewHolder holder;
	FormEditClickListener(FormCursorAdapter adapter, FormViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public void onClick(View v)
	{
		if (!this.adapter.editable)
		{
			adapter.actionListener.onFieldClicked(holder.labelView, v);
		}
	}
}
