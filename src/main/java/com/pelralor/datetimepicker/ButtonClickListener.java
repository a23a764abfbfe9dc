/*
 * Handles a tap on the picker's buttons. It hides the soft keyboard and clears the input's focus,
 * then steps by one: up for the increment view and down for any other view.
 */
package com.pelralor.datetimepicker;

import android.view.View;

class ButtonClickListener implements View.OnClickListener{
	final NumberPicker picker;

	ButtonClickListener(NumberPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		picker.hideSoftInput();
		picker.inputText.clearFocus();
		if (v.getId() == ViewIds.increment) {
			picker.changeValueByOne(true);
		} else {
			picker.changeValueByOne(false);
		}
	}

}
