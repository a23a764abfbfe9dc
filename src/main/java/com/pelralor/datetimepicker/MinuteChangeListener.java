package com.pelralor.datetimepicker;

class MinuteChangeListener implements OnValueChangedListener {

	final TimePicker picker;

	MinuteChangeListener(TimePicker picker) {
		this.picker = picker;
	}

	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		// Minute changes are tagged 5; the hosts treat any tag past 4 as the minute.
		if (this.picker.listener != null) {
			this.picker.listener.onChange(newVal, 5);
		}
	}
}
