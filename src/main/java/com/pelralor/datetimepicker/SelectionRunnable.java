/*
 * When run, applies the stored start and end as the input text's selection, so both fields must be
 * set before it is posted.
 */
package com.pelralor.datetimepicker;

class SelectionRunnable implements Runnable{
	final NumberPicker picker;
	
	SelectionRunnable(NumberPicker picker) {
		this.picker = picker;
	}

	int startSelection;

	int endSelection;

	@Override
	public void run() {
		picker.inputText.setSelection(startSelection, endSelection);
	}
}
