/*
 * Calls the picker's resumeInput, then sets its inputResumed flag.
 */
package com.pelralor.datetimepicker;

class ResumeRunnable implements Runnable{
	final NumberPicker picker;

	ResumeRunnable(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public void run() {
		picker.resumeInput();
		picker.inputResumed = true;
	}
}
