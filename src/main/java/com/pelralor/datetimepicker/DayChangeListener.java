/*
 * Writes the chosen day into the date picker's calendar, refreshes its pickers, and reports the
 * new day with the code 3.
 */
package com.pelralor.datetimepicker;

import java.util.Calendar;

class DayChangeListener implements OnValueChangedListener{

	final DatePicker picker;

	DayChangeListener(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		this.picker.calendar.set(Calendar.DAY_OF_MONTH, newVal);
		this.picker.updateDisplay();
		this.picker.listener.onChange(newVal,3);
	}
}
