package com.pelralor.datetimepicker;

import java.util.Calendar;

class YearChangeListener implements OnValueChangedListener{

	final DatePicker picker;

	YearChangeListener(DatePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// A year change can alter February's length, so updateDisplay refits the day range after
		// the set.
		int day = this.picker.calendar.get(Calendar.DAY_OF_MONTH);
		this.picker.calendar.set(Calendar.DAY_OF_MONTH,1);
		this.picker.calendar.set(Calendar.YEAR,newVal);
		this.picker.calendar.set(Calendar.DAY_OF_MONTH,Math.min(day,this.picker.calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
		this.picker.updateDisplay();
		this.picker.listener.onChange(newVal,Calendar.YEAR);
	}
}
