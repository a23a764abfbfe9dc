/*
 * Sets the new month while clamping the day to that month's length, refreshes the pickers, and
 * reports the month one-based with Calendar.MONTH.
 */
package com.pelralor.datetimepicker;

import java.util.Calendar;

class MonthChangeListener implements OnValueChangedListener{
	final DatePicker picker;

	MonthChangeListener(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		this.picker.setKeepingDay(Calendar.MONTH,newVal);
		this.picker.updateDisplay();
		this.picker.listener.onChange(newVal+1,Calendar.MONTH);
	}
}
