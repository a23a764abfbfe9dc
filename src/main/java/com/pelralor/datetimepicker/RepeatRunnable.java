/*
 * Steps the picker by one on each run and reposts itself after longPressUpdateInterval, so it
 * repeats until removed. setIncrement chooses the direction.
 */
package com.pelralor.datetimepicker;

class RepeatRunnable implements Runnable{
	final NumberPicker picker;
	
	private boolean increment;

	RepeatRunnable(NumberPicker picker) {
		this.picker = picker;
	}
	
	final void setIncrement(boolean increment) {
		this.increment = increment;
	}

	@Override
	public void run() {
		picker.changeValueByOne(increment);
		picker.postDelayed(this, picker.longPressUpdateInterval);
	}
}
