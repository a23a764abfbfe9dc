package com.pelralor.datetimepicker;

class HourChangeListener implements OnValueChangedListener {

	final TimePicker picker;

	HourChangeListener(TimePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Hour changes are tagged 4, after the date's year (1), month (2) and day (3).
		if (this.picker.listener != null) {
			this.picker.listener.onChange(newVal, 4);
		}
	}
}
