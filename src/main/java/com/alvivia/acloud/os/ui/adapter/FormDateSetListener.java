/*
 * Writes a date chosen in a DatePickerDialog into the adapter's activeView, and into fieldValues
 * under that view's tag.
 */
package com.alvivia.acloud.os.ui.adapter;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class FormDateSetListener implements DatePickerDialog.OnDateSetListener
{
	final FormCursorAdapter adapter;
	FormDateSetListener(FormCursorAdapter adapter)
	{
		this.adapter = adapter;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		// monthOfYear counts from zero and no part is padded, so month 0 and day 7 end in "-1-7".
		String dateText = new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString();
		adapter.activeView.setText(dateText);
		this.adapter.fieldValues.put(this.adapter.activeView.getTag().toString(), dateText);
	}
}
