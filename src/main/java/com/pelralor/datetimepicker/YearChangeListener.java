/*
 * Sets the new year while clamping the day to the month's length in that year, refreshes the
 * pickers, and reports the year with Calendar.YEAR.
 */
package com.pelralor.datetimepicker;

import java.util.Calendar;

class YearChangeListener implements OnValueChangedListener{

	final DatePicker picker;

	YearChangeListener(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		this.picker.setKeepingDay(Calendar.YEAR,newVal);
		this.picker.updateDisplay();
		this.picker.listener.onChange(newVal,Calendar.YEAR);
	}
}
